// Stand-in for androidx.core's WindowInsetsCompat: window insets behind an implementation (field impl).
package unnamed;

import android.os.Build;
import android.view.View;
import android.view.WindowInsets;

public final class WindowInsetsCompat {
    public InsetsImpl impl;

    public WindowInsetsCompat() {
        this.impl = new InsetsImpl(this);
    }

    /** Wraps platform insets; the view is not used here. */
    public static WindowInsetsCompat wrap(View view, WindowInsets insets) {
        WindowInsetsCompat compat = new WindowInsetsCompat();
        compat.impl = Build.VERSION.SDK_INT >= 36
                ? new BoundingRectsWindowInsets(compat, insets)
                : new ModernWindowInsets(compat, insets);
        return compat;
    }
}
