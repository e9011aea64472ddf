// Stand-in for the protobuf lite runtime: byte-wide field access at raw offsets through sun.misc.Unsafe.
package unnamed;

import java.lang.reflect.Field;
import java.nio.ByteOrder;
import sun.misc.Unsafe;

/**
 * Reads and writes single bytes at raw offsets through Unsafe, either directly or by rewriting the
 * enclosing int word; unlike protobuf, whose check needs Unsafe to load and more methods,
 * hasByteAccess looks only for putByte and getByte.
 */
public final class MemoryAccess {
    public static final Unsafe UNSAFE = loadUnsafe();
    /** Whether Unsafe can read and write single bytes; otherwise the int word holding the byte is used. */
    public static final boolean JVM_SUPPORTS_UNSAFE_ARRAY_OPERATIONS = hasByteAccess();
    public static final boolean BIG_ENDIAN = ByteOrder.nativeOrder() == ByteOrder.BIG_ENDIAN;

    private static Unsafe loadUnsafe() {
        try {
            Field field = Unsafe.class.getDeclaredField("theUnsafe");
            field.setAccessible(true);
            return (Unsafe) field.get(null);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }

    private static boolean hasByteAccess() {
        try {
            Unsafe.class.getMethod("putByte", Object.class, long.class, byte.class);
            Unsafe.class.getMethod("getByte", Object.class, long.class);
            return true;
        } catch (NoSuchMethodException e) {
            return false;
        }
    }

    private static int shift(long offset) {
        int index = (int) (offset & 3);
        return (BIG_ENDIAN ? 3 - index : index) * 8;
    }

    public static void putByteFast(Object target, long offset, byte value) {
        UNSAFE.putByte(target, offset, value);
    }

    public static void putByteSafe(Object target, long offset, byte value) {
        long word = offset & ~3L;
        int shift = shift(offset);
        int old = UNSAFE.getInt(target, word);
        UNSAFE.putInt(target, word, (old & ~(0xFF << shift)) | ((value & 0xFF) << shift));
    }

    public static boolean getBooleanFast(long offset, Object target) {
        return UNSAFE.getByte(target, offset) != 0;
    }

    public static boolean getBooleanSafe(long offset, Object target) {
        return ((UNSAFE.getInt(target, offset & ~3L) >>> shift(offset)) & 0xFF) != 0;
    }
}
