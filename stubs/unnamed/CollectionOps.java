// Stand-in for Kotlin standard-library collection conversions (kotlin.collections toSet, toList, toMutableSet).
package unnamed;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public final class CollectionOps {

    public static <T> Set<T> toSet(Iterable<T> items) {
        return CollectionUtils.toSet(items);
    }

    public static <T> List<T> toList(Iterable<T> items) {
        return IterableExt.toList(items);
    }

    /** toMutableSet(): a LinkedHashSet, so first-seen order is kept. */
    public static <T> LinkedHashSet<T> toLinkedSet(Iterable<T> items) {
        LinkedHashSet<T> set = new LinkedHashSet<>();
        for (T item : items) {
            set.add(item);
        }
        return set;
    }
}
