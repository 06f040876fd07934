/*
 * Stand-in for an Expo package: it hands the application one lifecycle listener each time it is
 * asked, and counts the asks.
 */
package unnamed;

import android.content.Context;

import java.util.List;

public final class om3 {
    public final String name;
    public int asked;

    public om3(String name) {
        this.name = name;
    }

    public List<zs2> createApplicationLifecycleListeners(Context context) {
        asked++;
        return List.of(new zs2(context));
    }
}
