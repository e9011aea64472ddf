// Stand-in for the camera library: the camera device a session belongs to.
package unnamed;

public interface DeviceHandle {
}
