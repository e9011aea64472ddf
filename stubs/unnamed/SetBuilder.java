// Stand-in for Kotlin standard-library array helpers (kotlin.collections setOf, Array.asList).
package unnamed;

import java.util.Arrays;
import java.util.List;
import java.util.Set;

public final class SetBuilder {

    public static <T> List<T> asList(T[] items) {
        return Arrays.asList(items);
    }

    public static <T> Set<T> setOf(T[] items) {
        return ArrayExt.setOf(items);
    }
}
