/*
 * Stand-in for Media3's ExoPlayer: a plain device that plays. It keeps its items, the current
 * index and position, the repeat mode, the wish to play, the playback state (1 idle, 2 buffering,
 * 3 ready, 4 ended) and the volume, changes them as asked and tells its listeners after each
 * change. Its media is ready as soon as it is prepared; the position moves only by seeks.
 */
package unnamed;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class AudioPlayerImpl implements AudioPlayer {
    public final Set<PlayerListener> listenerSet = new CopyOnWriteArraySet<>();
    public final MediaSourceFactory mediaSourceFactory;
    // The playback thread's handler: here the player's own, on the looper it was built on.
    public final AudioPlayerImpl internalPlayer = this;
    public final Handler handler;
    public PlaybackLimit playbackLimit = new PlaybackLimit(-9223372036854775807L);

    private final ArrayList<BrowseItem> items = new ArrayList<>();
    private int index;
    private long position;
    private int repeatMode;
    private boolean playWhenReady;
    private int state = 1;
    private float volume = 1.0f;
    private BrowseItem toldItem;

    public AudioPlayerImpl(PlayerBuilder builder) {
        Looper looper = Looper.myLooper();
        handler = new Handler(looper != null ? looper : Looper.getMainLooper());
        mediaSourceFactory = (MediaSourceFactory) builder.mediaSourceFactorySupplier.get();
    }

    public void verifyApplicationThread() {
        if (Looper.myLooper() != handler.getLooper()) {
            throw new IllegalStateException("Player is accessed on the wrong thread");
        }
    }

    @Override
    public void addListener(PlayerListener listener) {
        listenerSet.add(listener);
    }

    @Override
    public void removeListener(PlayerListener listener) {
        listenerSet.remove(listener);
    }

    private void tell(String change) {
        BrowseItem current = getCurrentMediaItem();
        Events events = new Events(current != toldItem ? Set.of(change, "item") : Set.of(change));
        toldItem = current;
        for (PlayerListener listener : listenerSet) {
            listener.onEvents(this, events);
        }
    }

    // After the items change, a prepared player is ready with items and ended without.
    private void itemsChanged() {
        if (state != 1) {
            state = items.isEmpty() ? 4 : 3;
        }
        tell("items");
    }

    @Override
    public void setItems(List<BrowseItem> list, int startIndex, long startPositionMs) {
        items.clear();
        items.addAll(list);
        index = startIndex;
        position = startPositionMs;
        itemsChanged();
    }

    public void addItems(int at, List<BrowseItem> list) {
        if (!items.isEmpty() && index >= at) {
            index += list.size();
        }
        items.addAll(at, list);
        itemsChanged();
    }

    // Removes from inclusive to exclusive; a removed current item gives way to the one after the range.
    public void removeItems(int from, int to) {
        items.subList(from, to).clear();
        if (index >= to) {
            index -= to - from;
        } else if (index >= from) {
            index = Math.max(0, Math.min(from, items.size() - 1));
            position = 0;
        }
        itemsChanged();
    }

    public void clearItems() {
        items.clear();
        index = 0;
        position = 0;
        itemsChanged();
    }

    public void prepare() {
        if (state == 1) {
            state = items.isEmpty() ? 4 : 3;
        }
        tell("state");
    }

    public void stop() {
        state = 1;
        tell("state");
    }

    // Release: the player goes idle and tells no one any more.
    public void release() {
        state = 1;
        listenerSet.clear();
    }

    public void setPlaying(boolean play) {
        playWhenReady = play;
        tell("playing");
    }

    @Override
    public void play() {
        setPlaying(true);
    }

    @Override
    public void pause() {
        setPlaying(false);
    }

    // A seek in an ended queue makes it ready again.
    public void seekTo(int itemIndex, long positionMs, boolean repeatingCurrentItem) {
        index = itemIndex;
        position = positionMs;
        if (state == 4 && !items.isEmpty()) {
            state = 3;
        }
        tell("position");
    }

    @Override
    public void seekTo(long positionMs) {
        seekTo(index, positionMs, false);
    }

    // Back to the start of the current item.
    public void restart() {
        seekTo(index, 0L, false);
    }

    public void setRepeatMode(int mode) {
        repeatMode = mode;
        tell("repeat");
    }

    public int getRepeatMode() {
        return repeatMode;
    }

    public void setVolume(float value) {
        volume = Math.max(0.0f, Math.min(1.0f, value));
        tell("volume");
    }

    public float getVolume() {
        return volume;
    }

    @Override
    public int getMediaItemCount() {
        return items.size();
    }

    public BrowseItem getMediaItemAt(int at) {
        return items.get(at);
    }

    @Override
    public BrowseItem getCurrentMediaItem() {
        return items.isEmpty() ? null : items.get(index);
    }

    @Override
    public int getCurrentMediaItemIndex() {
        return index;
    }

    @Override
    public long getCurrentPosition() {
        return position;
    }

    // The current item's durationMs, or unset (-9223372036854775807) when it has none.
    @Override
    public long getDuration() {
        BrowseItem item = getCurrentMediaItem();
        Bundle extras = item != null && item.mediaMetadata != null ? item.mediaMetadata.extras : null;
        return extras != null && extras.containsKey("durationMs") ? extras.getLong("durationMs") : -9223372036854775807L;
    }

    @Override
    public boolean isPlaying() {
        return playWhenReady && state == 3;
    }

    @Override
    public int getPlaybackState() {
        return state;
    }

    @Override
    public boolean getPlayWhenReady() {
        return playWhenReady;
    }
}
