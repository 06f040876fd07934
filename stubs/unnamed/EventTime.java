/*
 * Stand-in for the media player's (Media3) AnalyticsListener.EventTime: where in the timeline an
 * event happened (the window and, when known, the period).
 */
package unnamed;

public final class EventTime {
    public final Timeline timeline;
    public final int windowIndex;
    public final MediaPeriodKey mediaPeriodId;

    public EventTime(Timeline timeline, int windowIndex, MediaPeriodKey mediaPeriodId) {
        this.timeline = timeline;
        this.windowIndex = windowIndex;
        this.mediaPeriodId = mediaPeriodId;
    }
}
