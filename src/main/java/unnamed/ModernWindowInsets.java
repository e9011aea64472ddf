package unnamed;

import android.view.View;
import android.view.WindowInsets;

public class ModernWindowInsets extends BaseWindowInsets {
    /**
     * Wraps the platform's consumed insets with no view.
     */
    public static final ca1 CONSUMED = ca1.wrap(null, WindowInsets.CONSUMED);

    public ModernWindowInsets(ca1 wrapper, WindowInsets windowInsets) {
        super(wrapper, windowInsets);
    }

    @Override
    public p70 getInsets(int i) {
        // The type mask goes through InsetTypes.toPlatformType before the platform query;
        // isVisible and getInsetsIgnoringVisibility do the same.
        return p70.of(this.platformInsets.getInsets(InsetTypes.toPlatformType(i)));
    }

    @Override
    public p70 getInsetsIgnoringVisibility(int i) {
        return p70.of(this.platformInsets.getInsetsIgnoringVisibility(InsetTypes.toPlatformType(i)));
    }

    @Override
    public void setRootView(View view) {
    }

    @Override
    public boolean isVisible(int i) {
        return this.platformInsets.isVisible(InsetTypes.toPlatformType(i));
    }
}
