/*
 * Stand-in for expo-audio's playlist player.
 */
package expo.modules.audio;

public class AudioPlaylist extends BaseAudioPlayer {
}
