/*
 * Stand-in for React Native's feature flag providers (variant 0: the canary level's flags,
 * variant 1: the stable level's).
 */
package unnamed;

public final class ReleaseFeatureFlags {
    public final int variant;

    public ReleaseFeatureFlags(int variant) {
        this.variant = variant;
    }
}
