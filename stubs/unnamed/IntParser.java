// Stand-in for the Kotlin standard library's String.toIntOrNull and toLongOrNull (kotlin.text).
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

    /** String.toLongOrNull: base 10 with an optional sign; null for anything else or a value outside long. */
    public static Long toLongOrNull(String text) {
        try {
            return Long.parseLong(text);
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
