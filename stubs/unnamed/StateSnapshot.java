// Stand-in for androidx.lifecycle's SavedStateHandlesVM: the saved state kept for one owner.
package unnamed;

public final class StateSnapshot {
    public final Object owner;

    public StateSnapshot(Object owner) {
        this.owner = owner;
    }
}
