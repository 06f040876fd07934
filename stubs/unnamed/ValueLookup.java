/* Stand-in for kotlin-reflect's lookup of a class across the module's scope. */
package unnamed;

public final class ValueLookup {
    public static Value lookup(Scope scope, ResolvedId id) {
        return scope.get(id.name);
    }
}
