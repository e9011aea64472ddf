// Stand-in for the Kotlin standard library's String.startsWith(prefix, ignoreCase) (kotlin.text).
package unnamed;

public final class StringPrefixes {

    public static boolean startsWith(String text, String prefix, boolean ignoreCase) {
        return StringMatchExt.startsWith(text, prefix, ignoreCase);
    }
}
