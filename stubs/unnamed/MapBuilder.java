// Stand-in for Kotlin standard-library map builders (kotlin.collections mapOf, mapCapacity, putAll).
package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

public final class MapBuilder {

    /** mapOf(vararg pairs): an insertion-ordered map; a later pair replaces an earlier key. */
    public static <K, V> Map<K, V> of(KeyValuePair<K, V>... pairs) {
        Map<K, V> map = new LinkedHashMap<>(capacity(pairs.length));
        putAll(map, pairs);
        return map;
    }

    /** The initial HashMap capacity that holds expectedSize entries without a resize. */
    public static int capacity(int expectedSize) {
        if (expectedSize < 0) {
            return expectedSize;
        }
        if (expectedSize < 3) {
            return expectedSize + 1;
        }
        if (expectedSize < (1 << 30)) {
            return (int) (expectedSize / 0.75f + 1.0f);
        }
        return Integer.MAX_VALUE;
    }

    public static <K, V> void putAll(Map<? super K, ? super V> map, KeyValuePair<K, V>[] pairs) {
        for (KeyValuePair<K, V> pair : pairs) {
            map.put(pair.key, pair.value);
        }
    }
}
