// Stand-in for the camera library: a visitor over configuration options.
package unnamed;

public interface OptionMatcher {
}
