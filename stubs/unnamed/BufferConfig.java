/*
 * Stand-in for expo-audio's stream buffer settings: bytes a read, channels and sample rate.
 */
package unnamed;

public class BufferConfig {
    public final int bufferSize;
    public final int channelCount;
    public final int sampleRate;

    public BufferConfig(int bufferSize, int channelCount, int sampleRate) {
        this.bufferSize = bufferSize;
        this.channelCount = channelCount;
        this.sampleRate = sampleRate;
    }
}
