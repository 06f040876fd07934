/*
 * Stand-in for the player's playback limit value, compared by its milliseconds.
 */
package unnamed;

public record PlaybackLimit(long valueMs) {
}
