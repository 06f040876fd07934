/*
 * Stand-in for expo-audio's lock-screen options record.
 */
package expo.modules.audio;

public class AudioLockScreenOptions {
}
