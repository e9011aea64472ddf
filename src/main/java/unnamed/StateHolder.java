package unnamed;

public final class StateHolder {
	public final StateStore store;
	public final StateScope scope;
	public final LazyValue lazyState;

	public StateHolder(StateStore store, StateScope scope) {
		this.store = store;
		this.scope = scope;
		this.lazyState = new LazyValue(new LazyInitializer(4, this));
	}

	public final StateSnapshot getState() {
		return (StateSnapshot) this.lazyState.getValue();
	}
}
