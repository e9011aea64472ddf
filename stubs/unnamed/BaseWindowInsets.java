// Stand-in for androidx.core's WindowInsetsCompat implementation backed by platform WindowInsets.
package unnamed;

import android.graphics.Rect;
import android.view.View;
import android.view.WindowInsets;

import java.util.Collections;
import java.util.List;

public abstract class BaseWindowInsets extends InsetsImpl {
    public final WindowInsets platformInsets;

    public BaseWindowInsets(WindowInsetsCompat host, WindowInsets platformInsets) {
        super(host);
        this.platformInsets = platformInsets;
    }

    /**
     * Abstract in this stub; androidx's platform-backed implementation computes it from the
     * platform insets.
     */
    public abstract Insets getInsets(int typeMask);

    public abstract Insets getInsetsIgnoringVisibility(int typeMask);

    public abstract void setRootView(View view);

    public List<Rect> getBoundingRectsIgnoringVisibility(int typeMask) {
        return Collections.emptyList();
    }
}
