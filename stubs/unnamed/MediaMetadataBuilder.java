/*
 * Stand-in for Media3's MediaMetadata.Builder: the fields that a MediaMetadata is built from.
 */
package unnamed;

import android.net.Uri;
import android.os.Bundle;

public final class MediaMetadataBuilder {
    public CharSequence title;
    public CharSequence subtitle;
    public CharSequence artist;
    public CharSequence albumTitle;
    public Uri artworkUri;
    public Boolean isBrowsable;
    public Boolean isPlayable;
    public Integer mediaType;
    public Bundle extras;
}
