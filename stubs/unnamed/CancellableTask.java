// Stand-in for a cancellable future (java.util.concurrent.Future's cancel).
package unnamed;

public interface CancellableTask {
    boolean cancel(boolean mayInterruptIfRunning);
}
