// Stand-in for Kotlin standard-library string comparisons (kotlin.text startsWith, equals).
package unnamed;

public final class StringMatchExt {

    public static boolean startsWith(String text, String prefix, boolean ignoreCase) {
        return text.regionMatches(ignoreCase, 0, prefix, 0, prefix.length());
    }

    /** equals(other, ignoreCase = true); two nulls are equal. */
    public static boolean equalsIgnoreCase(String text, String other) {
        return text == null ? other == null : text.equalsIgnoreCase(other);
    }
}
