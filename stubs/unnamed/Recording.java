/*
 * Stand-in for expo-audio's current recording: the coroutine scope its buffers are handed on in.
 */
package unnamed;

import kotlinx.coroutines.CoroutineScope;

public class Recording {
    public final CoroutineScope scope;

    public Recording(CoroutineScope scope) {
        this.scope = scope;
    }
}
