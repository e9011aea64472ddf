package unnamed;

import java.util.ArrayList;

/**
 * The injected NetworkSettlePolicy's start values, by field index: the same as the plain
 * constructor's (ONLINE, no committed network, empty flap list, "" as last interface, the rest
 * unset).
 */
public final class IndexedProvider implements ValueProvider {
    public final ProviderSource source;
    public final ProviderScope scope;
    public final NetworkSettlePolicy owner;
    public final int index;

    public IndexedProvider(ProviderSource source, ProviderScope scope, NetworkSettlePolicy owner, int index) {
        this.source = source;
        this.scope = scope;
        this.owner = owner;
        this.index = index;
    }

    @Override
    public final Object get() {
        switch (this.index) {
            case 1:
                return ConnectionState.ONLINE;
            case 3:
                return new ArrayList();
            case 7:
                return "";
            default:
                return null;
        }
    }
}
