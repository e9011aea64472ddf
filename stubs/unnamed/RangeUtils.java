// Stand-in for Kotlin standard-library range functions (kotlin.ranges coerceIn, until).
package unnamed;

public final class RangeUtils {

    public static int coerceIn(int value, int minimum, int maximum) {
        if (minimum > maximum) {
            throw new IllegalArgumentException("Cannot coerce value to an empty range: maximum " + maximum + " is less than minimum " + minimum + ".");
        }
        return value < minimum ? minimum : value > maximum ? maximum : value;
    }

    /** from until to: the ints from from to to - 1, empty when to <= from. */
    public static IndexRange until(int from, int to) {
        if (to <= Integer.MIN_VALUE) {
            return new IndexRange(1, 0);
        }
        return new IndexRange(from, to - 1);
    }
}
