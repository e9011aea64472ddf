// Stand-in for the Kotlin standard library's CharSequence.isBlank (kotlin.text).
package unnamed;

public final class TextChecks {

    public static boolean isBlank(CharSequence text) {
        return StringExt.isBlank(text);
    }
}
