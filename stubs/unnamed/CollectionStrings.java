// Stand-in for the Kotlin standard library's Iterable.joinToString (kotlin.collections).
package unnamed;

import kotlin.jvm.functions.Function1;

public final class CollectionStrings {

    /** mask as in CollectionUtils.joinToString. */
    public static String joinToString(Iterable<?> items, CharSequence separator, CharSequence prefix, CharSequence postfix, Function1 transform, int mask) {
        return CollectionUtils.joinToString(items, separator, prefix, postfix, transform, mask);
    }
}
