/*
 * A callable that, by kind, either builds a fresh RatioState at 1.0 spanning the source's range,
 * or wraps the source's current state in a new LiveData.
 */
package unnamed;

public final class ValueFactory implements TaskCallable {
	public final int kind;
	public final RatioStateSource source;

	public ValueFactory(RatioStateSource source, int kind) {
		this.kind = kind;
		this.source = source;
	}

	@Override
	public final Object call() {
		switch (this.kind) {
			case 0:
				return new RatioState(1.0f, source.rangeStart, source.rangeEnd);
			default:
				return new LiveData((RatioState) this.source.currentState.getValue());
		}
	}
}
