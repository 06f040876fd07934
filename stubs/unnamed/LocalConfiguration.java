/*
 * Stand-in for Media3's MediaItem.LocalConfiguration: the URI to play and the custom cache key.
 */
package unnamed;

import android.net.Uri;

import java.util.List;

public final class LocalConfiguration {
    public final Uri uri;
    public final String customCacheKey;

    public LocalConfiguration(Uri uri, String mimeType, DrmConfiguration drmConfiguration, Object adsConfiguration,
            List<?> streamKeys, String customCacheKey, List<?> subtitleConfigurations, long imageDurationMs) {
        this.uri = uri;
        this.customCacheKey = customCacheKey;
    }
}
