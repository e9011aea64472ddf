/*
 * Holds a store and a scope, and builds a StateSnapshot lazily on the first getState call through
 * a synchronized lazy, so concurrent callers share one computation.
 */
package unnamed;

public final class StateHolder {
	public final StateStore store;
	public final StateScope scope;
	public final SynchronizedLazy lazyState;

	public StateHolder(StateStore store, StateScope scope) {
		this.store = store;
		this.scope = scope;
		this.lazyState = new SynchronizedLazy(new IndexedFunction(4, this));
	}

	public final StateSnapshot getState() {
		return (StateSnapshot) this.lazyState.get();
	}
}
