/*
 * Stand-in for Media3's DefaultDataSource.Factory: http and https through its HTTP factory, other
 * schemes (file, content) through the content resolver.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

public final class DefaultDataSourceFactory {
    private final Context context;
    private final HttpDataSourceFactory httpFactory;

    public DefaultDataSourceFactory(Context context, HttpDataSourceFactory httpFactory) {
        this.context = context;
        this.httpFactory = httpFactory;
    }

    public InputStream open(Uri uri) throws IOException {
        String scheme = uri.getScheme();
        return "http".equals(scheme) || "https".equals(scheme) ? httpFactory.open(uri) : context.getContentResolver().openInputStream(uri);
    }
}
