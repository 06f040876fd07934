/*
 * Stand-in for React Native's feature flags object (b, its one instance).
 */
package unnamed;

public final class za2 {
    public static final za2 b = new za2();
}
