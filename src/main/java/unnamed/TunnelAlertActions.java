package unnamed;

/** CLEAR takes every tunnel alert down. */
public enum TunnelAlertActions {
    CLEAR
}
