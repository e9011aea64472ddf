/*
 * Wraps an observer for a LiveData so that shouldBeActive answers true on every call.
 */
package unnamed;

public final class AlwaysActiveObserver extends ObserverWrapper {
    @Override
    public final boolean shouldBeActive() {
        return true;
    }

    public AlwaysActiveObserver(LiveData data, Observer observer) {
        super(data, observer);
    }
}
