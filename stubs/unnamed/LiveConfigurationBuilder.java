/*
 * Stand-in for Media3's MediaItem.LiveConfiguration.Builder: the app has no live streams.
 */
package unnamed;

public final class LiveConfigurationBuilder {
}
