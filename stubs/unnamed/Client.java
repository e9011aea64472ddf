// Stand-in for the Play services client base: a client made by ClientFactory.
package unnamed;

import android.content.Context;

public final class Client {
    public final LazyClientSource source;
    public final Context context;
    public final ClientSettings settings;
    public final ClientPool pool;
    public final ClientCallback callback;
    public final ClientHooks hooks;
    public final ClientExecutor executor;

    public Client(LazyClientSource source, Context context, ClientSettings settings, ClientPool pool, ClientCallback callback, ClientHooks hooks, ClientExecutor executor) {
        this.source = source;
        this.context = context;
        this.settings = settings;
        this.pool = pool;
        this.callback = callback;
        this.hooks = hooks;
        this.executor = executor;
    }
}
