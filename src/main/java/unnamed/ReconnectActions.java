package unnamed;

/** CANCEL takes the reconnect notice down (a user stop). */
public enum ReconnectActions {
    CANCEL
}
