// Stand-in for the Play services client base: the proxy of a remote service reached through a binder.
package unnamed;

import android.os.IBinder;
import android.os.IInterface;

public final class ServiceBinderProxy implements IInterface {
    public final IBinder remote;
    public final String descriptor;
    public final int kind;

    public ServiceBinderProxy(IBinder remote, String descriptor, int kind) {
        this.remote = remote;
        this.descriptor = descriptor;
        this.kind = kind;
    }

    @Override
    public final IBinder asBinder() {
        return this.remote;
    }
}
