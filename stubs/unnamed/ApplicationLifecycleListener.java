/*
 * Stand-in for an Expo application lifecycle listener: it keeps the application it was made for.
 */
package unnamed;

import android.content.Context;

public final class ApplicationLifecycleListener {
    public final Context context;

    public ApplicationLifecycleListener(Context context) {
        this.context = context;
    }
}
