package unnamed;

import java.util.Collections;

/**
 * A task for the main thread. Kind 9 tells the Dart side the device woke up (event
 * {"type": "wake"}).
 */
public final class WakeBroadcast implements Runnable {
    public final int kind;

    public WakeBroadcast(int kind) {
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (this.kind != 9) {
            throw new IllegalStateException("WakeBroadcast kind " + this.kind);
        }
        Broadcaster.broadcast(Collections.singletonMap("type", "wake"));
    }
}
