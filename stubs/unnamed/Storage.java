/* Stand-in for kotlin-reflect's class storage: local classes and the module's scope. */
package unnamed;

public class Storage {
    public final LocalLookup localLookup;
    public final Scope scope;

    public Storage(LocalLookup localLookup, Scope scope) {
        this.localLookup = localLookup;
        this.scope = scope;
    }
}
