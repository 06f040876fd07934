/*
 * Stand-in for React Native's ReactMarker: the markers the host logs while it loads, passed to every
 * listener added. JavaScript doesn't run here, so whoever plays the host logs them.
 */
package com.facebook.react.bridge;

import java.util.concurrent.CopyOnWriteArrayList;

public class ReactMarker {
    public interface MarkerListener {
        void logMarker(String name);
    }

    private static final CopyOnWriteArrayList<MarkerListener> listeners = new CopyOnWriteArrayList<>();

    public static void addListener(MarkerListener listener) {
        listeners.addIfAbsent(listener);
    }

    public static void logMarker(String name) {
        for (MarkerListener listener : listeners) {
            listener.logMarker(name);
        }
    }
}
