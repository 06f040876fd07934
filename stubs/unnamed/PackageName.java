/* Stand-in for kotlin-reflect's package fragment name: its dotted path. */
package unnamed;

public class PackageName {
    public final NamePath path;

    public PackageName(NamePath path) {
        this.path = path;
    }
}
