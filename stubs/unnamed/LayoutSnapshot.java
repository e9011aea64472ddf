// Stand-in for androidx.window's WindowLayoutInfo: the display features of a window.
package unnamed;

import java.util.List;

public final class LayoutSnapshot {
    public final List displayFeatures;

    public LayoutSnapshot(List displayFeatures) {
        this.displayFeatures = displayFeatures;
    }
}
