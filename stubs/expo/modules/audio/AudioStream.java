/*
 * Stand-in for expo-audio's sample stream: whether it streams (x), its start in nanoseconds (y),
 * the callback given each buffer's samples (z) under its lock (A), the current recording (M()) and
 * the listener that buffers are handed on to.
 */
package expo.modules.audio;

import expo.modules.kotlin.jni.NativeArrayBuffer;

import unnamed.AudioCallback;
import unnamed.Recording;

public class AudioStream {
    public interface Listener {
        void onBuffer(NativeArrayBuffer buffer, int sampleRate, int channels, double timestamp);
    }

    public volatile boolean x;
    public long y;
    public AudioCallback z;
    public final Object A = new Object();
    public Recording recording;
    public Listener listener;

    public Recording M() {
        return recording;
    }
}
