/*
 * Stand-in for expo-audio's sample stream: whether it streams, its start in nanoseconds, the
 * callback given each buffer's samples under its lock, the current recording and the listener
 * that buffers are handed on to.
 */
package expo.modules.audio;

import expo.modules.kotlin.jni.NativeArrayBuffer;

import unnamed.AudioCallback;
import unnamed.Recording;

public class AudioStream {
    public interface Listener {
        void onBuffer(NativeArrayBuffer buffer, int sampleRate, int channels, double timestamp);
    }

    public volatile boolean isRecording;
    public long startTime;
    public AudioCallback audioCallback;
    public final Object callbackLock = new Object();
    public Recording recording;
    public Listener listener;

    public Recording getRecording() {
        return recording;
    }
}
