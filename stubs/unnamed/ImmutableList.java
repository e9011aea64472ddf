// Stand-in for Guava's ImmutableList: a read-only list that can copy itself into an array.
package unnamed;

import java.util.AbstractList;

public abstract class ImmutableList extends AbstractList {
    /** Copies the elements into dst from index 0 and returns how many were copied. */
    public int copyIntoArray(Object[] dst) {
        int n = 0;
        for (Object element : this) {
            dst[n++] = element;
        }
        return n;
    }

    /** End of the used range in the backing array, for lists backed by one. */
    public int internalArrayEnd() {
        throw new UnsupportedOperationException();
    }

    /** Start of the used range in the backing array, for lists backed by one. */
    public int internalArrayStart() {
        throw new UnsupportedOperationException();
    }

    /** The backing array, or null when there is none. */
    public Object[] internalArray() {
        return null;
    }
}
