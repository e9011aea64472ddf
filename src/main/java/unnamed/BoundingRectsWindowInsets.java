/*
 * Window insets that answer bounding-rectangle queries by converting the compat type mask with
 * InsetTypes.toPlatformType and passing it to the wrapped platform insets on every call.
 */
package unnamed;

import android.graphics.Rect;
import android.view.WindowInsets;

import java.util.List;

public final class BoundingRectsWindowInsets extends ModernWindowInsets {
    public BoundingRectsWindowInsets(WindowInsetsCompat wrapper, WindowInsets windowInsets) {
        super(wrapper, windowInsets);
    }

    @Override
    public void clearCache() {
    }

    @Override
    public List<Rect> getBoundingRects(int typeMask) {
        return this.platformInsets.getBoundingRects(InsetTypes.toPlatformType(typeMask));
    }

    @Override
    public List<Rect> getBoundingRectsIgnoringVisibility(int typeMask) {
        return this.platformInsets.getBoundingRectsIgnoringVisibility(InsetTypes.toPlatformType(typeMask));
    }
}
