// Stand-in for the device's VPN interface (a Robolectric shadow of VpnService.Builder): it keeps the addresses added, and establish hands out a real descriptor.
package shadows;

import android.net.VpnService;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.annotation.Resetter;

/** On the JVM the real methods taking an address text stop at InetAddress.parseNumericAddress, which is missing. */
@Implements(VpnService.Builder.class)
public class ShadowVpnServiceBuilder {
    private static volatile ShadowVpnServiceBuilder lastEstablished;

    @RealObject
    private VpnService.Builder real;
    public final List<String> addresses = new ArrayList<>();

    /** The builder whose interface was established last. */
    public static ShadowVpnServiceBuilder lastEstablished() {
        return lastEstablished;
    }

    @Resetter
    public static void reset() {
        lastEstablished = null;
    }

    @Implementation
    protected VpnService.Builder addAddress(String address, int prefixLength) {
        addresses.add(address + "/" + prefixLength);
        return real;
    }

    @Implementation
    protected VpnService.Builder addRoute(String address, int prefixLength) {
        return real;
    }

    @Implementation
    protected VpnService.Builder addDnsServer(String address) {
        return real;
    }

    /** The interface is a temporary file opened read-write. */
    @Implementation
    protected ParcelFileDescriptor establish() {
        try {
            File tun = File.createTempFile("tun", ".dev");
            tun.deleteOnExit();
            ParcelFileDescriptor descriptor = ParcelFileDescriptor.open(tun, ParcelFileDescriptor.MODE_READ_WRITE);
            lastEstablished = this;
            return descriptor;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
