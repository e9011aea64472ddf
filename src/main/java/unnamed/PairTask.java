package unnamed;

import android.util.Log;

/**
 * Kind 19 is the guard restore's timeout (8 s): with no verdict by then, the session (first, a
 * DoneFlag) is settled as not allowed and its engine (second, a ValueHolder) destroyed.
 */
public final class PairTask implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;

    public PairTask(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        if (this.kind != 19) {
            throw new IllegalStateException("PairTask kind " + this.kind);
        }
        if (!((DoneFlag) this.first).done) {
            Log.w("AlrotroVpn", "guard restore: no verdict within 8 s, start refused");
        }
        DeviceIntegrity.completeSession((DoneFlag) this.first, (ValueHolder) this.second, false);
    }
}
