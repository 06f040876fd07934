/*
 * Stand-in for React Native's release levels, in its order.
 */
package unnamed;

public enum cf4 {
    EXPERIMENTAL,
    CANARY,
    STABLE
}
