// Stand-in for androidx.lifecycle's LifecycleObserver marker interface.
package unnamed;

public interface LifecycleListener {
}
