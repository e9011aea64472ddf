// Stand-in for androidx.lifecycle's ViewModelStoreOwner, where saved state comes from.
package unnamed;

public interface StateSource {
}
