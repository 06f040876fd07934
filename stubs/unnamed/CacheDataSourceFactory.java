/*
 * Stand-in for Media3's CacheDataSource.Factory: reads a request from the media cache under its
 * cache key, filling the cache from the upstream source on a miss.
 */
package unnamed;

import android.net.Uri;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class CacheDataSourceFactory {
    public MediaCache cache;
    public KeyFactory cacheKeyFactory;
    public DefaultDataSourceFactory upstreamFactory;
    public int flags;

    public InputStream open(Uri uri, String customKey) throws IOException {
        File file = cache.fileFor(cacheKeyFactory.keyFor(uri, customKey));
        if (!file.exists()) {
            File tmp = new File(file.getPath() + "." + Thread.currentThread().getId() + ".tmp");
            try (InputStream in = upstreamFactory.open(uri); OutputStream out = new FileOutputStream(tmp)) {
                in.transferTo(out);
            }
            if (!tmp.renameTo(file)) {
                tmp.delete();
                throw new IOException("cache write failed for " + uri);
            }
        }
        return new FileInputStream(file);
    }
}
