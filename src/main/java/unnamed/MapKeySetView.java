package unnamed;

import java.util.Iterator;

public final class MapKeySetView extends BaseImmutableSet {
    public final transient BaseImmutableMap map;
    public final transient BaseImmutableList list;

    public MapKeySetView(BaseImmutableMap map, BaseImmutableList list) {
        this.map = map;
        this.list = list;
    }

    @Override
    public final int copyInto(Object[] objArr) {
        return this.list.copyInto(objArr);
    }

    @Override
    public final boolean contains(Object obj) {
        return this.map.get(obj) != null;
    }

    @Override
    public final Iterator iterator() {
        return this.list.listIterator(0);
    }

    @Override
    public final int size() {
        return 1;
    }
}
