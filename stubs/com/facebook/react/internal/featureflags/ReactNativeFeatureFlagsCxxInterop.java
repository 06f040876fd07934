/*
 * Stand-in for React Native's feature flags, as the app overrides them: it keeps the provider.
 */
package com.facebook.react.internal.featureflags;

public class ReactNativeFeatureFlagsCxxInterop {
    public static Object provider;

    public static void override(Object provider) {
        ReactNativeFeatureFlagsCxxInterop.provider = provider;
    }
}
