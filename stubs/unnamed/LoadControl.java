/*
 * Stand-in for Media3's DefaultLoadControl: the buffer durations the player loads by, and the
 * check of their order. The stand-in player loads nothing, so it keeps none of them.
 */
package unnamed;

import com.google.common.base.Preconditions;

import java.util.Map;

public final class LoadControl {
    public LoadControl(BufferAllocator allocator, int minBufferAudioMs, int minBufferMs, int maxBufferAudioMs, int maxBufferMs,
            int bufferForPlaybackAudioMs, int bufferForPlaybackMs, int rebufferAudioMs, int bufferForPlaybackAfterRebufferMs,
            int targetBufferBytes, boolean prioritizeTime, Map<String, Integer> targetBufferBytesByPlayer) {
    }

    public static void assertGreaterOrEqual(String name, int value, int min, String minName) {
        Preconditions.checkArgument(value >= min, "%s cannot be less than %s", name, minName);
    }
}
