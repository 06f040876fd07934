/* Stand-in for kotlin-reflect's class deserializer: local classes by name, none of EXCLUDED. */
package unnamed;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public class LocalLookup extends HashMap<String, Value> {
    public static final Set<String> EXCLUDED = new HashSet<>();

    /** A value already known for the id is taken as it is; otherwise the table answers. */
    public Value find(ResolvedId id, Value known) {
        if (EXCLUDED.contains(id.name)) return null;
        return known != null ? known : get(id.name);
    }
}
