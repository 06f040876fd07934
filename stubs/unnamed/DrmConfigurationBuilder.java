/*
 * Stand-in for Media3's MediaItem.DrmConfiguration.Builder: a DRM scheme and its license URI.
 */
package unnamed;

import android.net.Uri;

import java.util.UUID;

public final class DrmConfigurationBuilder {
    public UUID scheme;
    public Uri licenseUri;
}
