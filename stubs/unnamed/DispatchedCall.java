// Stand-in for kotlinx.coroutines' DispatchedContinuation: a continuation with its thread-context
// count and the slot a reusable cancellable continuation parks in (STATE).
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public final class DispatchedCall implements TaskController {
    public static final AtomicReferenceFieldUpdater STATE = AtomicReferenceFieldUpdater.newUpdater(DispatchedCall.class, Object.class, "state");
    private volatile Object state;
    public final TaskController continuation;
    /** No thread-context elements exist here, so the count is 0. */
    public final Object countOrElement = 0;

    public DispatchedCall(TaskController continuation) {
        this.continuation = continuation;
    }

    @Override
    public CoroutineContext getContext() {
        return this.continuation.getContext();
    }

    @Override
    public void resumeWith(Object result) {
        this.continuation.resumeWith(result);
    }
}
