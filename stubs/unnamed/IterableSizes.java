// Stand-in for the Kotlin standard library's collectionSizeOrDefault(10) (kotlin.collections).
package unnamed;

public final class IterableSizes {

    public static int sizeOrDefault(Iterable<?> items) {
        return CollectionSizes.sizeOrDefault(items);
    }
}
