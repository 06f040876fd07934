/*
 * Stand-in for the media player's (Media3) factory of the platform's metrics builder.
 */
package unnamed;

import android.media.metrics.PlaybackMetrics;

public final class MetricsBuilders {
    public static PlaybackMetrics.Builder create() {
        return new PlaybackMetrics.Builder();
    }
}
