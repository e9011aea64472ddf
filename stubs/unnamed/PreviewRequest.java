// Stand-in for the camera library: the preview's request for a surface of the given resolution.
package unnamed;

import android.util.Size;
import android.view.Surface;

import java.util.concurrent.Executor;

public final class PreviewRequest {
    public final Size resolution;
    public Surface surface;
    public SurfaceReleaseListener releaseListener;

    public PreviewRequest(Size resolution) {
        this.resolution = resolution;
    }

    /** The camera draws into surface and, once done with it, tells listener. */
    public final void provideSurface(Surface surface, Executor executor, SurfaceReleaseListener listener) {
        this.surface = surface;
        this.releaseListener = listener;
    }
}
