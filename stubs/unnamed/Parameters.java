// Stand-in for the camera library: a camera's request parameters.
package unnamed;

public interface Parameters {
}
