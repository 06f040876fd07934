/*
 * Stand-in for React Native's new architecture entry point: q() loads it; loaded says it ran.
 */
package unnamed;

public final class ur0 {
    public static boolean loaded;

    public static void q() {
        loaded = true;
    }
}
