/*
 * Opens artwork through the app's content resolver, addressed with ArtworkUris, against the local
 * music API replacement, whose request log shows each download. Covers a first open that
 * downloads, a second that is served from the cache, and URIs that are refused before any request.
 */
package il.co.pelbeno.media;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.content.ContentResolver;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.MusicApiServer;
import unnamed.ArtworkUris;

@RunWith(RobolectricTestRunner.class)
public class ArtworkProviderTest {
    private MusicApiServer server;
    private ContentResolver resolver;

    @Before
    public void setUp() throws Exception {
        // A fresh server per test, so its request count starts from zero.
        server = MusicApiServer.start();
        resolver = RuntimeEnvironment.getApplication().getContentResolver();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static Uri art(String url) {
        return ArtworkUris.toContentUri(RuntimeEnvironment.getApplication(), url);
    }

    /**
     * Reads the whole file and closes the descriptor in finally, since the resolver hands over an
     * open one.
     */
    private static byte[] read(ParcelFileDescriptor descriptor) throws Exception {
        try (InputStream in = new FileInputStream(descriptor.getFileDescriptor())) {
            return in.readAllBytes();
        } finally {
            descriptor.close();
        }
    }

    @Test
    public void servesDownloadedImageThenFromCache() throws Exception {
        byte[] expected;
        try (InputStream image = MusicApiServer.class.getResourceAsStream("art.png")) {
            expected = image.readAllBytes();
        }
        // The server answers this URL with its bundled art.png.
        Uri uri = art("http://i.ytimg.com/vi/abc/default.png");
        assertArrayEquals(expected, read(resolver.openFileDescriptor(uri, "r")));
        assertEquals(1, server.requests.size());
        assertArrayEquals(expected, read(resolver.openFileDescriptor(uri, "rw")));
        // Opening again, even in "rw" mode, makes no second request: the bytes come from the
        // provider's cache.
        assertEquals(1, server.requests.size());
    }

    @Test
    public void refusesOtherHostsAndBadSegments() {
        // Only the image host is served; any other host is refused without a download.
        assertThrows(FileNotFoundException.class,
                () -> resolver.openFileDescriptor(art("http://notytimg.com/a.png"), "r"));
        // A segment that does not decode as URL-safe base64 is refused in the same way.
        assertThrows(FileNotFoundException.class,
                () -> resolver.openFileDescriptor(Uri.parse("content://il.co.pelbeno.app.artwork/art/%%%"), "r"));
        assertEquals(0, server.requests.size());
    }
}
