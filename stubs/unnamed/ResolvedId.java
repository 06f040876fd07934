/* Stand-in for kotlin-reflect's class id: a qualified name, local or not. */
package unnamed;

public class ResolvedId {
    public final String name;
    public final boolean isLocal;

    public ResolvedId(String name, boolean isLocal) {
        this.name = name;
        this.isLocal = isLocal;
    }
}
