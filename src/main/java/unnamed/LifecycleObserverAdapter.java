/*
 * Routes lifecycle events to one of two observer styles chosen at construction. Kind 0 calls the
 * matching method on a LifecycleCallbacks object, then passes the event on to an optional second
 * listener. Kind 1 takes the wrapped listener's handler table from CallbackInfoCache, building it
 * on a miss. It invokes the handlers registered for that event, followed by those registered for
 * ON_ANY.
 */
package unnamed;

import java.util.HashMap;
import java.util.List;

public final class LifecycleObserverAdapter implements OnStateChangeListener {
    public final int kind;
    public final Object target;
    public final Object extra;

    public LifecycleObserverAdapter(LifecycleListener wrapped) {
        this.kind = 1;
        this.target = wrapped;
        CallbackInfoCache info = CallbackInfoCache.instance;
        Class<?> klass = wrapped.getClass();
        CallbackInfo cachedInfo = (CallbackInfo) info.callbackMap.get(klass);
        this.extra = cachedInfo == null ? info.buildInfo(klass, null) : cachedInfo;
    }

    @Override
    public final void onStateChanged(LifecycleHost source, LifecycleEvent event) {
        switch (this.kind) {
            case 0:
                LifecycleCallbacks callbacks = (LifecycleCallbacks) this.target;
                switch (event) {
                    case ON_CREATE:
                        callbacks.onCreate(source);
                        break;
                    case ON_START:
                        callbacks.onStart(source);
                        break;
                    case ON_RESUME:
                        callbacks.onResume(source);
                        break;
                    case ON_PAUSE:
                        callbacks.onPause(source);
                        break;
                    case ON_STOP:
                        callbacks.onStop(source);
                        break;
                    case ON_DESTROY:
                        callbacks.onDestroy(source);
                        break;
                    case ON_ANY:
                        // ON_ANY serves only as a handler registration key; delivering it as an
                        // actual event to a kind-0 adapter fails, and the second listener is not
                        // called.
                        Failures.raise("ON_ANY must not been send by anybody");
                        return;
                    default:
                        Errors.unreachable();
                        return;
                }
                // The second listener runs only after a callback method has run, so it never sees
                // ON_ANY.
                OnStateChangeListener listener = (OnStateChangeListener) this.extra;
                if (listener != null) {
                    listener.onStateChanged(source, event);
                }
                return;
            default:
                HashMap map = ((CallbackInfo) this.extra).eventHandlers;
                Object wrapped = this.target;
                CallbackInfo.invokeHandlers((List) map.get(event), source, event, wrapped);
                // Handlers for the specific event run first, then any ON_ANY handlers, each
                // receiving the real event.
                CallbackInfo.invokeHandlers((List) map.get(LifecycleEvent.ON_ANY), source, event, wrapped);
                return;
        }
    }

    public LifecycleObserverAdapter(LifecycleCallbacks callbacks, OnStateChangeListener listener) {
        this.kind = 0;
        this.target = callbacks;
        this.extra = listener;
    }
}
