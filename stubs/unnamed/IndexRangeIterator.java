// Stand-in for the Kotlin standard library's IntProgressionIterator (kotlin.ranges), step 1.
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class IndexRangeIterator implements Iterator<Integer> {
    public final int last;
    public boolean hasMore;
    public int next;

    public IndexRangeIterator(int first, int last) {
        this.last = last;
        this.hasMore = first <= last;
        this.next = this.hasMore ? first : last;
    }

    @Override
    public boolean hasNext() {
        return hasMore;
    }

    @Override
    public Integer next() {
        return nextInt();
    }

    public int nextInt() {
        int value = next;
        if (value == last) {
            if (!hasMore) {
                throw new NoSuchElementException();
            }
            hasMore = false;
        } else {
            next++;
        }
        return value;
    }
}
