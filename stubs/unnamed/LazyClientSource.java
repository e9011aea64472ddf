// Stand-in for the Play services client base: a client's source, made from its supplier when first used.
package unnamed;

public final class LazyClientSource {
    public LazyClientSource(ClientSupplier supplier) {
    }
}
