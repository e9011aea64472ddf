/*
 * Connects to the module install service as a GmsClient subclass, supplying the fixed descriptor,
 * start action, feature list and minimum version that the base class uses to bind to and talk to
 * the service. Client telemetry is turned on.
 */
package unnamed;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

public final class ModuleInstallClient extends com.google.android.gms.common.internal.GmsClient {
    public ModuleInstallClient(Context context, Looper looper, int serviceId,
                               ClientConnectionCallbacks connectionCallbacks, ClientConnectionFailedListener connectionFailedListener, ClientStatusListener statusListener) {
        super(context, looper, serviceId, connectionCallbacks, connectionFailedListener, statusListener);
    }

    @Override
    public final int getMinApkVersion() {
        return 17895000;
    }

    @Override
    public final IInterface createServiceInterface(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        // If the binder lives in this process and already holds a ServiceBinderProxy, that object
        // is reused; otherwise the binder is wrapped in a new proxy under the same descriptor,
        // which must match getServiceDescriptor. A null binder yields no interface.
        IInterface localInterface = iBinder.queryLocalInterface("com.google.android.gms.common.moduleinstall.internal.IModuleInstallService");
        if (localInterface instanceof ServiceBinderProxy) {
            return (ServiceBinderProxy) localInterface;
        }
        return new ServiceBinderProxy(iBinder, "com.google.android.gms.common.moduleinstall.internal.IModuleInstallService", 0);
    }

    @Override
    public final ApiFeature[] getApiFeatures() {
        return ApiFeatureLists.MODULE_INSTALL;
    }

    @Override
    public final String getServiceDescriptor() {
        return "com.google.android.gms.common.moduleinstall.internal.IModuleInstallService";
    }

    @Override
    public final String getStartServiceAction() {
        return "com.google.android.gms.chimera.container.moduleinstall.ModuleInstallService.START";
    }

    @Override
    public final boolean usesClientTelemetry() {
        return true;
    }
}
