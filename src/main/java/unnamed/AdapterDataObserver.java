/*
 * Relays data-set change and invalidation events to one wrapped adapter, updating its validity
 * flag before that adapter notifies its own observers.
 */
package unnamed;

import android.database.DataSetObserver;

public final class AdapterDataObserver extends DataSetObserver {
    public final ObservedAdapter adapter;
    
    public AdapterDataObserver(final ObservedAdapter adapter) {
        super();
        this.adapter = adapter;
    }
    
    @Override
    public final void onChanged() {
        // Set before notifying so observers read the new state.
        this.adapter.dataValid = true;
        this.adapter.notifyDataSetChanged();
    }
    
    @Override
    public final void onInvalidated() {
        this.adapter.dataValid = false;
        this.adapter.notifyDataSetInvalidated();
    }
}
