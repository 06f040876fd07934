/*
 * Stand-in for expo-audio's recorder as a shared object: its id, and the events it sends to
 * JavaScript, kept in the order sent.
 */
package expo.modules.audio;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kotlin.Pair;

public class AudioRecorder {
    public final String id;
    public final List<Pair<String, Map<String, Object>>> sent = new ArrayList<>();

    public AudioRecorder(String id) {
        this.id = id;
    }

    public void sendEvent(String event, Map<String, Object> body) {
        sent.add(new Pair<>(event, body));
    }
}
