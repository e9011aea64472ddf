// Stand-in for the camera library: the configuration of an output stream.
package unnamed;

public interface StreamConfig {
}
