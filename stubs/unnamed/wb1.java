/*
 * Stand-in for Expo's holder of the React host (b), which nothing sets here.
 */
package unnamed;

public final class wb1 {
    public static oa5 b;
}
