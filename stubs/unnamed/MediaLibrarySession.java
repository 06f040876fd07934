/*
 * Stand-in for Media3's MediaLibrarySession: a session with its library callback and the
 * activity that it opens. What a controller sets to play goes through the callback, and the
 * session sets the result on its player.
 */
package unnamed;

import android.app.PendingIntent;
import android.content.Context;
import android.os.Bundle;

import com.google.common.collect.ImmutableList;
import com.google.common.util.concurrent.Futures;

import java.util.List;

import kotlin.Pair;

public final class MediaLibrarySession extends MediaSession {
    public final PendingIntent sessionActivity;
    public final LibraryCallback callback;
    public String searchQuery;
    public int searchResultCount;

    public MediaLibrarySession(Context context, String id, AudioPlayer player, PendingIntent sessionActivity, ImmutableList customLayout,
            ImmutableList mediaButtonPreferences, ImmutableList commandButtons, LibraryCallback callback, Bundle tokenExtras,
            Bundle sessionExtras, CacheBitmapLoader bitmapLoader, int flags) {
        super(context, player);
        this.sessionActivity = sessionActivity;
        this.callback = callback;
    }

    public void setMediaItems(ControllerInfo controller, List<BrowseItem> items, int startIndex, long startPositionMs) {
        Pair resolved = Futures.getUnchecked(callback.onSetMediaItems(this, controller, items, startIndex));
        player.setItems((List<BrowseItem>) resolved.getFirst(), (Integer) resolved.getSecond(), startPositionMs);
    }

    // What a controller is told of a search: the query and how many items it found.
    public void notifySearchResultChanged(ControllerInfo controller, String query, int itemCount, Bundle params) {
        searchQuery = query;
        searchResultCount = itemCount;
    }
}
