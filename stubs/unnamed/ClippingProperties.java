/*
 * Stand-in for Media3's MediaItem.ClippingConfiguration: the app plays items whole.
 */
package unnamed;

public final class ClippingProperties {
    public ClippingProperties(ClippingBuilder builder) {
    }
}
