// Stand-in for the Play services client base: the base of a client bound to a Play services service.
package com.google.android.gms.common.internal;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import unnamed.ApiFeature;
import unnamed.ClientConnectionCallbacks;
import unnamed.ClientConnectionFailedListener;
import unnamed.ClientStatusListener;

public abstract class GmsClient {
    public GmsClient(Context context, Looper looper, int serviceId, ClientConnectionCallbacks connectionCallbacks,
            ClientConnectionFailedListener connectionFailedListener, ClientStatusListener statusListener) {
    }

    /** The lowest Play services version the service needs. */
    public abstract int getMinApkVersion();

    /** The service interface behind the bound binder. */
    public abstract IInterface createServiceInterface(IBinder iBinder);

    /** The API features the client needs. */
    public abstract ApiFeature[] getApiFeatures();

    /** The service's interface descriptor. */
    public abstract String getServiceDescriptor();

    /** The action that starts the service. */
    public abstract String getStartServiceAction();

    /** Whether the client reports telemetry. */
    public abstract boolean usesClientTelemetry();
}
