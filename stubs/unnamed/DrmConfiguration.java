/*
 * Stand-in for Media3's MediaItem.DrmConfiguration: the app's streams carry no DRM.
 */
package unnamed;

public final class DrmConfiguration {
    public DrmConfiguration(DrmConfigurationBuilder builder) {
    }
}
