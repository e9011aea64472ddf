package unnamed;

/**
 * The backoff guard of automatic (system) starts; its store keeps the recent start times and the
 * suppressed flag.
 */
public final class AutoStartGuard {
    public final PrefsStore store;

    public AutoStartGuard(PrefsStore store) {
        this.store = store;
    }
}
