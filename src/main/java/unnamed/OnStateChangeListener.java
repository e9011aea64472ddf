package unnamed;

public interface OnStateChangeListener extends LifecycleListener {
	void onStateChanged(LifecycleHost observer, LifecycleEvent event);
}
