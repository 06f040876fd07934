/*
 * Stand-in for Media3's DefaultMediaNotificationProvider.Builder: c tells that it has built.
 */
package unnamed;

import android.content.Context;

public final class vv {
    public boolean c;

    public vv(Context context) {
    }
}
