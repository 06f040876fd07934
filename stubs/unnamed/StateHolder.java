/*
 * Stand-in for a menu owner with an active flag: it refreshes its own menu.
 */
package unnamed;

public abstract class StateHolder {
    public boolean onActive;

    public abstract void invalidateMenu();
}
