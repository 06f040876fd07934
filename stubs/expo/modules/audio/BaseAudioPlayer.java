/*
 * Stand-in for expo-audio's player base: the lock-screen controls that a player and a playlist
 * share, whether they are on and the metadata and options they show.
 */
package expo.modules.audio;

public abstract class BaseAudioPlayer {
    public boolean lockScreenEnabled;
    public Metadata metadata;
    public AudioLockScreenOptions lockScreenOptions;

    public void setActiveForLockScreen(boolean enabled, Metadata metadata, AudioLockScreenOptions options) {
        this.lockScreenEnabled = enabled;
        this.metadata = enabled ? metadata : null;
        this.lockScreenOptions = enabled ? options : null;
    }

    public void updateLockScreenMetadata(Metadata metadata) {
        this.metadata = metadata;
    }
}
