/*
 * Stand-in for Media3's MediaItem.LiveConfiguration: the app has no live streams.
 */
package unnamed;

public final class LiveConfiguration {
    public LiveConfiguration(LiveConfigurationBuilder builder) {
    }
}
