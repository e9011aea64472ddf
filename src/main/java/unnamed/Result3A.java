/*
 * Pairs a 3A status code with the capture result it came from, so results compare by value.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

/**
 * A 3A (auto-exposure, auto-focus, auto-white-balance) result: an int status with frame metadata;
 * equality and hash use both.
 */
public final class Result3A {

  public final int status;
  public final CaptureResultWrapper frameMetadata;

  public Result3A(int status, CaptureResultWrapper frameMetadata) {
    this.status = status;
    this.frameMetadata = frameMetadata;
  }

  @Override
  public final boolean equals(Object other) {
    if (this == other) return true;

    if (!(other instanceof Result3A)) return false;

    Result3A that = (Result3A) other;

    if (this.status != that.status) return false;
    if (!Intrinsics.areEqual(this.frameMetadata, that.frameMetadata)) return false;

    return true;
  }

  @Override
  public final int hashCode() {
    // Example: status 2 with null metadata hashes to 62, because a null frameMetadata contributes
    // 0.
    int result = Integer.hashCode(status) * 31;
    result = result + (frameMetadata == null ? 0 : frameMetadata.hashCode());
    return result;
  }

  @Override
  public final String toString() {
    // Prints the status in a nested Status(value=…) form although it is stored as a plain int.
    return "Result3A(status=Status(value=" + this.status + "), frameMetadata=" + this.frameMetadata + ")";
  }
}
