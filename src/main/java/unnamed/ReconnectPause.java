package unnamed;

/** Auto-reconnect was paused (true: post the notice) or resumed (false: take it down). */
public final class ReconnectPause {
    public final boolean paused;

    public ReconnectPause(boolean paused) {
        this.paused = paused;
    }
}
