/*
 * Stand-in for an Expo package: it hands the application one lifecycle listener each time it is
 * asked, and counts the asks.
 */
package unnamed;

import android.content.Context;

import java.util.List;

public final class ExpoPackage {
    public final String name;
    public int asked;

    public ExpoPackage(String name) {
        this.name = name;
    }

    public List<ApplicationLifecycleListener> createApplicationLifecycleListeners(Context context) {
        asked++;
        return List.of(new ApplicationLifecycleListener(context));
    }
}
