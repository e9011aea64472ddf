/*
 * Runnable that switches on kind between three actions. Kind 0 sets the running thread's Android
 * priority to arg, then runs the wrapped Runnable. Kind 1 reports arg to a Listener. Any other
 * kind sends a SystemChrome.systemUIChange call over the plugin's platform channel. The first
 * constructor always builds kind 0; with the second, target must be the type the chosen kind casts
 * it to.
 */
package unnamed;

import java.util.Arrays;

public final class PriorityTask implements Runnable {
    public final int kind;
    public final int arg;
    public final Object target;

    public PriorityTask(int priority, Runnable runnable) {
        this.kind = 0;
        this.arg = priority;
        this.target = runnable;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int arg = this.arg;
        Object target = this.target;
        switch (this.kind) {
            case 0:
                Runnable runnable = (Runnable) target;
                // The priority is set on whatever thread runs this and is not restored afterwards,
                // so later work on a pooled thread inherits it.
                android.os.Process.setThreadPriority(arg);
                runnable.run();
                return;
            case 1:
                ((Listener) target).onChanged(arg);
                return;
            default:
                ChannelHolder channelHolder = (ChannelHolder) ((BinaryHolder) target).plugin.platformChannel;
                // Bit 4 of arg chooses the argument: clear sends [true], set sends [false]; for
                // example, arg 6 has bit 4 set, so false is sent.
                if ((arg & 4) == 0) {
                    ((ChannelInvoker) channelHolder.channel).invoke("SystemChrome.systemUIChange", Arrays.asList(Boolean.TRUE), null);
                    return;
                } else {
                    ((ChannelInvoker) channelHolder.channel).invoke("SystemChrome.systemUIChange", Arrays.asList(Boolean.FALSE), null);
                    return;
                }
        }
    }

    public PriorityTask(Object target, int arg, int kind) {
        this.kind = kind;
        this.target = target;
        this.arg = arg;
    }
}
