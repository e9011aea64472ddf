package unnamed;

import com.alrotro.mobileclient.MainActivity;

/**
 * Runs a channel task off the main thread and answers its call on the main thread. Kind 0 (the
 * kernel executor) reports a failure as "kernel_error", kind 1 as "platform_error", with the
 * message or, when that is null, the exception's simple class name. A Unit result answers null.
 */
public final class BackgroundCall implements Runnable {
    public final TaskCallable task;
    public final MainActivity activity;
    public final MethodResult result;
    public final int kind;

    public BackgroundCall(TaskCallable task, MainActivity activity, MethodResult result, int kind) {
        this.task = task;
        this.activity = activity;
        this.result = result;
        this.kind = kind;
    }

    @Override
    public final void run() {
        Object value = null;
        Throwable failure = null;
        try {
            value = this.task.call();
        } catch (Throwable e) {
            failure = e;
        }
        final Object reply = value instanceof UnitValue || value instanceof kotlin.Unit ? null : value;
        final Throwable error = failure;
        final MethodResult result = this.result;
        final String code = this.kind == 0 ? "kernel_error" : "platform_error";
        this.activity.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (error == null) {
                        result.success(reply);
                    } else {
                        String message = error.getMessage();
                        result.error(code, message == null ? error.getClass().getSimpleName() : message, null);
                    }
                } catch (Throwable ignored) {
                }
            }
        });
    }
}
