package expo.modules.audio;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

public final class a implements Function0 {
    public final int o;
    public final BaseAudioPlayer s;
    public final boolean p;
    public final Metadata q;
    public final AudioLockScreenOptions r;

    public a(BaseAudioPlayer audioPlayer, boolean enabled, Metadata metadata, AudioLockScreenOptions audioLockScreenOptions, int classId) {
        this.o = classId;
        this.s = audioPlayer;
        this.p = enabled;
        this.q = metadata;
        this.r = audioLockScreenOptions;
    }

    @Override
    public final Object invoke() {
        // Dispatches on classId: 0 casts the player to AudioPlayer, and any other value casts it
        // to AudioPlaylist. A player of the other type throws ClassCastException.
        switch (this.o) {
            case 0:
                ((AudioPlayer) this.s).p(this.p, this.q, this.r);
                // Returns Unit because the caller expects a Kotlin function result, not Java void.
                return Unit.INSTANCE;
            default:
                ((AudioPlaylist) this.s).p(this.p, this.q, this.r);
                return Unit.INSTANCE;
        }
    }
}
