// Stand-in for the Kotlin standard library's listOf(vararg) (kotlin.collections).
package unnamed;

import java.util.List;

public final class ListFactory {

    public static <T> List<T> of(T[] items) {
        return StringArrays.listOf(items);
    }
}
