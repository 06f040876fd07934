/* Stand-in for kotlin-reflect's the annotations of a type. */
package unnamed;

public class Attributes {
}
