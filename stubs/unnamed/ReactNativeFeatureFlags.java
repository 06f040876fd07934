/*
 * Stand-in for React Native's feature flags object (INSTANCE, its one instance).
 */
package unnamed;

public final class ReactNativeFeatureFlags {
    public static final ReactNativeFeatureFlags INSTANCE = new ReactNativeFeatureFlags();
}
