/*
 * Stand-in for React Native's feature flag providers (variant 0: the canary level's flags,
 * variant 1: the stable level's).
 */
package unnamed;

public final class v74 {
    public final int a;

    public v74(int variant) {
        a = variant;
    }
}
