package unnamed;

import java.util.HashMap;

/**
 * A network watcher that keeps a NetworkState per Network (filled in by SupplierTask kind 1) and
 * works out its result again in refresh.
 */
public abstract class BaseNetworkLifecycleComponent {
    public final HashMap states = new HashMap();

    public abstract void refresh();
}
