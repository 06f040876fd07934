/*
 * Stand-in for an Expo application lifecycle listener: it keeps the application it was made for.
 */
package unnamed;

import android.content.Context;

public final class zs2 {
    public final Context context;

    public zs2(Context context) {
        this.context = context;
    }
}
