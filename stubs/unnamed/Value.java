/* Stand-in for a kotlin-reflect class descriptor found by a lookup. */
package unnamed;

public class Value {
}
