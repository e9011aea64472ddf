// Stand-in for the barcode-scanner plugin: told when the camera no longer uses a surface; kind 1, the only kind constructed, releases it.
package unnamed;

import android.view.Surface;

import java.util.function.Consumer;

public final class SurfaceReleaseListener implements Consumer {
    public final Object target;

    public SurfaceReleaseListener(int kind, Object target) {
        this.target = target;
    }

    @Override
    public final void accept(Object result) {
        ((Surface) this.target).release();
    }
}
