// Stand-in for the camera library's release steps (one class, switching on kind).
package unnamed;

public final class ReleaseTask implements Runnable {
    public final int kind;
    public final Object target;

    public ReleaseTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            default:
                // Kind 20: the analyzed image is closed and the sink moves on to the image that
                // waited meanwhile, if any.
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
                return;
        }
    }
}
