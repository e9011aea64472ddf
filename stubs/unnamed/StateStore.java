// Stand-in for androidx.lifecycle's ViewModelStore.
package unnamed;

public interface StateStore {
}
