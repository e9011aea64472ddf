// Stand-in for the camera library: a camera's characteristics, read by key.
package unnamed;

import android.hardware.camera2.CameraCharacteristics;

public interface CameraCharacteristicsProvider {
    Object get(CameraCharacteristics.Key key);
}
