// Stand-in for the camera library: a camera start that failed; cameraCount is how many were found.
package unnamed;

public final class CameraInitException extends Exception {
    public final int cameraCount;

    public CameraInitException(String message, int cameraCount) {
        super(message);
        this.cameraCount = cameraCount;
    }
}
