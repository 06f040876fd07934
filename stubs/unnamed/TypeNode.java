/* Stand-in for kotlin-reflect's a type (kotlin-reflect's KotlinType). */
package unnamed;

public class TypeNode {
}
