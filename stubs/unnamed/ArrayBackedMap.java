// Stand-in for Guava's RegularImmutableMap: a read-only map over one array of alternating keys and values.
package unnamed;

public final class ArrayBackedMap extends ImmutableMapBase {
    public final transient Object[] table;
    public final transient int count;

    public ArrayBackedMap(Object[] table, int count) {
        this.table = table;
        this.count = count;
    }

    @Override
    public Object get(Object key) {
        if (key == null) {
            return null;
        }
        for (int i = 0; i < this.count; i++) {
            if (key.equals(this.table[2 * i])) {
                return this.table[2 * i + 1];
            }
        }
        return null;
    }

    @Override
    public int size() {
        return this.count;
    }
}
