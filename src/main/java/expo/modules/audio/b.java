/*
 * Defers a lock-screen metadata update as a no-argument Kotlin function: invoke hands the captured
 * metadata to updateLockScreenMetadata on the captured player and returns Unit.
 */
package expo.modules.audio;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

public final class b implements Function0 {
    public final int classId;
    public final BaseAudioPlayer audioPlayer;
    public final Metadata metadata;

    public b(BaseAudioPlayer audioPlayer, Metadata metadata, int classId) {
        this.classId = classId;
        this.audioPlayer = audioPlayer;
        this.metadata = metadata;
    }

    @Override
    public final Object invoke() {
        // classId 0 casts the player to AudioPlayer; any other value casts it to AudioPlaylist.
        switch (this.classId) {
            case 0:
                ((AudioPlayer) this.audioPlayer).updateLockScreenMetadata(this.metadata);
                return Unit.INSTANCE;
            default:
                ((AudioPlaylist) this.audioPlayer).updateLockScreenMetadata(this.metadata);
                return Unit.INSTANCE;
        }
    }
}
