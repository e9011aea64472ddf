// Stand-in for androidx.lifecycle's LifecycleOwner: something that has a lifecycle.
package unnamed;

public interface LifecycleHost {
    Lifecycle lifecycle();
}
