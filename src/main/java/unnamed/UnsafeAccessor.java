/*
 * Abstract wrapper around a sun.misc.Unsafe instance that declares typed reads and writes at a raw
 * offset; subclasses supply the bodies. Getters take the offset first and the target second, while
 * setters take the target first.
 */
package unnamed;

import sun.misc.Unsafe;

public abstract class UnsafeAccessor {
   public final Unsafe unsafe;

   public UnsafeAccessor(Unsafe unsafe) {
      super();
      this.unsafe = unsafe;
   }

   public abstract double getDouble(long offset, Object target);

   public abstract float getFloat(long offset, Object target);

   public abstract void putBoolean(Object target, long offset, boolean value);

   public abstract void putByte(Object target, long offset, byte value);

   public abstract void putDouble(Object target, long offset, double value);

   public abstract void putFloat(Object target, long offset, float value);

   public abstract boolean getBoolean(long offset, Object target);
}
