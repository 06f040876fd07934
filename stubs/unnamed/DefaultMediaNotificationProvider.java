/*
 * Stand-in for Media3's DefaultMediaNotificationProvider: keeps its small icon, a default one
 * until set.
 */
package unnamed;

public final class DefaultMediaNotificationProvider {
    public int smallIconResourceId = android.R.drawable.ic_media_play;

    public DefaultMediaNotificationProvider(DefaultMediaNotificationProviderBuilder builder) {
    }
}
