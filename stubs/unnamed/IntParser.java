// Stand-in for the Kotlin standard library's String.toIntOrNull (kotlin.text).
package unnamed;

public final class IntParser {

    /** Base 10 with an optional sign; null for anything else or a value outside int. */
    public static Integer toIntOrNull(String text) {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public static Integer parseOrNull(String text) {
        return toIntOrNull(text);
    }
}
