// Stand-in for the dependency-injection runtime: the component that supplies a provider's dependencies.
package unnamed;

public interface ProviderSource {
}
