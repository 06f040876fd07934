/*
 * Stand-in for React Native's new architecture entry point: load() loads it; loaded says it ran.
 */
package unnamed;

public final class DefaultNewArchitectureEntryPoint {
    public static boolean loaded;

    public static void load() {
        loaded = true;
    }
}
