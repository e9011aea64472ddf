// Stand-in for the camera library: a camera the library has opened.
package unnamed;

public interface ActiveCamera {
}
