// Stand-in for the lifecycle library's lazy state initializers (merged lambdas): kind 4 for a StateHolder, kind 10 for a StateSource.
package unnamed;

public final class IndexedFunction implements ValueProvider {
    public final Object owner;

    public IndexedFunction(int kind, Object owner) {
        this.owner = owner;
    }

    /** Both kinds make a fresh state for their owner. */
    @Override
    public Object get() {
        return new StateSnapshot(this.owner);
    }
}
