/*
 * Stand-in for the media player's (Media3) Timeline.Window holder: the session tracker keeps one
 * and reads nothing from it.
 */
package unnamed;

public final class TimelineWindow {
}
