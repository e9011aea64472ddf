// Stand-in for the Kotlin standard library's Iterable.toList (kotlin.collections).
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class IterableExt {

    /** A new list holding the elements in iteration order. */
    public static <T> List<T> toList(Iterable<T> items) {
        List<T> list = new ArrayList<>();
        for (T item : items) {
            list.add(item);
        }
        return list;
    }
}
