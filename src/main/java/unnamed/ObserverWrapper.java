package unnamed;

public abstract class ObserverWrapper
{

    public final Observer callback;
    public final LiveData owner;
    public boolean active;
    public int index;

    abstract public boolean shouldBeActive();


    public void detachObserver(){}

    public boolean isAttachedTo(LifecycleHost host){return false;}

    public ObserverWrapper( LiveData owner,  Observer observer) {
        this.owner = owner;
        index = -1;
        this.callback = observer;
    }

    /**
     * owner.activeCount moves by one only on a real change, so repeated calls with the same value leave the
     * count alone.
     */
    public final void activeStateChanged(boolean value) {
        if (value != this.active) {
            this.active = value;
            LiveData liveData = this.owner;
            int previousCount = liveData.activeCount;
            liveData.activeCount = previousCount + (value ? 1 : -1);
            // changingActiveState stops nested calls from entering the loop again; finally resets it even if the
            // loop throws.
            if (!liveData.changingActiveState) {
                liveData.changingActiveState = true;

                try {
                    // re-read the active count until it no longer changes; going from zero to
                    // some tells the owner it became active, going back to zero that it is not
                    while (previousCount != liveData.activeCount) {
                        boolean activated = previousCount == 0 && liveData.activeCount > 0;
                        boolean deactivated = previousCount > 0 && liveData.activeCount == 0;
                        previousCount = liveData.activeCount;
                        if (activated) {
                            liveData.onActive();
                        } else if (deactivated) {
                            liveData.onInactive();
                        }
                    }
                } finally {
                    liveData.changingActiveState = false;
                }

            }
            if (this.active)
                liveData.considerNotify(this);
        }
    }
}
