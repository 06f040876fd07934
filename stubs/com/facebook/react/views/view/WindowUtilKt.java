/*
 * Stand-in for React Native's window helpers: the edge-to-edge flag that its views read.
 */
package com.facebook.react.views.view;

public class WindowUtilKt {
    public static boolean edgeToEdge;

    public static void setEdgeToEdgeFeatureFlagOn() {
        edgeToEdge = true;
    }
}
