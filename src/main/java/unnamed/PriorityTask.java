package unnamed;

import java.util.Arrays;

/**
 * kind selects the behaviour. 0 runs a Runnable at thread priority arg, 1 passes arg to a
 * Listener, and anything else reports a system UI change.
 */
public final class PriorityTask implements Runnable {
    public final int kind;
    public final int arg;
    public final Object target;

    public PriorityTask(int i, Runnable runnable) {
        this.kind = 0;
        this.arg = i;
        this.target = runnable;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.kind;
        int i2 = this.arg;
        Object obj = this.target;
        switch (i) {
            case 0:
                Runnable runnable = (Runnable) obj;
                // The priority is set on the current thread and never restored here, so it stays
                // for later work on the same pooled thread.
                android.os.Process.setThreadPriority(i2);
                runnable.run();
                return;
            case 1:
                ((Listener) obj).onChanged(i2);
                return;
            default:
                ChannelHolder channelHolder = (ChannelHolder) ((BinaryHolder) obj).plugin.platformChannel;
                if ((i2 & 4) == 0) {
                    ((ChannelInvoker) channelHolder.channel).invoke("SystemChrome.systemUIChange", Arrays.asList(Boolean.TRUE), null);
                    return;
                } else {
                    ((ChannelInvoker) channelHolder.channel).invoke("SystemChrome.systemUIChange", Arrays.asList(Boolean.FALSE), null);
                    return;
                }
        }
    }

    public PriorityTask(Object obj, int i, int i2) {
        this.kind = i2;
        this.target = obj;
        this.arg = i;
    }
}
