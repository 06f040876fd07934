/*
 * Stand-in for expo-audio's sample callback: given a copy of each buffer's samples.
 */
package unnamed;

public interface AudioCallback {
    void onSamples(byte[] samples);
}
