package unnamed;

/**
 * Lifecycle callbacks, each passed the TransitionSession concerned.
 */
public interface TransitionListener extends BaseListener {
    void onAttached(TransitionSession session);

    void onCreated(TransitionSession session);

    void onDestroyed(TransitionSession session);

    void onDetached(TransitionSession session);

    void onStarted(TransitionSession session);

    void onStopped(TransitionSession session);
}
