/*
 * Immutable holder that carries camera settings, the active camera and its status together as one
 * value.
 */
package unnamed;

public final class CameraBundle {
  public final CameraSettings settings;
  public final ActiveCamera activeCamera;
  public final CameraStatus status;

  public CameraBundle(CameraSettings settings, ActiveCamera activeCamera, CameraStatus status) {
    this.settings = settings;
    this.activeCamera = activeCamera;
    this.status = status;
  }
}
