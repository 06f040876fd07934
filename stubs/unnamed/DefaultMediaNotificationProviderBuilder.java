/*
 * Stand-in for Media3's DefaultMediaNotificationProvider.Builder: built tells that it has built.
 */
package unnamed;

import android.content.Context;

public final class DefaultMediaNotificationProviderBuilder {
    public boolean built;

    public DefaultMediaNotificationProviderBuilder(Context context) {
    }
}
