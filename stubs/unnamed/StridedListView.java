// Stand-in for Guava's RegularImmutableMap keys-or-values list: every second slot of the table from offset.
package unnamed;

public final class StridedListView extends ImmutableList {
    public final transient Object[] table;
    public final transient int offset;
    public final transient int count;

    public StridedListView(Object[] table, int offset, int count) {
        this.table = table;
        this.offset = offset;
        this.count = count;
    }

    @Override
    public Object get(int index) {
        com.google.common.base.Preconditions.checkElementIndex(index, this.count);
        return this.table[2 * index + this.offset];
    }

    @Override
    public int size() {
        return this.count;
    }
}
