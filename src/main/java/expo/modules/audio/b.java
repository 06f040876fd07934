package expo.modules.audio;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

public final class b implements Function0 {
    public final int o;
    public final BaseAudioPlayer q;
    public final Metadata p;

    public b(BaseAudioPlayer audioPlayer, Metadata metadata, int classId) {
        this.o = classId;
        this.q = audioPlayer;
        this.p = metadata;
    }

    @Override
    public final Object invoke() {
        // Same dispatch rule as a: 0 means AudioPlayer and anything else means AudioPlaylist, so
        // classId must match the concrete player.
        switch (this.o) {
            case 0:
                ((AudioPlayer) this.q).a(this.p);
                return Unit.INSTANCE;
            default:
                ((AudioPlaylist) this.q).a(this.p);
                return Unit.INSTANCE;
        }
    }
}
