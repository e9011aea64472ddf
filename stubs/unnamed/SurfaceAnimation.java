// Stand-in for the camera library: an animation of a surface's bounds or scale.
package unnamed;

public interface SurfaceAnimation {
}
