// Stand-in for the camera library: turns camera graph states into camera states.
package unnamed;

public interface GraphStateAdapter {
}
