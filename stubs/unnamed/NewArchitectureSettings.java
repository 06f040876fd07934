/*
 * Stand-in for React Native's new architecture entry point settings: releaseLevel is the release level.
 */
package unnamed;

public final class NewArchitectureSettings {
    public static ReleaseLevel releaseLevel;
}
