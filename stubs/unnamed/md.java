// Stand-in for the camera library: the text form of a camera id.
package unnamed;

public final class md {
    public static String b(String cameraId) {
        return "CameraId(value=" + cameraId + ")";
    }
}
