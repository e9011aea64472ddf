// Stand-in for the Kotlin standard library's Double.roundToLong (kotlin.math).
package unnamed;

public final class MathExt {

    public static long roundToLong(double value) {
        if (Double.isNaN(value)) {
            throw new IllegalArgumentException("Cannot round NaN value.");
        }
        return Math.round(value);
    }
}
