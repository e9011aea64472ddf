// Stand-in for android.widget.CursorAdapter: an adapter whose data can be valid or not.
package unnamed;

import android.widget.BaseAdapter;

public abstract class ObservedAdapter extends BaseAdapter {
    public boolean dataValid;
}
