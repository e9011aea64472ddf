// Stand-in for androidx.window's adapter from the extensions' WindowLayoutInfo to its own.
package unnamed;

import android.content.Context;

import androidx.window.extensions.layout.WindowLayoutInfo;

import java.util.ArrayList;
import java.util.List;

public final class LayoutAdapter {
    public static LayoutSnapshot translate(Context context, WindowLayoutInfo info) {
        List features = info.getDisplayFeatures();
        return new LayoutSnapshot(features == null ? new ArrayList() : new ArrayList(features));
    }
}
