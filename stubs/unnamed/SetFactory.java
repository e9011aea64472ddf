// Stand-in for the Kotlin standard library's setOf(vararg) (kotlin.collections).
package unnamed;

import java.util.Set;

public final class SetFactory {

    public static <T> Set<T> of(T[] items) {
        return ArrayExt.setOf(items);
    }
}
