/*
 * Stand-in for the owner that a suspended block keeps in its continuation.
 */
package unnamed;

public class Frame {
}
