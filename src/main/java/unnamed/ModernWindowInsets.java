/*
 * Window insets backed by the platform WindowInsets. Each query converts its type mask to the
 * platform form first, and results are wrapped in Insets.
 */
package unnamed;

import android.view.View;
import android.view.WindowInsets;

public class ModernWindowInsets extends BaseWindowInsets {
    public static final WindowInsetsCompat CONSUMED = WindowInsetsCompat.wrap(null, WindowInsets.CONSUMED);

    public ModernWindowInsets(WindowInsetsCompat wrapper, WindowInsets windowInsets) {
        super(wrapper, windowInsets);
    }

    @Override
    public Insets getInsets(int typeMask) {
        return Insets.of(this.platformInsets.getInsets(InsetTypes.toPlatformType(typeMask)));
    }

    @Override
    public Insets getInsetsIgnoringVisibility(int typeMask) {
        return Insets.of(this.platformInsets.getInsetsIgnoringVisibility(InsetTypes.toPlatformType(typeMask)));
    }

    /**
     * No root view is stored, since these queries read only the platform insets.
     */
    @Override
    public void setRootView(View view) {
    }

    @Override
    public boolean isVisible(int typeMask) {
        return this.platformInsets.isVisible(InsetTypes.toPlatformType(typeMask));
    }
}
