// Stand-in for the Kotlin standard library's string concatenation (kotlin.jvm.internal.Intrinsics.stringPlus).
package unnamed;

public final class CodecUtils {

    public static String labeled(String label, Object value) {
        return label + value;
    }
}
