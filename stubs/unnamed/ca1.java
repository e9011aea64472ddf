// Stand-in for androidx.core's WindowInsetsCompat: window insets behind an implementation (field a).
package unnamed;

import android.os.Build;
import android.view.View;
import android.view.WindowInsets;

public final class ca1 {
    public InsetsImpl a;

    public ca1() {
        this.a = new InsetsImpl(this);
    }

    /** Wraps platform insets; the view is not used here. */
    public static ca1 wrap(View view, WindowInsets insets) {
        ca1 compat = new ca1();
        compat.a = Build.VERSION.SDK_INT >= 36
                ? new BoundingRectsWindowInsets(compat, insets)
                : new ModernWindowInsets(compat, insets);
        return compat;
    }
}
