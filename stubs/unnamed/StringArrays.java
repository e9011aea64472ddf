// Stand-in for Kotlin standard-library list builders (kotlin.collections listOf, arrayListOf).
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class StringArrays {

    /** listOf(vararg): a fixed-size list over the array, or the empty list. */
    public static <T> List<T> listOf(T[] items) {
        return items.length > 0 ? Arrays.asList(items) : Collections.<T>emptyList();
    }

    public static <T> List<T> singletonList(T item) {
        return Collections.singletonList(item);
    }

    public static <T> ArrayList<T> toArrayList(T[] items) {
        return new ArrayList<>(Arrays.asList(items));
    }
}
