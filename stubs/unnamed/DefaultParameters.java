// Stand-in for the camera library: the default request parameters of a camera graph.
package unnamed;

import java.util.Map;

public interface DefaultParameters extends Map {
}
