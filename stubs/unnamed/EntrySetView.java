// Stand-in for Guava's RegularImmutableMap entry set: the entries of the alternating key/value table.
package unnamed;

import java.util.AbstractMap;
import java.util.AbstractSet;
import java.util.Iterator;
import java.util.NoSuchElementException;

public final class EntrySetView extends AbstractSet {
    public final transient Object[] table;
    public final transient int count;

    /**
     * In this stub the map argument is ignored, whereas Guava's entry set keeps the map it views.
     */
    public EntrySetView(ArrayBackedMap map, Object[] table, int count) {
        this.table = table;
        this.count = count;
    }

    @Override
    public Iterator iterator() {
        return new Iterator() {
            private int index;

            @Override
            public boolean hasNext() {
                return index < count;
            }

            @Override
            public Object next() {
                if (index >= count) {
                    throw new NoSuchElementException();
                }
                int i = index++;
                return new AbstractMap.SimpleImmutableEntry(table[2 * i], table[2 * i + 1]);
            }
        };
    }

    @Override
    public int size() {
        return this.count;
    }
}
