/* Stand-in for a kotlin-reflect class descriptor of the kind the type mapper keeps. */
package unnamed;

public class ValueWrapper extends Value {
}
