/*
 * Holds one shared int constant, ZERO, which a static initializer sets to 0.
 */
package unnamed;

public abstract class Constants extends AbstractBase {
   public static final int ZERO;

   static {
      ZERO = 0;
   }
}
