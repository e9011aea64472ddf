// Stand-in for androidx.lifecycle's ClassesInfoCache: the per-class CallbackInfo, built once.
package unnamed;

import java.lang.reflect.Method;
import java.util.HashMap;

public final class CallbackInfoCache {
    public static final CallbackInfoCache instance = new CallbackInfoCache();
    public final HashMap callbackMap = new HashMap();

    /** No handler annotations exist here, so a class gets no event handlers. */
    public CallbackInfo buildInfo(Class<?> klass, Method[] declaredMethods) {
        CallbackInfo info = new CallbackInfo();
        this.callbackMap.put(klass, info);
        return info;
    }
}
