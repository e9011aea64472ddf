// Stand-in for the dependency-injection runtime's memoizing provider: the value is made once, at wiring time.
package unnamed;

public final class ProviderCache {

    public static Object memoize(ValueProvider provider) {
        return provider.get();
    }
}
