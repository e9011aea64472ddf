/*
 * Camera event asking to close the given active camera. Two instances are equal exactly when their
 * activeCamera values are equal, and the hash and string forms come from that field alone.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class RequestCloseEvent extends CameraEvent {
  public final ActiveCamera activeCamera;

  public RequestCloseEvent(ActiveCamera activeCamera) {
    super();

    this.activeCamera = activeCamera;
  }

  @Override
  public final boolean equals(Object other) {
    if (this == other) return true;

    if (!(other instanceof RequestCloseEvent)) return false;

    RequestCloseEvent that = (RequestCloseEvent) other;

    if (!Intrinsics.areEqual(this.activeCamera, that.activeCamera)) return false;

    return true;
  }

  @Override
  public final int hashCode() {
    return activeCamera.hashCode();
  }

  @Override
  public final String toString() {
    return "RequestClose(activeCamera=" + this.activeCamera + ")";
  }
}
