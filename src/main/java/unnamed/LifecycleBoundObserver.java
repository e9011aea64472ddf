/*
 * Ties an observer of a LiveData to a host's lifecycle. The observer counts as active only while
 * the host's state is STARTED or later. When the host reaches DESTROYED, its callback is removed
 * from the LiveData. Detaching removes this wrapper from the host's lifecycle observers, and each
 * other state change goes to the inherited activeStateChanged.
 */
package unnamed;

public final class LifecycleBoundObserver extends ObserverWrapper implements OnStateChangeListener {
	public final LifecycleHost owner;
	public final LiveData observable;

	public LifecycleBoundObserver(LiveData observable, LifecycleHost lifecycleOwner, Observer observer) {
		super(observable, observer);
		this.observable = observable;
		this.owner = lifecycleOwner;
	}

	@Override
	public final boolean isAttachedTo(LifecycleHost lifecycleOwner) {
		return this.owner == lifecycleOwner;
	}

	@Override
	public final boolean shouldBeActive() {
		return this.owner.lifecycle().state.isAtLeast(LifecycleState.STARTED);
	}

	@Override
	public final void detachObserver() {
		this.owner.lifecycle().removeObserver(this);
	}

	@Override
	public final void onStateChanged(LifecycleHost source, LifecycleEvent event) {
		LifecycleHost host = this.owner;
		LifecycleState state = host.lifecycle().state;
		// On DESTROYED it returns at once, so no final activeStateChanged call is made.
		if (state == LifecycleState.DESTROYED) {
			this.observable.removeObserver(this.callback);
			return;
		}
		// Repeat until the state no longer changes while being handled
		LifecycleState previous = null;
		// For example, if activeStateChanged moves the host from STARTED to RESUMED, the next pass
		// reads RESUMED and calls it again. The loop stops once a pass reads the same state as the
		// pass before.
		for (LifecycleState current = state; previous != current; current = host.lifecycle().state) {
			activeStateChanged(shouldBeActive());
			previous = current;
		}
	}
}
