/*
 * Completion node that acts on a suspended call when handleFailure is invoked. Id 0 is persistent:
 * it cancels the call with the job's cancellation cause, and handles calls whose dispatched state
 * can be reused. Any other id just completes the call with the unit value.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

import kotlin.jvm.internal.Intrinsics;

public final class ResumeTask extends CompletionNode {
    public final int id;
    public final SuspendedCall continuation;

    public ResumeTask(SuspendedCall call, int id) {
        super();
        this.id = id;
        this.continuation = call;
    }

    @Override
    public final boolean isPersistent() {
        switch (this.id) {
            case 0:
                return true;
            default:
                return false;
        }
    }

    @Override
    public final void handleFailure(Throwable failure) {
        switch (this.id) {
            case 0: {
                SuspendedCall call = this.continuation;
                // The cause is derived from this node's job rather than from the failure argument.
                Throwable cause = call.cancellationCause(job());
                if (call.isReusable()) {
                    DispatchedCall dispatched = (DispatchedCall) call.delegate;
                    AtomicReferenceFieldUpdater state = DispatchedCall.STATE;
                    // A parked reusable call takes the cause; otherwise its state is cleared
                    retry:
                    while (true) {
                        // If the state changes between the read and the compare-and-set, the inner
                        // loop exits and the outer loop rereads it, so each decision is made on a
                        // fresh value.
                        Object current = state.get(dispatched);
                        Marker marker = DispatchMarkers.REUSABLE;
                        if (Intrinsics.areEqual(current, marker)) {
                            do {
                                // Handing the cause to a parked reusable call returns early,
                                // skipping cancelWith and detach.
                                if (state.compareAndSet(dispatched, marker, cause)) {
                                    return;
                                }
                            } while (state.get(dispatched) == marker);
                            continue;
                        }
                        if (current instanceof Throwable) {
                            // A Throwable already in the state is left as it is, and the method
                            // returns without cancelling.
                            return;
                        }
                        do {
                            if (state.compareAndSet(dispatched, current, null)) {
                                break retry;
                            }
                        } while (state.get(dispatched) == current);
                    }
                }
                // Reached for non-reusable calls, or after a reusable call's state has been
                // cleared to null.
                call.cancelWith(cause);
                if (!call.isReusable()) {
                    // Only non-reusable calls detach after cancellation.
                    call.detach();
                }
                return;
            }
            default:
                this.continuation.complete(UnitValue.INSTANCE);
                return;
        }
    }
}
