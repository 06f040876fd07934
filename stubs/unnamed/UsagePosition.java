/* Stand-in for kotlin-reflect's the position (variance) where a type is used. */
package unnamed;

public class UsagePosition {
}
