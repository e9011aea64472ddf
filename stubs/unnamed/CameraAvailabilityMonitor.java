// Stand-in for the camera library: watches camera availability through the CameraManager.
package unnamed;

import android.hardware.camera2.CameraManager;

public final class CameraAvailabilityMonitor {
    public CameraManager cameraManager;
}
