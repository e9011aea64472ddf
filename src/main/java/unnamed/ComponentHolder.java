/*
 * Holds six services taken from a ComponentConfig. Each is cast to its expected type in the
 * constructor, so a config entry of the wrong type fails there with ClassCastException rather than
 * on later use.
 */
package unnamed;

public final class ComponentHolder {
    public final PrimaryService primary;
    public final SecondaryService secondary;
    public final TransportLayer transport;
    public final CacheStore cacheStore;
    public final TimeSource clock;
    public final EventSink listener;

    public ComponentHolder(ComponentConfig config) {
        this.primary = (PrimaryService) config.primary;
        this.secondary = (SecondaryService) config.secondary;
        this.transport = (TransportLayer) config.transport;
        this.cacheStore = (CacheStore) config.cacheStore;
        this.clock = (TimeSource) config.clock;
        this.listener = (EventSink) config.listener;
    }
}
