package unnamed;

import android.view.View;
import android.view.WindowInsets;

public class ModernWindowInsets extends BaseWindowInsets {
    /**
     * Wraps the platform's consumed insets with no view.
     */
    public static final InsetsWrapper CONSUMED = InsetsWrapper.wrap(null, WindowInsets.CONSUMED);

    public ModernWindowInsets(InsetsWrapper wrapper, WindowInsets windowInsets) {
        super(wrapper, windowInsets);
    }

    @Override
    public InsetValues getInsets(int i) {
        // The type mask goes through InsetTypes.toPlatformType before the platform query;
        // isVisible and getInsetsIgnoringVisibility do the same.
        return InsetValues.of(this.platformInsets.getInsets(InsetTypes.toPlatformType(i)));
    }

    @Override
    public InsetValues getInsetsIgnoringVisibility(int i) {
        return InsetValues.of(this.platformInsets.getInsetsIgnoringVisibility(InsetTypes.toPlatformType(i)));
    }

    @Override
    public void setRootView(View view) {
    }

    @Override
    public boolean isVisible(int i) {
        return this.platformInsets.isVisible(InsetTypes.toPlatformType(i));
    }
}
