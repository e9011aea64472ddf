// Stand-in for the camera library: turns use cases into a session configuration.
package unnamed;

public interface SessionConfigAdapter {
}
