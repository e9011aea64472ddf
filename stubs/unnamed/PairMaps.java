// Stand-in for Kotlin standard-library map helpers (kotlin.collections mapCapacity, putAll(pairs)).
package unnamed;

import java.util.Map;

public final class PairMaps {

    public static int mapCapacity(int expectedSize) {
        return MapBuilder.capacity(expectedSize);
    }

    public static <K, V> void putPairs(Map<? super K, ? super V> map, KeyValuePair<K, V>[] pairs) {
        MapBuilder.putAll(map, pairs);
    }
}
