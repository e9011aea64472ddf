// Stand-in for androidx.lifecycle's Lifecycle: the current state and its observers.
package unnamed;

public abstract class Lifecycle {
    public LifecycleState state = LifecycleState.INITIALIZED;

    public abstract void removeObserver(LifecycleListener observer);
}
