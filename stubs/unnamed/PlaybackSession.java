/*
 * Stand-in for the media player's (Media3) session record of its playback session manager: one
 * window or ad of the timeline, its window's sequence number (-1 until known), and whether it has
 * been created and made active. Only an ad session keeps its period key.
 */
package unnamed;

public final class PlaybackSession {
    public final PlaybackSessionTracker tracker;
    public final String id;
    public final int windowIndex;
    public final MediaPeriodKey mediaPeriodId;
    public long windowSequenceNumber;
    public boolean created;
    public boolean active;

    public PlaybackSession(PlaybackSessionTracker tracker, String id, int windowIndex, MediaPeriodKey mediaPeriodId) {
        this.tracker = tracker;
        this.id = id;
        this.windowIndex = windowIndex;
        this.windowSequenceNumber = mediaPeriodId == null ? -1 : mediaPeriodId.windowSequenceNumber;
        this.mediaPeriodId = mediaPeriodId != null && mediaPeriodId.isAd() ? mediaPeriodId : null;
    }
}
