/*
 * Stand-in for Expo modules' typed array, the value a TypedArrayConverter produces.
 */
package unnamed;

public interface TypedArrayValue {
}
