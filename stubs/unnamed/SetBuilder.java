// Stand-in for the Kotlin standard library's Array.asList (kotlin.collections).
package unnamed;

import java.util.Arrays;
import java.util.List;

public final class SetBuilder {

    public static <T> List<T> asList(T[] items) {
        return Arrays.asList(items);
    }
}
