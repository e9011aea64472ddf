package unnamed;

public abstract class AbstractNode
{

    public final pi0 callback;
    public final xf0 owner;
    public boolean selected;
    public int index;

    abstract public boolean isActive();


    public void onAttached(){}

    public boolean onEvent(LifecycleHost block){return false;}

    public AbstractNode( xf0 owner,  pi0 onEvent) {
        this.owner = owner;
        index = -1;
        this.callback = onEvent;
    }

    /**
     * owner.c moves by one only on a real change, so repeated calls with the same value leave the
     * count alone.
     */
    public final void setSelected(boolean value) {
        if (value != this.selected) {
            this.selected = value;
            xf0 observer = this.owner;
            int previousCount = observer.c;
            observer.c = previousCount + (value ? 1 : -1);
            // d stops nested calls from entering the loop again; finally resets it even if the
            // loop throws.
            if (!observer.d) {
                observer.d = true;

                try {
                    // re-read the active count until it no longer changes; going from zero to
                    // some tells the owner it became active, going back to zero that it is not
                    while (previousCount != observer.c) {
                        boolean activated = previousCount == 0 && observer.c > 0;
                        boolean deactivated = previousCount > 0 && observer.c == 0;
                        previousCount = observer.c;
                        if (activated) {
                            observer.onActive();
                        } else if (deactivated) {
                            observer.onInactive();
                        }
                    }
                } finally {
                    observer.d = false;
                }

            }
            if (this.selected)
                observer.c(this);
        }
    }
}
