// Stand-in for the camera library: the camera-availability callback it registers with the CameraManager.
package unnamed;

import android.hardware.camera2.CameraManager;

public class AvailabilityCallbackWrapper extends CameraManager.AvailabilityCallback {
}
