// Stand-in for the camera library's one-argument lambdas (merged into one class) and its subscription source.
package unnamed;

import java.util.Collection;
import java.util.concurrent.CancellationException;

public final class CameraConsumer {
    public final Object target;

    public CameraConsumer(int kind, Object target) {
        this.target = target;
    }

    /**
     * Kind 2, the only kind constructed, is a job's completion handler: a null cause completes the
     * target completer with null, a CancellationException cancels it, any other cause fails it.
     */
    public final Object invoke(Object value) {
        FutureCompleter completer = (FutureCompleter) this.target;
        if (value == null) {
            completer.set(null);
        } else if (value instanceof CancellationException) {
            completer.cancel(false);
        } else {
            completer.setException((Throwable) value);
        }
        return UnitValue.INSTANCE;
    }

    /** The target is the collection of live subscriptions. */
    public final void unsubscribe(Subscription subscription) {
        ((Collection) this.target).remove(subscription);
    }
}
