/*
 * Uses one lock object to guard a pending-clear flag. completePendingClear forwards to parent
 * while holding the lock and then clears the flag. awaitLock only waits until any thread holding
 * the lock releases it.
 */
package unnamed;

/**
 * 屏幕闪光清除的等待状态：pending 为 true 时，completePendingClear() 把完成通知转交给 parent；
 * 否则只记录"没有待完成的清除"。
 */
public final class ScreenFlashGuard {
    public final ScreenFlashGuard parent;
    public final Object lock = new Object();
    public boolean pending = false;

    public ScreenFlashGuard(ScreenFlashGuard parent) {
        this.parent = parent;
    }

    public final void completePendingClear() {
        synchronized (this.lock) {
            if (pending) {
                if (parent != null) {
                    // The parent call runs while this guard's lock is still held.
                    parent.completePendingClear();
                } else {
                    LogUtil.error("ScreenFlashWrapper", "completePendingScreenFlashClear: screenFlash is null!");
                }
            } else {
                LogUtil.warn("ScreenFlashWrapper", "completePendingScreenFlashClear: none pending!");
            }

            // Runs in every branch, so a second call without pending set again only logs a
            // warning.
            this.pending = false;
        }
    }

    public final void awaitLock() {
        synchronized (this.lock) {
        }
    }
}
