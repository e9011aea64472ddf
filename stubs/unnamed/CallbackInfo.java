// Stand-in for androidx.lifecycle's ClassesInfoCache.CallbackInfo: the handler methods of a class per event.
package unnamed;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;

public final class CallbackInfo {
    /** LifecycleEvent to the List of handler Methods. */
    public final HashMap eventHandlers = new HashMap();

    /** Calls each handler with as many of (source, event) as it takes. */
    public static void invokeHandlers(List handlers, LifecycleHost source, LifecycleEvent event, Object target) {
        if (handlers == null) {
            return;
        }
        for (int i = handlers.size() - 1; i >= 0; i--) {
            Method method = (Method) handlers.get(i);
            try {
                switch (method.getParameterCount()) {
                    case 0:
                        method.invoke(target);
                        break;
                    case 1:
                        method.invoke(target, source);
                        break;
                    default:
                        method.invoke(target, source, event);
                        break;
                }
            } catch (InvocationTargetException e) {
                throw new RuntimeException("Failed to call observer method", e.getCause());
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            }
        }
    }
}
