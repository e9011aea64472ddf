// Stand-in for Kotlin standard-library collection functions (kotlin.collections).
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Set;

import kotlin.jvm.functions.Function1;

public final class CollectionUtils {

    /** drop(1): a new list without the first element. */
    public static <T> List<T> dropFirst(List<T> list) {
        return new ArrayList<>(list.subList(Math.min(1, list.size()), list.size()));
    }

    public static <T> T first(Iterable<T> items) {
        if (items instanceof List) {
            List<T> list = (List<T>) items;
            if (list.isEmpty()) {
                throw new NoSuchElementException("List is empty.");
            }
            return list.get(0);
        }
        Iterator<T> iterator = items.iterator();
        if (!iterator.hasNext()) {
            throw new NoSuchElementException("Collection is empty.");
        }
        return iterator.next();
    }

    public static <T> T firstOrNull(List<T> list) {
        return list.isEmpty() ? null : list.get(0);
    }

    public static <T> T last(List<T> list) {
        if (list.isEmpty()) {
            throw new NoSuchElementException("List is empty.");
        }
        return list.get(list.size() - 1);
    }

    /**
     * joinToString(separator = ", ", prefix = "", postfix = "", limit = -1, truncated = "...",
     * transform = null). mask is the default-argument mask of the Kotlin call: bit 1 separator,
     * 2 prefix, 4 postfix, 8 limit, 16 truncated, 32 transform. Every call site leaves limit and
     * truncated at their defaults, so nothing is truncated.
     */
    public static String joinToString(Iterable<?> items, CharSequence separator, CharSequence prefix, CharSequence postfix, Function1 transform, int mask) {
        if ((mask & 1) != 0) {
            separator = ", ";
        }
        if ((mask & 2) != 0) {
            prefix = "";
        }
        if ((mask & 4) != 0) {
            postfix = "";
        }
        if ((mask & 32) != 0) {
            transform = null;
        }
        StringBuilder builder = new StringBuilder(prefix);
        int count = 0;
        for (Object element : items) {
            if (++count > 1) {
                builder.append(separator);
            }
            builder.append(transform != null ? transform.invoke(element) : element);
        }
        return builder.append(postfix).toString();
    }

    /** sorted(): a new list in natural order. */
    public static <T extends Comparable<? super T>> List<T> sorted(Iterable<T> items) {
        List<T> list = IterableExt.toList(items);
        Collections.sort(list);
        return list;
    }

    /** toSet(): the distinct elements in their first-seen order. */
    public static <T> Set<T> toSet(Iterable<T> items) {
        Set<T> set = new LinkedHashSet<>();
        for (T item : items) {
            set.add(item);
        }
        return set;
    }

    /** items + element: a new list with the element appended. */
    public static <T> ArrayList<T> withElement(T element, Collection<? extends T> items) {
        ArrayList<T> list = new ArrayList<>(items.size() + 1);
        list.addAll(items);
        list.add(element);
        return list;
    }
}
