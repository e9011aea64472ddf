// Stand-in for the device's window sidecar SidecarDeviceState: the device posture.
package androidx.window.sidecar;

public final class SidecarDeviceState {
    public int posture;
}
