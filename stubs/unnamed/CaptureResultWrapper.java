// Stand-in for the camera library: a wrapper around the framework's capture result.
package unnamed;

import android.hardware.camera2.CaptureResult;

public final class CaptureResultWrapper {
    public CaptureResult captureResult;
}
