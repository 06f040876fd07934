/*
 * Stand-in for Fresco's EntryStateObserver: told through its owner when an entry leaves the cache.
 */
package unnamed;

public final class EntryStateObserver {
    public final ObserverOwner owner;

    public EntryStateObserver(ObserverOwner owner) {
        this.owner = owner;
    }
}
