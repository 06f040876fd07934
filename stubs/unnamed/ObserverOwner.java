/*
 * Stand-in for the owner of entry observers in Fresco's pipeline: the keys it still waits on.
 */
package unnamed;

import java.util.LinkedHashSet;
import java.util.Set;

public final class ObserverOwner {
    public final Set<CacheKeyRef> pendingKeys = new LinkedHashSet<>();
}
