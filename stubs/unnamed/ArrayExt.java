// Stand-in for Kotlin standard-library array functions (kotlin.collections ByteArray.joinToString, setOf).
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import kotlin.jvm.functions.Function1;

public final class ArrayExt {

    /**
     * joinToString over the bytes, each handed to transform as a Byte. mask as in
     * CollectionUtils.joinToString; prefix and postfix are always defaulted here.
     */
    public static String joinToString(byte[] bytes, CharSequence separator, Function1 transform, int mask) {
        List<Byte> items = new ArrayList<>(bytes.length);
        for (byte b : bytes) {
            items.add(b);
        }
        return CollectionUtils.joinToString(items, separator, null, null, transform, mask | 6);
    }

    /** setOf(vararg): the distinct elements in array order. */
    public static <T> Set<T> setOf(T[] items) {
        return new LinkedHashSet<>(Arrays.asList(items));
    }
}
