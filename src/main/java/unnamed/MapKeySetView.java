/*
 * Immutable key set backed by a map and a list of its keys. Membership is answered by a map
 * lookup, while size, iteration and array copying come from the list, so both must hold the same
 * keys.
 */
package unnamed;

import java.util.Iterator;

public final class MapKeySetView extends BaseImmutableSet {
    public final transient ImmutableMapBase map;
    public final transient ImmutableList list;

    public MapKeySetView(ImmutableMapBase map, ImmutableList list) {
        this.map = map;
        this.list = list;
    }

    @Override
    public final int copyInto(Object[] array) {
        return this.list.copyIntoArray(array);
    }

    @Override
    public final boolean contains(Object key) {
        // A key mapped to null would read as absent, so this relies on the map holding non-null
        // values.
        return this.map.get(key) != null;
    }

    @Override
    public final Iterator iterator() {
        return this.list.listIterator(0);
    }

    @Override
    public final int size() {
        return this.list.size();
    }
}
