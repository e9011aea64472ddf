/*
 * Comparator with two behaviours, chosen by mode at construction, that share one reference object:
 * a target Rational in mode 0 and a PriorityOrder in other modes.
 */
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
    public final int compare(Object first, Object second) {
        int mode = this.mode;
        Object reference = this.reference;
        switch (mode) {
            default: {
                List order = ((PriorityOrder) reference).order;
                Iterator iterator = ((ItemGroup) first).items.iterator();
                if (iterator.hasNext()) {
                    // A group's key is the smallest indexOf over its items. An item missing from
                    // order yields -1, so it ranks ahead of every listed item.
                    Integer key = order.indexOf((GroupItem) iterator.next());
                    while (iterator.hasNext()) {
                        Integer candidate = order.indexOf((GroupItem) iterator.next());
                        if (key.compareTo(candidate) <= 0) continue;
                        key = candidate;
                    }
                    Iterator otherIterator = ((ItemGroup) second).items.iterator();
                    if (otherIterator.hasNext()) {
                        Integer other = order.indexOf((GroupItem) otherIterator.next());
                        while (otherIterator.hasNext()) {
                            Integer candidate = order.indexOf((GroupItem) otherIterator.next());
                            if (other.compareTo(candidate) <= 0) continue;
                            other = candidate;
                        }
                        // For example, with order [a, b, c], group {c, b} gets 1 and group {c}
                        // gets 2, so the first group sorts before the second.
                        return key.compareTo(other);
                    }
                }
                // Reached when either group is empty; the empty case is reported and the pair
                // compares as equal.
                CommonUtil.reportEmpty();
                return 0;
            }
            case 0: {
                Rational firstRatio = (Rational) first;
                Rational secondRatio = (Rational) second;
                Rational target = (Rational) reference;
                float firstCloseness = firstRatio.floatValue();
                float targetValue = target.floatValue();
                // Closeness is the smaller ratio divided by the larger, so it lies in (0, 1], with
                // 1 for an exact match. For example, against a target of 16/9 (about 1.778), 4/3
                // (about 1.333) gives 0.75.
                firstCloseness = firstCloseness > targetValue ? targetValue / firstCloseness : firstCloseness / targetValue;
                float secondCloseness = secondRatio.floatValue();
                targetValue = target.floatValue();
                secondCloseness = secondCloseness > targetValue ? targetValue / secondCloseness : secondCloseness / targetValue;
                // The arguments are swapped so that closer ratios sort first; against a 16/9
                // target, 16/9 comes before 4/3 because 1 is greater than 0.75.
                return Float.compare(secondCloseness, firstCloseness);
            }
        }
    }
}
