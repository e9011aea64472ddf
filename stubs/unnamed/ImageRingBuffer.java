// Stand-in for the camera library: keeps the newest frames first; removeOldest takes the last one.
package unnamed;

import java.util.ArrayDeque;

public final class ImageRingBuffer {
    public final Object lock = new Object();
    public final ArrayDeque queue = new ArrayDeque();
    public BufferListener listener;

    public final Object removeOldest() {
        return this.queue.pollLast();
    }
}
