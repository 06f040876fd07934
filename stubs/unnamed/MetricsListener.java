/*
 * Stand-in for the media player's (Media3) media metrics listener: it builds the platform's
 * PlaybackMetrics for the active content session and, when that session finishes, keeps what it
 * built in reported (the platform's metrics service is not reachable here).
 */
package unnamed;

import android.media.metrics.PlaybackMetrics;
import java.util.ArrayList;
import java.util.List;

public final class MetricsListener {
    public final List<PlaybackMetrics> reported = new ArrayList<>();
    private final TimelinePeriod period = new TimelinePeriod();
    public String activeSessionId;
    public PlaybackMetrics.Builder metricsBuilder;

    public void finishCurrentSession() {
        if (metricsBuilder != null) {
            reported.add(metricsBuilder.build());
        }
        metricsBuilder = null;
        activeSessionId = null;
    }

    /** Sets the length of the period being played, when the event names one. */
    public void updateTimelineMetadata(Timeline timeline, MediaPeriodKey key) {
        if (key == null) {
            return;
        }
        timeline.getPeriodByUid(key.periodUid, period);
        metricsBuilder.setMediaDurationMillis(MediaUtil.usToMs(period.durationUs));
    }
}
