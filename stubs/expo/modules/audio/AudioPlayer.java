/*
 * Stand-in for expo-audio's single-source player.
 */
package expo.modules.audio;

public class AudioPlayer extends BaseAudioPlayer {
}
