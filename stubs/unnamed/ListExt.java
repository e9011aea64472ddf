// Stand-in for the Kotlin standard library's listOf(vararg) (kotlin.collections).
package unnamed;

import java.util.List;

public final class ListExt {

    public static <T> List<T> listOf(T[] items) {
        return StringArrays.listOf(items);
    }
}
