/* Stand-in for kotlin-reflect's a type projection that a substitution gives. */
package unnamed;

public class Projection {
}
