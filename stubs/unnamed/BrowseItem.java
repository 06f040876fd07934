/*
 * Stand-in for Media3's MediaItem: a playable or browsable item, with its local configuration
 * (the URI to play) where it has one. It plays whole and not live, so those parts are not kept.
 */
package unnamed;

public final class BrowseItem {
    public final String mediaId;
    public final LocalConfiguration localConfiguration;
    public final MediaMetadata mediaMetadata;
    public final RequestMetadata requestMetadata;

    public BrowseItem(String mediaId, ClippingProperties clippingConfiguration, LocalConfiguration localConfiguration,
            LiveConfiguration liveConfiguration, MediaMetadata mediaMetadata, RequestMetadata requestMetadata) {
        this.mediaId = mediaId;
        this.localConfiguration = localConfiguration;
        this.mediaMetadata = mediaMetadata;
        this.requestMetadata = requestMetadata;
    }
}
