/*
 * Stand-in for a React Native feature flag provider (variant 0: the experimental level's flags).
 */
package unnamed;

public final class w74 {
    public final int a;

    public w74(int variant) {
        a = variant;
    }
}
