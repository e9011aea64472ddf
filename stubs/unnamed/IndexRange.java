// Stand-in for the Kotlin standard library's IntRange (kotlin.ranges).
package unnamed;

import java.util.Iterator;

/**
 * Equality is identity, unlike Kotlin's IntRange.
 */
public final class IndexRange implements Iterable<Integer> {
    public final int first;
    public final int last;

    public IndexRange(int first, int last) {
        this.first = first;
        this.last = last;
    }

    @Override
    public Iterator<Integer> iterator() {
        return new IndexRangeIterator(first, last);
    }
}
