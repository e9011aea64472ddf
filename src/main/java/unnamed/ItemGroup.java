package unnamed;

import java.util.Collection;

/** A group of GroupItems, ordered by SortComparator by its earliest item. */
public final class ItemGroup {
    public final Collection items;

    public ItemGroup(Collection items) {
        this.items = items;
    }
}
