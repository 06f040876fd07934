/*
 * Stand-in for the library's element function: maps one element of a list to another.
 */
package unnamed;

public interface ElementFunction {
    Object transform(Object element);
}
