/*
 * Stand-in for a suspend function compiled as a state machine: it is re-entered with its
 * continuation.
 */
package unnamed;

import kotlin.coroutines.Continuation;

public interface StateMachine {
    Object execute(Object arg, Continuation continuation);
}
