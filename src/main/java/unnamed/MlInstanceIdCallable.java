/*
 * Defers a read of the ML SDK instance id from a SharedPrefManager so it can run as a Callable;
 * both branches of the mode switch make the same call.
 */
package unnamed;

import com.google.mlkit.common.sdkinternal.SharedPrefManager;

import java.util.concurrent.Callable;

public final class MlInstanceIdCallable implements Callable {
    public final int mode;
    public final SharedPrefManager manager;

    public MlInstanceIdCallable(SharedPrefManager manager, int mode) {
        this.mode = mode;
        this.manager = manager;
    }

    @Override
    public final Object call() {
        switch (this.mode) {
            case 0:
                return this.manager.getMlSdkInstanceId();
            default:
                return this.manager.getMlSdkInstanceId();
        }
    }
}
