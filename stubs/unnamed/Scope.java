/* Stand-in for kotlin-reflect's module scope: the classes it holds, by qualified name. */
package unnamed;

import java.util.HashMap;

public class Scope extends HashMap<String, Value> {
}
