/*
 * Stand-in for expo-audio's lock-screen metadata record.
 */
package expo.modules.audio;

public class Metadata {
}
