// Stand-in for the Kotlin standard library's MutableCollection.addAll(Iterable) (kotlin.collections).
package unnamed;

import java.util.Collection;

public final class ListOps {

    /** Adds every element of elements to target; true when target changed. */
    public static <T> boolean appendAll(Iterable<? extends T> elements, Collection<T> target) {
        boolean changed = false;
        for (T element : elements) {
            if (target.add(element)) {
                changed = true;
            }
        }
        return changed;
    }
}
