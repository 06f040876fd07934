package unnamed;

import android.content.Context;

// On the player's own listener set: applies the normalization gain again when the current item changes.
public final class PlayerStateListener implements PlayerListener {
    private final AudioPlayer player;
    private final Context context;

    public PlayerStateListener(AudioPlayer player, Context context) {
        this.player = player;
        this.context = context;
    }

    @Override
    public void onEvents(AudioPlayer player, AudioPlayer.Events events) {
        if (events.changes.contains("item")) {
            PlaybackHelper.applyNormalizationGain(context, this.player);
        }
    }
}
