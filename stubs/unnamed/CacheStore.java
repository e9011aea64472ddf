// Stand-in for the cache of a ComponentConfig.
package unnamed;

public interface CacheStore {
}
