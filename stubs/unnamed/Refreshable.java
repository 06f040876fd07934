/*
 * Stand-in for a menu host whose menu can be refreshed.
 */
package unnamed;

public interface Refreshable {
    void invalidateMenu();
}
