package unnamed;

import android.os.Bundle;

public final class SavedStateHolder
implements StateProvider {
    public final ChannelHolder owner;
    public boolean restored;
    public Bundle restoredState;
    public final SynchronizedLazy lazyState;

    /**
     * The state is created lazily from source the first time it is needed, not at construction.
     */
    public SavedStateHolder(ChannelHolder writeChannel, StateSource source) {
        this.owner = writeChannel;
        IndexedFunction function = new IndexedFunction(10, source);
        this.lazyState = new SynchronizedLazy(function);
    }
}
