/*
 * Stand-in for the delegate of Media3's DefaultMediaSourceFactory: its data source factory and the
 * per-type source suppliers and factories built from it.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public final class FactoryDelegate {
    public CacheDataSourceFactory dataSourceFactory;
    public final Map<Integer, Object> sourceSuppliers = new HashMap<>();
    public final Map<Integer, Object> sourceFactories = new HashMap<>();
}
