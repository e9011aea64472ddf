package unnamed;

/**
 * The link phase: online, waiting for a usable network, or switching to a new one (a settle is
 * pending). label() is what the Dart side reads as linkPhase.
 */
public enum ConnectionState {
    ONLINE("online"),
    WAITING_FOR_NETWORK("waitingForNetwork"),
    SWITCHING("switching");

    private final String label;

    ConnectionState(String label) {
        this.label = label;
    }

    public final String label() {
        return this.label;
    }
}
