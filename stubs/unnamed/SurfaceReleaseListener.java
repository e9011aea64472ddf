// Stand-in for the barcode-scanner plugin: told when the camera no longer uses a surface; kind 1 releases it.
package unnamed;

import android.view.Surface;

import java.util.function.Consumer;

public final class SurfaceReleaseListener implements Consumer {
    public final int kind;
    public final Object target;

    public SurfaceReleaseListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void accept(Object result) {
        switch (this.kind) {
            default:
                ((Surface) this.target).release();
                return;
        }
    }
}
