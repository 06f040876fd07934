/*
 * Stand-in for Media3's Player interface: the calls that the app's code makes on a player.
 * AudioPlayerImpl is the player.
 */
package unnamed;

import java.util.List;
import java.util.Set;

public interface AudioPlayer {
    void addListener(PlayerListener listener);

    void removeListener(PlayerListener listener);

    void setItems(List<BrowseItem> items, int startIndex, long startPositionMs);

    void play();

    void pause();

    void seekTo(long positionMs);

    int getMediaItemCount();

    BrowseItem getCurrentMediaItem();

    int getCurrentMediaItemIndex();

    long getCurrentPosition();

    long getDuration();

    boolean isPlaying();

    int getPlaybackState();

    // The wish to play (play when ready).
    boolean getPlayWhenReady();

    /**
     * What one change of the player touched: "items", "position", "state", "playing", "repeat"
     * or "volume", and "item" when the current item is another one since the last telling.
     */
    final class Events {
        public final Set<String> changes;

        public Events(Set<String> changes) {
            this.changes = changes;
        }
    }
}
