/*
 * Stand-in for the size descriptor of a memory cache's entries: the size of the entry's value.
 */
package unnamed;

public final class EntrySizeDescriptor implements SizeDescriptor {
    private final SizeDescriptor values;

    public EntrySizeDescriptor(PlaybackRepository cache, SizeDescriptor values) {
        this.values = values;
    }

    @Override
    public int sizeOf(Object entry) {
        return values.sizeOf(((CacheEntry) entry).valueRef.get());
    }
}
