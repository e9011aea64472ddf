// Stand-in for the camera library: the key of a configuration option.
package unnamed;

public interface ConfigOption {
}
