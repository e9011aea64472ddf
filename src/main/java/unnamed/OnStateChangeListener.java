/*
 * A lifecycle listener that receives a LifecycleEvent together with the LifecycleHost that
 * produced it.
 */
package unnamed;

public interface OnStateChangeListener extends LifecycleListener {
	void onStateChanged(LifecycleHost source, LifecycleEvent event);
}
