package unnamed;

/** Traffic leaves through another interface (or the same one after an outage). */
public final class InterfaceChanged implements PolicyAction {
    public final String iface;

    public InterfaceChanged(String iface) {
        this.iface = iface;
    }
}
