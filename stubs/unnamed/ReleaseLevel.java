/*
 * Stand-in for React Native's release levels, in its order.
 */
package unnamed;

public enum ReleaseLevel {
    EXPERIMENTAL,
    CANARY,
    STABLE
}
