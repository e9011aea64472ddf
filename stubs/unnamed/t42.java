// Stand-in for Guava's Preconditions.checkElementIndex.
package unnamed;

public final class t42 {
    public static int a(int index, int size) {
        if (index < 0 || index >= size) {
            throw new IndexOutOfBoundsException("index (" + index + ") must be in [0, " + size + ")");
        }
        return index;
    }
}
