// Stand-in for the camera library: the text form of a camera id.
package unnamed;

public final class CameraId {
    public static String toString(String cameraId) {
        return "CameraId(value=" + cameraId + ")";
    }
}
