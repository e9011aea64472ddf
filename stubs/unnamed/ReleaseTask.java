// Stand-in for the camera library's release steps: kind 20 (the only kind constructed) releases an analyzed image.
package unnamed;

public final class ReleaseTask implements Runnable {
    public final Object target;

    public ReleaseTask(int kind, Object target) {
        this.target = target;
    }

    /** The analyzed image is closed and the sink moves on to the image that waited meanwhile, if any. */
    @Override
    public final void run() {
        ImageHolder holder = (ImageHolder) this.target;
        holder.image.close();
        LatestImageHolder owner = holder.owner;
        ImageProxy next;
        synchronized (owner.lock) {
            if (owner.activeImageHolder == holder) {
                owner.activeImageHolder = null;
            }
            next = owner.pendingImage;
            owner.pendingImage = null;
        }
        if (next != null) {
            owner.onNewImage(next);
        }
    }
}
