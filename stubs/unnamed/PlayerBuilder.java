/*
 * Stand-in for Media3's ExoPlayer.Builder: keeps what it is given and builds the player once.
 */
package unnamed;

import android.content.Context;

import com.google.common.base.Preconditions;
import com.google.common.base.Supplier;

public final class PlayerBuilder {
    public final Context context;
    public boolean built;
    /**
     * Unset suppliers stay null here, unlike ExoPlayer.Builder, which supplies defaults.
     */
    public Supplier<?> mediaSourceFactorySupplier;
    public Supplier<?> loadControlSupplier;
    public AudioAttrs audioAttributes;
    public boolean handleAudioFocus;
    public boolean handleAudioBecomingNoisy;
    public int wakeMode;
    public boolean handleWakeLock;

    public PlayerBuilder(Context context) {
        this.context = context;
    }

    public AudioPlayerImpl build() {
        Preconditions.checkState(!built);
        built = true;
        return new AudioPlayerImpl(this);
    }
}
