/*
 * Stand-in for the media player's (Media3) helpers that name the player in its playback metrics.
 */
package unnamed;

import android.media.metrics.PlaybackMetrics;

public final class MetricsSupport {
    public static final String PLAYER_NAME = "Media3";
    public static final String PLAYER_VERSION = "1.0";

    public static PlaybackMetrics.Builder applyPlayerName(PlaybackMetrics.Builder builder) {
        return builder.setPlayerName(PLAYER_NAME);
    }

    public static PlaybackMetrics.Builder applyPlayerVersion(PlaybackMetrics.Builder builder) {
        return builder.setPlayerVersion(PLAYER_VERSION);
    }
}
