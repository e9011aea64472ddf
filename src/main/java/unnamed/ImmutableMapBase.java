/*
 * An immutable Map base whose reads all go through the concrete ArrayBackedMap it casts itself to,
 * using that map's table array and count. entrySet, keySet and values build their views over the
 * table on first use and keep them in transient fields, so each view is made once per instance and
 * is rebuilt lazily after deserialization. equals, hashCode and toString work through the entry
 * view, and every mutating method throws UnsupportedOperationException.
 */
package unnamed;

import java.io.Serializable;
import java.util.Collection;
import java.util.Map;
import java.util.Set;

public abstract class ImmutableMapBase implements Map, Serializable {
    /**
     * These caches start null; being transient keeps them out of the serialized form.
     */
    public transient EntrySetView entrySetCache;
    public transient MapKeySetView keySetCache;
    public transient StridedListView valuesCache;

    @Override
    public final void clear() {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean containsKey(Object key) {
        // Relies on get returning null for an absent key; subclasses supply get.
        return get(key) != null;
    }

    @Override
    public final boolean containsValue(Object value) {
        // Shares the same cached value view that values() returns, which starts at table index 1.
        StridedListView values = this.valuesCache;
        if (values == null) {
            ArrayBackedMap map = (ArrayBackedMap) this;
            values = new StridedListView(map.table, 1, map.count);
            this.valuesCache = values;
        }
        return values.contains(value);
    }

    @Override
    public final Set entrySet() {
        EntrySetView entries = this.entrySetCache;
        if (entries == null) {
            ArrayBackedMap map = (ArrayBackedMap) this;
            entries = new EntrySetView(map, map.table, map.count);
            this.entrySetCache = entries;
        }
        return entries;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Map)) {
            return false;
        }
        Map map = (Map) other;
        // Compares entry sets, so any Map with equal entries is equal whatever its class.
        return entrySet().equals(map.entrySet());
    }

    @Override
    public final Object getOrDefault(Object key, Object defaultValue) {
        Object value = get(key);
        return value != null ? value : defaultValue;
    }

    @Override
    public final int hashCode() {
        int hash = 0;
        EntrySetView entries = this.entrySetCache;
        if (entries == null) {
            ArrayBackedMap map = (ArrayBackedMap) this;
            entries = new EntrySetView(map, map.table, map.count);
            this.entrySetCache = entries;
        }
        // Sums the entry hash codes, so the result does not depend on iteration order, as the Map
        // contract requires for equal maps.
        for (Object next : entries) {
            hash += next != null ? next.hashCode() : 0;
        }
        return hash;
    }

    @Override
    public final boolean isEmpty() {
        return ((ArrayBackedMap) this).size() == 0;
    }

    @Override
    public final Set keySet() {
        MapKeySetView keys = this.keySetCache;
        if (keys == null) {
            ArrayBackedMap map = (ArrayBackedMap) this;
            // The key view starts at table index 0 and the value view at index 1, both over count
            // entries.
            StridedListView keyList = new StridedListView(map.table, 0, map.count);
            keys = new MapKeySetView(map, keyList);
            this.keySetCache = keys;
        }
        return keys;
    }

    @Override
    public final Object put(Object key, Object value) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void putAll(Map map) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final Object remove(Object key) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final String toString() {
        int size = ((ArrayBackedMap) this).count;
        // A negative count is reported through Failures.raise; null is returned only if that call
        // returns.
        if (size < 0) {
            Failures.raise(EncoderUtil.prefixed(size, "size cannot be negative but was: "));
            return null;
        }
        // Presizes at 8 chars per entry, computed in long and capped at 2^30 so the int cast
        // cannot overflow: a count of 3 gives capacity 24.
        StringBuilder sb = new StringBuilder((int) Math.min(size * 8L, 1073741824L));
        sb.append('{');
        boolean first = true;
        for (Object next : entrySet()) {
            if (!first) {
                sb.append(", ");
            }
            Map.Entry entry = (Map.Entry) next;
            sb.append(entry.getKey());
            sb.append('=');
            sb.append(entry.getValue());
            first = false;
        }
        sb.append('}');
        return sb.toString();
    }

    @Override
    public final Collection values() {
        StridedListView values = this.valuesCache;
        if (values == null) {
            ArrayBackedMap map = (ArrayBackedMap) this;
            values = new StridedListView(map.table, 1, map.count);
            this.valuesCache = values;
        }
        return values;
    }

    @Override
    public abstract Object get(Object key);
}
