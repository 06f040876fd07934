/* Stand-in for protobuf's manifest schema factory: where message layouts come from. */
package unnamed;

public class SchemaInfoSource {
    public final InfoFactory infoFactory;

    /** Variant 0, the only one: the layouts that message classes declare. */
    public SchemaInfoSource(int variant) {
        this.infoFactory = new InfoFactory();
    }
}
