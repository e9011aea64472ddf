package unnamed;

public abstract class AbstractNode
{

    public final Observer callback;
    public final LiveData owner;
    public boolean selected;
    public int index;

    abstract public boolean isActive();


    public void onAttached(){}

    public boolean onEvent(LifecycleHost host){return false;}

    public AbstractNode( LiveData owner,  Observer observer) {
        this.owner = owner;
        index = -1;
        this.callback = observer;
    }

    /**
     * owner.activeCount moves by one only on a real change, so repeated calls with the same value leave the
     * count alone.
     */
    public final void setSelected(boolean value) {
        if (value != this.selected) {
            this.selected = value;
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
            if (this.selected)
                liveData.considerNotify(this);
        }
    }
}
