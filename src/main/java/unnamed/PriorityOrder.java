package unnamed;

import java.util.List;

/** The reference list whose positions SortComparator orders groups by. */
public final class PriorityOrder {
    public final List order;

    public PriorityOrder(List order) {
        this.order = order;
    }
}
