/*
 * Stand-in for Media3's MediaMetadata: what an item shows and its extras.
 */
package unnamed;

import android.net.Uri;
import android.os.Bundle;

/**
 * Keeps nine fields, where Media3's MediaMetadata also has genre, track number, artwork data and
 * more.
 */
public final class MediaMetadata {
    public final CharSequence title;
    public final CharSequence subtitle;
    public final CharSequence artist;
    public final CharSequence albumTitle;
    public final Uri artworkUri;
    public final Boolean isBrowsable;
    public final Boolean isPlayable;
    public final Integer mediaType;
    public final Bundle extras;

    public MediaMetadata(MediaMetadataBuilder builder) {
        title = builder.title;
        subtitle = builder.subtitle;
        artist = builder.artist;
        albumTitle = builder.albumTitle;
        artworkUri = builder.artworkUri;
        isBrowsable = builder.isBrowsable;
        isPlayable = builder.isPlayable;
        mediaType = builder.mediaType;
        extras = builder.extras;
    }
}
