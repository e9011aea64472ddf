// Stand-in for the camera library: the owner of an image ring buffer; while set, evicted images are closed.
package unnamed;

public interface BufferListener {
}
