// Stand-in for the Play services client base: the proxy of a remote service reached through a binder.
package unnamed;

import android.os.IBinder;
import android.os.IInterface;

public final class ServiceBinderProxy implements IInterface {
    public final IBinder remote;

    public ServiceBinderProxy(IBinder remote, String descriptor, int kind) {
        this.remote = remote;
    }

    @Override
    public final IBinder asBinder() {
        return this.remote;
    }
}
