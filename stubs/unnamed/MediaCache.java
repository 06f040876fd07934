/*
 * Stand-in for Media3's SimpleCache: the media cache, one file per cache key in its folder.
 */
package unnamed;

import java.io.File;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

public final class MediaCache {
    public final File dir;

    public MediaCache(File dir, CacheEvictor evictor, CacheDatabase database) {
        this.dir = dir;
    }

    public File fileFor(String key) {
        dir.mkdirs();
        return new File(dir, URLEncoder.encode(key, StandardCharsets.UTF_8));
    }
}
