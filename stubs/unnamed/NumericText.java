// Stand-in for the Kotlin standard library's check behind String.toDoubleOrNull (kotlin.text).
package unnamed;

public final class NumericText {

    /** True for any text Double.parseDouble accepts, e.g. "1.7E9" as Double.toString writes it. */
    public static boolean isDouble(String text) {
        try {
            Double.parseDouble(text);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
