package unnamed;

import android.net.Uri;

// The media cache's key of a request: its custom key (PlaybackHelper.buildCacheKey) where set, else its URI.
public final class KeyFactory {
    public KeyFactory(int variant) {
    }

    public String keyFor(Uri uri, String customKey) {
        return customKey != null ? customKey : uri.toString();
    }
}
