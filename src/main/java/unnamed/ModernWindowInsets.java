package unnamed;

import android.view.View;
import android.view.WindowInsets;

public class ModernWindowInsets extends BaseWindowInsets {
    /**
     * Wraps the platform's consumed insets with no view.
     */
    public static final WindowInsetsCompat CONSUMED = WindowInsetsCompat.wrap(null, WindowInsets.CONSUMED);

    public ModernWindowInsets(WindowInsetsCompat wrapper, WindowInsets windowInsets) {
        super(wrapper, windowInsets);
    }

    @Override
    public Insets getInsets(int i) {
        // The type mask goes through InsetTypes.toPlatformType before the platform query;
        // isVisible and getInsetsIgnoringVisibility do the same.
        return Insets.of(this.platformInsets.getInsets(InsetTypes.toPlatformType(i)));
    }

    @Override
    public Insets getInsetsIgnoringVisibility(int i) {
        return Insets.of(this.platformInsets.getInsetsIgnoringVisibility(InsetTypes.toPlatformType(i)));
    }

    @Override
    public void setRootView(View view) {
    }

    @Override
    public boolean isVisible(int i) {
        return this.platformInsets.isVisible(InsetTypes.toPlatformType(i));
    }
}
