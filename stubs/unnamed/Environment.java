/* Stand-in for kotlin-reflect's deserialization components: name table, storage and type table. */
package unnamed;

public class Environment {
    public final Descriptor descriptor;
    public final Storage storage;
    public final Specs specs;

    public Environment(Descriptor descriptor, Storage storage, Specs specs) {
        this.descriptor = descriptor;
        this.storage = storage;
        this.specs = specs;
    }
}
