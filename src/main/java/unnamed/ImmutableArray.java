package unnamed;

import java.util.Objects;

public final class ImmutableArray extends ImmutableList
{
    public static final ImmutableArray EMPTY =
            new ImmutableArray(new Object[0], 0);

    public final transient Object[] array;
    public final transient int length;

    /**
     * The array is kept, not copied; length may be below array.length, and slots past it are
     * ignored.
     */
    public ImmutableArray(Object[] array, int length) {
        this.array = array;
        this.length = length;
    }

    // copies the elements into dst and returns how many were copied
    @Override
    public final int copyIntoArray(Object[] dst) {
        // dst must hold at least length slots from index 0, or arraycopy throws.
        System.arraycopy(array, 0, dst, 0, length);
        return length;
    }

    // end of the used range in the backing array
    @Override
    public final int internalArrayEnd() {
        return length;
    }

    // start of the used range in the backing array
    @Override
    public final int internalArrayStart() {
        return 0;
    }

    @Override
    public final Object[] internalArray() {
        return array;
    }

    @Override
    public final Object get(int index) {
        // Bounds come from length rather than array.length; a null slot throws.
        com.google.common.base.Preconditions.checkElementIndex(index, length);
        Object object = array[index];
        Objects.requireNonNull(object);
        return object;
    }

    @Override
    public final int size() {
        return length;
    }
}
