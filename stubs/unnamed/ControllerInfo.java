/*
 * Stand-in for Media3's MediaSession.ControllerInfo: the controller that asks. The library
 * callback answers every controller alike, so nothing of it is kept.
 */
package unnamed;

public final class ControllerInfo {
}
