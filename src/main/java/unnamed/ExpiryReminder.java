package unnamed;

/** A subscription expiry reminder: shown once at fireAtMs with title and text. */
public final class ExpiryReminder {
    public final String id;
    public final String title;
    public final String text;
    public final long fireAtMs;
    /** When the subscription expires; null when unknown. */
    public final Long expireAtMs;

    public ExpiryReminder(String id, String title, String text, long fireAtMs, Long expireAtMs) {
        this.id = id;
        this.title = title;
        this.text = text;
        this.fireAtMs = fireAtMs;
        this.expireAtMs = expireAtMs;
    }
}
