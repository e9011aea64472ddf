// Stand-in for the dependency-injection runtime: the scope a provider's instances live in.
package unnamed;

public interface ProviderScope {
}
