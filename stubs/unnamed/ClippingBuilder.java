/*
 * Stand-in for Media3's MediaItem.ClippingConfiguration.Builder: the app never clips.
 */
package unnamed;

public final class ClippingBuilder {
}
