/*
 * Serializable holder for a Throwable. Two Failure objects are equal when Intrinsics.areEqual
 * finds their causes equal, which also handles nulls, and hashCode comes from the cause.
 */
package unnamed;

import java.io.Serializable;

import kotlin.jvm.internal.Intrinsics;

public final class Failure implements Serializable {
   public final Throwable cause;

   public Failure(Throwable exception) {
      super();
      this.cause = exception;
   }

   @Override
   public final boolean equals(Object other) {
      return other instanceof Failure && Intrinsics.areEqual(this.cause, ((Failure)other).cause);
   }

   @Override
   public final int hashCode() {
      return this.cause.hashCode();
   }

   @Override
   public final String toString() {
      return "Failure(" + this.cause + ")";
   }
}
