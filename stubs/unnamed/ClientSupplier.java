// Stand-in for the Play services client base: what a client's lazy source is built from.
package unnamed;

import android.content.Context;

public final class ClientSupplier {
    public final ClientFactory factory;
    public final Context context;
    public final ClientSettings settings;
    public final TimeoutSpec timeout;

    public ClientSupplier(ClientFactory factory, Context context, ClientSettings settings, TimeoutSpec timeout) {
        this.factory = factory;
        this.context = context;
        this.settings = settings;
        this.timeout = timeout;
    }
}
