package unnamed;

import io.alrotro.core.siloracore.Siloracore;

/**
 * A task for MainActivity's single-thread executor, where the config URL tests start. Kind 4 runs
 * after the device verdict turned TRUE: queued behind any config URL-test start, it starts an
 * empty one in its place, so the kernel's running config test ends with nothing more to report.
 */
public final class BackgroundTask implements Runnable {
    public final int kind;

    public BackgroundTask(int kind) {
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 4:
                try {
                    Siloracore.urlTestConfigStart("");
                } catch (Throwable ignored) {
                }
                return;
            default:
                throw new IllegalStateException("BackgroundTask kind " + this.kind);
        }
    }
}
