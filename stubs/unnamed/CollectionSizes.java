// Stand-in for the Kotlin standard library's collectionSizeOrDefault(10) (kotlin.collections).
package unnamed;

import java.util.Collection;

public final class CollectionSizes {

    /** The size of a collection, 10 for any other iterable (a capacity hint). */
    public static int sizeOrDefault(Iterable<?> items) {
        return items instanceof Collection ? ((Collection<?>) items).size() : 10;
    }
}
