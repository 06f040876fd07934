package unnamed;

import android.content.Context;
import android.net.Uri;
import android.util.Base64;

import java.nio.charset.StandardCharsets;

// The content URI under which ArtworkProvider serves a remote image.
public final class ArtworkUris {
    private ArtworkUris() {
    }

    /**
     * The URL goes in the last segment as URL-safe base64 without padding or line wraps,
     * which ArtworkProvider.openFile decodes. A null URL gives null.
     */
    public static Uri toContentUri(Context context, String url) {
        if (url == null) {
            return null;
        }
        String segment = Base64.encodeToString(url.getBytes(StandardCharsets.UTF_8), Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
        return Uri.parse("content://" + context.getPackageName() + ".artwork/art/" + segment);
    }
}
