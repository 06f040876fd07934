/*
 * Packages a lock-screen activation call as a no-argument Kotlin function to run later. The
 * constructor captures the player, the enabled flag, the metadata and the options, and invoke
 * passes them unchanged to setActiveForLockScreen and returns Unit.
 */
package expo.modules.audio;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

public final class a implements Function0 {
    public final int classId;
    public final BaseAudioPlayer audioPlayer;
    public final boolean enabled;
    public final Metadata metadata;
    public final AudioLockScreenOptions audioLockScreenOptions;

    public a(BaseAudioPlayer audioPlayer, boolean enabled, Metadata metadata, AudioLockScreenOptions audioLockScreenOptions, int classId) {
        this.classId = classId;
        this.audioPlayer = audioPlayer;
        this.enabled = enabled;
        this.metadata = metadata;
        this.audioLockScreenOptions = audioLockScreenOptions;
    }

    @Override
    public final Object invoke() {
        // classId 0 treats the player as an AudioPlayer and every other value as an AudioPlaylist;
        // a player of the other type fails the cast with ClassCastException.
        switch (this.classId) {
            case 0:
                ((AudioPlayer) this.audioPlayer).setActiveForLockScreen(this.enabled, this.metadata, this.audioLockScreenOptions);
                return Unit.INSTANCE;
            default:
                ((AudioPlaylist) this.audioPlayer).setActiveForLockScreen(this.enabled, this.metadata, this.audioLockScreenOptions);
                return Unit.INSTANCE;
        }
    }
}
