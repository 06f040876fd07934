/*
 * Stand-in for the library's base class of actions.
 */
package unnamed;

public abstract class ActionBase {
}
