/*
 * Carries the new ConnectionState from the settle policy to the service, and nothing else.
 */
package unnamed;

/** The link phase changed. */
public final class StateChanged implements PolicyAction {
    public final ConnectionState status;

    public StateChanged(ConnectionState status) {
        this.status = status;
    }
}
