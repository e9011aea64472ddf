// Stand-in for the camera library: the settings of a surface animation.
package unnamed;

public interface AnimationConfig {
}
