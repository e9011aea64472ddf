// Stand-in for the Play services client base: what a client's lazy source is built from.
package unnamed;

import android.content.Context;

public final class ClientSupplier {
    public ClientSupplier(ClientFactory factory, Context context, ClientSettings settings, TimeoutSpec timeout) {
    }
}
