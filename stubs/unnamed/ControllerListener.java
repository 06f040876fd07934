/*
 * Stand-in for Media3's media controller listener: the default listener, which reacts to nothing.
 */
package unnamed;

public final class ControllerListener {
}
