// Stand-in for Kotlin standard-library list edits (kotlin.collections addAll, MutableList.removeAll(predicate)).
package unnamed;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.functions.Function1;

public final class ListUtils {

    /** Adds every element of elements to target; true when target changed. */
    public static <T> boolean addAllTo(Iterable<? extends T> elements, Collection<T> target) {
        boolean changed = false;
        for (T element : elements) {
            if (target.add(element)) {
                changed = true;
            }
        }
        return changed;
    }

    /** Removes each element for which predicate returns TRUE; true when any was removed. */
    public static boolean removeIf(List<?> list, Function1 predicate) {
        boolean removed = false;
        for (Iterator<?> iterator = list.iterator(); iterator.hasNext();) {
            if ((Boolean) predicate.invoke(iterator.next())) {
                iterator.remove();
                removed = true;
            }
        }
        return removed;
    }
}
