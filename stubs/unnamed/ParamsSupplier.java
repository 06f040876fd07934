/*
 * Stand-in for the Supplier of Fresco's MemoryCacheParams.
 */
package unnamed;

public interface ParamsSupplier {
    CacheParams get();
}
