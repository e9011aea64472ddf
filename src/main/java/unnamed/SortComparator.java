package unnamed;

import android.util.Rational;

import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

// Mode 0 orders rationals by how close they are to a reference ratio; any
// other mode orders groups by the earliest position of their items in a
// reference list.
public final class SortComparator implements Comparator {
    public final int mode;
    public final Object reference;

    public SortComparator(int mode, Object reference) {
        this.mode = mode;
        this.reference = reference;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        int mode = this.mode;
        Object reference = this.reference;
        switch (mode) {
            default: {
                // An item missing from the order list has index -1, so it sorts before every
                // listed item.
                List order = ((PriorityOrder) reference).order;
                Iterator iterator = ((ItemGroup) obj).items.iterator();
                // Each group's key is the smallest index among its items, for example indexes 4, 1
                // and 7 give 1.
                if (iterator.hasNext()) {
                    Integer n = order.indexOf((GroupItem) iterator.next());
                    while (iterator.hasNext()) {
                        Integer n2 = order.indexOf((GroupItem) iterator.next());
                        if (n.compareTo(n2) <= 0) continue;
                        n = n2;
                    }
                    Iterator iterator2 = ((ItemGroup) obj2).items.iterator();
                    if (iterator2.hasNext()) {
                        Integer other = order.indexOf((GroupItem) iterator2.next());
                        while (iterator2.hasNext()) {
                            Integer candidate = order.indexOf((GroupItem) iterator2.next());
                            if (other.compareTo(candidate) <= 0) continue;
                            other = candidate;
                        }
                        return n.compareTo(other);
                    }
                }
                // Reached when either group has no items; the two groups then compare as equal.
                CommonUtil.reportEmpty();
                return 0;
            }
            case 0: {
                Rational rational = (Rational) obj;
                Rational rational2 = (Rational) obj2;
                Rational target = (Rational) reference;
                float f = rational.floatValue();
                float f2 = target.floatValue();
                // The min/max ratio lies in (0, 1], and 1 means an exact match. With target 16/9
                // (about 1.778), 4/3 gives 0.75 and 16/9 gives 1.0.
                f = f > f2 ? f2 / f : f / f2;
                float g = rational2.floatValue();
                f2 = target.floatValue();
                g = g > f2 ? f2 / g : g / f2;
                // The arguments are swapped so the closest ratio sorts first.
                return Float.compare(g, f);
            }
        }
    }
}
