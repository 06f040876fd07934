package unnamed;

import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

// Reads a track's stream through the cache-backed source, under the track's cache key, so that it lands in the media cache.
public final class PrefetchTask implements Runnable {
    private final Track track;
    private final CacheDataSourceFactory factory;

    public PrefetchTask(Track track, MediaCache cache, CacheDataSourceFactory factory, int variant) {
        this.track = track;
        this.factory = factory;
    }

    @Override
    public void run() {
        try (InputStream in = factory.open(Uri.parse(track.uri), PlaybackHelper.buildCacheKey(track))) {
            in.transferTo(OutputStream.nullOutputStream());
        } catch (IOException e) {
            // A failed prefetch leaves nothing in the cache; the player fetches the track itself later.
        }
    }
}
