/* Stand-in for kotlin-reflect's name resolver: the id at an index of the name table. */
package unnamed;

public final class Resolver {
    public static ResolvedId resolve(Descriptor descriptor, int index) {
        return descriptor.ids[index];
    }
}
