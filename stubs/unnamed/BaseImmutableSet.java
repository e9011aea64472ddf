// Stand-in for Guava's ImmutableSet: a read-only set that can copy itself into an array.
package unnamed;

import java.util.AbstractSet;

public abstract class BaseImmutableSet extends AbstractSet {
    /** Copies the elements into dst from index 0 and returns how many were copied. */
    public abstract int copyInto(Object[] dst);
}
