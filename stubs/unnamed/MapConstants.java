// Stand-in for the Kotlin standard library's empty map (kotlin.collections.emptyMap()).
package unnamed;

import java.util.Collections;
import java.util.Map;

public final class MapConstants {
    public static final Map EMPTY = Collections.emptyMap();
}
