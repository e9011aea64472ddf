package unnamed;

import java.util.List;

/** One kernel connection: its id (a number in text) and the outbound chain it goes through. */
public final class Connection {
    public final String id;
    public final List chains;

    public Connection(String id, List chains) {
        this.id = id;
        this.chains = chains;
    }
}
