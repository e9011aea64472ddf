// Stand-in for androidx.lifecycle's LiveData/MutableLiveData: a held value handed to observers that become active.
package unnamed;

public class LiveData {
    /** Number of active observers. */
    public int activeCount;
    /** Set while the active count is being changed. */
    public boolean changingActiveState;
    public Object value;

    public LiveData(Object value) {
        this.value = value;
    }

    public Object getValue() {
        return this.value;
    }

    /** Called when the number of active observers goes from zero to one. */
    protected void onActive() {
    }

    /** Called when the number of active observers goes back to zero. */
    protected void onInactive() {
    }

    /** Hands the current value to an observer that is active. */
    public void considerNotify(ObserverWrapper wrapper) {
        if (wrapper.active) {
            wrapper.callback.onChanged(this.value);
        }
    }

    /** Observers are not registered through this stand-in, so there is none to drop. */
    public void removeObserver(Observer observer) {
    }
}
