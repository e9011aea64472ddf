/*
 * Classifies a byte as a UTF-8 continuation byte or not.
 */
package unnamed;

public abstract class Utf8Utils {
    public static boolean isNotContinuationByte(byte b) {
        // Signed bytes 0x80 to 0xBF are -128 to -65, so anything above -65 (ASCII or a lead byte)
        // is not a continuation byte.
        return b > -65;
    }
}
