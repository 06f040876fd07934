package unnamed;

import java.util.List;

// The queue that PlaybackHelper.restoreQueue reads back: its tracks, the current index and position.
public final class SavedQueue {
    public final List<Track> items;
    public final int index;
    public final long position;

    public SavedQueue(List<Track> items, int index, long position) {
        this.items = items;
        this.index = index;
        this.position = position;
    }
}
