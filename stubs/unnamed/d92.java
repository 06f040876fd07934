/*
 * Stand-in for React Native's new architecture entry point settings: c is the release level.
 */
package unnamed;

public final class d92 {
    public static cf4 c;
}
