/* Stand-in for kotlin-reflect's name table: the ids that metadata indexes refer to. */
package unnamed;

public class Descriptor {
    public final ResolvedId[] ids;

    public Descriptor(ResolvedId... ids) {
        this.ids = ids;
    }
}
