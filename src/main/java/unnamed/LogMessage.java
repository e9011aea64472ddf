package unnamed;

/** A line for the log. */
public final class LogMessage implements PolicyAction {
    public final String message;

    public LogMessage(String message) {
        this.message = message;
    }
}
