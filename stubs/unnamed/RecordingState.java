/*
 * Stand-in for the state that expo-audio's recorder coroutine carries: whether the recording
 * ended with an error.
 */
package unnamed;

public class RecordingState {
    public boolean value;
}
