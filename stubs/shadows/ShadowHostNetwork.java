// Stand-in for the device's physical network (a Robolectric shadow of android.net.Network): lookups and URL connections go through this machine's.
package shadows;

import android.net.Network;

import java.io.IOException;
import java.net.InetAddress;
import java.net.URL;
import java.net.URLConnection;
import java.net.UnknownHostException;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowNetwork;

/**
 * On the JVM the real methods stop at InetAddress.getAllByNameOnNet, which is missing. It extends
 * Robolectric's ShadowNetwork, which it replaces for Network, so newInstance and the bound sockets
 * stay as they were.
 */
@Implements(Network.class)
public class ShadowHostNetwork extends ShadowNetwork {
    @Implementation
    protected InetAddress[] getAllByName(String host) throws UnknownHostException {
        return InetAddress.getAllByName(host);
    }

    @Implementation
    protected URLConnection openConnection(URL url) throws IOException {
        return url.openConnection();
    }
}
