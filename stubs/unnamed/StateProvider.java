// Stand-in for androidx.savedstate's SavedStateProvider.
package unnamed;

public interface StateProvider {
}
