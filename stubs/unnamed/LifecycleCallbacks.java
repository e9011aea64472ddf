// Stand-in for androidx.lifecycle's DefaultLifecycleObserver: one callback per lifecycle event.
package unnamed;

public interface LifecycleCallbacks extends LifecycleListener {
    void onCreate(LifecycleHost owner);

    void onStart(LifecycleHost owner);

    void onResume(LifecycleHost owner);

    void onPause(LifecycleHost owner);

    void onStop(LifecycleHost owner);

    void onDestroy(LifecycleHost owner);
}
