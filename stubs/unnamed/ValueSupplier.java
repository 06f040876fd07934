/*
 * Stand-in for the library's value supplier: makes a new value on every create().
 */
package unnamed;

public abstract class ValueSupplier {
    public abstract Object create();
}
