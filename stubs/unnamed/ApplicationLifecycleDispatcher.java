/*
 * Stand-in for Expo's lifecycle dispatcher state: listeners caches the listeners collected from the
 * packages.
 */
package unnamed;

import java.util.List;

public final class ApplicationLifecycleDispatcher {
    public static List<ApplicationLifecycleListener> listeners;
}
