// Stand-in for androidx.lifecycle's Lifecycle.State, in lifecycle order.
package unnamed;

public enum LifecycleState {
    DESTROYED, INITIALIZED, CREATED, STARTED, RESUMED;

    public boolean isAtLeast(LifecycleState other) {
        return compareTo(other) >= 0;
    }
}
