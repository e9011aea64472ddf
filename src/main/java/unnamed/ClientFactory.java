/*
 * Builds a Client whose underlying source is created lazily through a ClientSupplier. One
 * ClientPool of size 12 is shared by every client this factory makes.
 */
package unnamed;

import android.content.Context;

public final class ClientFactory {
    public final ClientPool pool = new ClientPool(12);

    public final Client create(Context context, ClientSettings settings, ClientCallback callback, long timeoutMillis, ClientExecutor executor, ClientHooks hooks) throws ClientException {
        // Throws NullPointerException at once when context is null.
        context.getClass();
        // A timeoutMillis of -1 means no timeout and is passed on as a null TimeoutSpec.
        TimeoutSpec timeout = timeoutMillis == -1 ? null : new TimeoutSpec(timeoutMillis);
        ClientSupplier supplier = new ClientSupplier(this, context, settings, timeout);
        // When no executor is given, a default one is built from ExecutorBuilder(7).
        return new Client(new LazyClientSource(supplier), context, settings, this.pool, callback, hooks, executor == null ? new ExecutorBuilder(7).build() : executor);
    }
}
