// Stand-in for androidx.lifecycle's SavedStateHandlesVM: the saved state kept for one owner.
package unnamed;

public final class StateSnapshot {
    public StateSnapshot(Object owner) {
    }
}
