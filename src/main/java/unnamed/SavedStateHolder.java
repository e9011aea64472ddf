/*
 * Links a ChannelHolder to state that is computed lazily, under synchronisation, from a
 * StateSource; restored and restoredState start as false and null.
 */
package unnamed;

import android.os.Bundle;

public final class SavedStateHolder
implements StateProvider {
    public final ChannelHolder owner;
    public boolean restored;
    public Bundle restoredState;
    public final SynchronizedLazy lazyState;

    public SavedStateHolder(ChannelHolder owner, StateSource source) {
        this.owner = owner;
        this.lazyState = new SynchronizedLazy(new IndexedFunction(10, source));
    }
}
