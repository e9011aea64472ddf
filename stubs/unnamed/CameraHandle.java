// Stand-in for the camera library: an opened camera; release gives back a future done once it is closed.
package unnamed;

public interface CameraHandle {
    ListenableFuture release();
}
