// Stand-in for the camera library: the priority a configuration option was set with.
package unnamed;

public interface OptionPriority {
}
