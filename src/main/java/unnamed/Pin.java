package unnamed;

import java.util.Collections;

/**
 * A merged lambda for the main thread. Kind 9 tells the Dart side the device woke up (event
 * {"type": "wake"}).
 */
public final class Pin implements Runnable {
    public final int kind;

    public Pin(int kind) {
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (this.kind != 9) {
            throw new IllegalStateException("Pin kind " + this.kind);
        }
        Broadcaster.broadcast(Collections.singletonMap("type", "wake"));
    }
}
