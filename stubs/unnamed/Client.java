// Stand-in for the Play services client base: a client made by ClientFactory.
package unnamed;

import android.content.Context;

public final class Client {
    public Client(LazyClientSource source, Context context, ClientSettings settings, ClientPool pool, ClientCallback callback, ClientHooks hooks, ClientExecutor executor) {
    }
}
