package unnamed;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public final class ResumeTask extends CompletionNode {
    public final int id;
    public final SuspendedCall continuation;

    public ResumeTask(SuspendedCall call, int i) {
        super();
        this.id = i;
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
    public final void handleFailure(Throwable th) {
        switch (this.id) {
            case 0: {
                SuspendedCall call = this.continuation;
                Throwable cause = call.cancellationCause(job());
                if (call.isReusable()) {
                    DispatchedCall dispatched = (DispatchedCall) call.delegate;
                    AtomicReferenceFieldUpdater state = DispatchedCall.STATE;
                    // A parked reusable call takes the cause; otherwise its state is cleared
                    retry:
                    while (true) {
                        Object obj = state.get(dispatched);
                        Marker marker = DispatchMarkers.REUSABLE;
                        if (NullableStrings.areEqual(obj, marker)) {
                            do {
                                if (state.compareAndSet(dispatched, marker, cause)) {
                                    return;
                                }
                            } while (state.get(dispatched) == marker);
                            continue;
                        }
                        if (obj instanceof Throwable) {
                            return;
                        }
                        do {
                            if (state.compareAndSet(dispatched, obj, null)) {
                                break retry;
                            }
                        } while (state.get(dispatched) == obj);
                    }
                }
                call.cancelWith(cause);
                if (!call.isReusable()) {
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
