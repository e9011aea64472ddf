// Stand-in for the Kotlin standard library's ByteArray.joinToString (kotlin.collections).
package unnamed;

import kotlin.jvm.functions.Function1;

public final class ArrayStrings {

    public static String joinToString(byte[] bytes, CharSequence separator, Function1 transform, int mask) {
        return ArrayExt.joinToString(bytes, separator, transform, mask);
    }
}
