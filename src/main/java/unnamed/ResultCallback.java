package unnamed;

import android.os.Handler;
import android.os.Looper;

/**
 * Answers a channel call with what a task returned. Kinds 0 to 5 are the tunnel calls that
 * MethodChannelHandler hands to the service (retestOne, exitIP, switchNode, reload, urltest,
 * urltestOne): the value is the reply as it is. Kind 8 is the update channel's install call, answered
 * through onResult with the outcome map. The reply always goes out on the main thread.
 */
public final class ResultCallback implements ValueTransformer {
    public static final Handler MAIN = new Handler(Looper.getMainLooper());
    public final MethodResult result;
    public final int kind;

    public ResultCallback(MethodResult result, int kind) {
        this.result = result;
        this.kind = kind;
    }

    @Override
    public final Object transform(Object value) {
        switch (this.kind) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
                reply(value);
                return UnitValue.INSTANCE;
            default:
                throw new IllegalStateException("ResultCallback kind " + this.kind);
        }
    }

    public final void onResult(Object value) {
        reply(value);
    }

    private void reply(final Object value) {
        final MethodResult result = this.result;
        Runnable answer = new Runnable() {
            @Override
            public void run() {
                try {
                    result.success(value);
                } catch (Throwable ignored) {
                }
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            answer.run();
        } else {
            MAIN.post(answer);
        }
    }
}
