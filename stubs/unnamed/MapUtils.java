// Stand-in for the Kotlin standard library's mapOf(vararg pairs) (kotlin.collections).
package unnamed;

import java.util.Map;

public final class MapUtils {

    public static <K, V> Map<K, V> mapOf(KeyValuePair<K, V>... pairs) {
        return MapBuilder.of(pairs);
    }
}
