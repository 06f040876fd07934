/*
 * Stand-in for a React Native feature flag provider (variant 0: the experimental level's flags).
 */
package unnamed;

public final class ExperimentalFeatureFlags {
    public final int variant;

    public ExperimentalFeatureFlags(int variant) {
        this.variant = variant;
    }
}
