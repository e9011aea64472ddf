// Stand-in for kotlinx.coroutines' Job: a unit of work that completes once, normally, by failure or
// by cancellation; it is the context element under JobKey.KEY.
package unnamed;

import java.util.concurrent.CancellationException;

public interface Job extends CoroutineContext {
    boolean isActive();

    /** A null cause stands for a default CancellationException. */
    void cancel(CancellationException cause);

    /** Throws IllegalStateException while the job is active. */
    CancellationException getCancellationException();

    /** The handler gets the failure cause, or null after normal completion; at once if the job is
     * already complete. */
    void invokeOnCompletion(CameraConsumer handler);

    @Override
    default Object get(Object key) {
        return key == JobKey.KEY ? this : null;
    }
}
