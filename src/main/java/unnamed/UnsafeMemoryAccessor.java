/*
 * Reads and writes primitives through sun.misc.Unsafe at a raw offset within target. Floats and
 * doubles pass through as their int and long bit patterns, and floatToIntBits and doubleToLongBits
 * store every NaN as one canonical pattern. Booleans and bytes go through MemoryAccess, which
 * picks its fast or safe routine by JVM_SUPPORTS_UNSAFE_ARRAY_OPERATIONS.
 */
package unnamed;

import sun.misc.Unsafe;

public final class UnsafeMemoryAccessor extends UnsafeAccessor {
  public UnsafeMemoryAccessor(Unsafe unsafe) {
    super(unsafe);
  }

  @Override
  public final double getDouble(long offset, Object target) {
    return Double.longBitsToDouble(unsafe.getLong(target, offset));
  }

  @Override
  public final float getFloat(long offset, Object target) {
    return Float.intBitsToFloat(unsafe.getInt(target, offset));
  }

  @Override
  public final void putBoolean(Object target, long offset, boolean value) {
    if (MemoryAccess.JVM_SUPPORTS_UNSAFE_ARRAY_OPERATIONS) {
      // true is stored as byte 1 and false as byte 0.
      MemoryAccess.putByteFast(target, offset, value ? (byte) 1 : (byte) 0);
    } else {
      MemoryAccess.putByteSafe(target, offset, value ? (byte) 1 : (byte) 0);
    }
  }

  @Override
  public final void putByte(Object target, long offset, byte value) {
    if (MemoryAccess.JVM_SUPPORTS_UNSAFE_ARRAY_OPERATIONS) {
      MemoryAccess.putByteFast(target, offset, value);
    } else {
      MemoryAccess.putByteSafe(target, offset, value);
    }
  }

  @Override
  public final void putDouble(Object target, long offset, double value) {
    unsafe.putLong(target, offset, Double.doubleToLongBits(value));
  }

  @Override
  public final void putFloat(Object target, long offset, float value) {
    unsafe.putInt(target, offset, Float.floatToIntBits(value));
  }

  @Override
  public final boolean getBoolean(long offset, Object target) {
    if (MemoryAccess.JVM_SUPPORTS_UNSAFE_ARRAY_OPERATIONS) {
      return MemoryAccess.getBooleanFast(offset, target);
    } else {
      return MemoryAccess.getBooleanSafe(offset, target);
    }
  }
}
