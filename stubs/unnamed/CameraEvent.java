// Stand-in for the camera library: the base of the events sent to the camera controller.
package unnamed;

public abstract class CameraEvent {
}
