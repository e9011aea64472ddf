// Stand-in for the device's window sidecar SidecarWindowLayoutInfo: the display features of a window.
package androidx.window.sidecar;

import java.util.List;

public final class SidecarWindowLayoutInfo {
    public List displayFeatures;
}
