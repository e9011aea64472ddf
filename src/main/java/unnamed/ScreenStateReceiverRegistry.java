/*
 * Shares one broadcast receiver for screen on/off, time-set and device-idle changes among any
 * number of clients. register adds a client and registers the receiver on the application context
 * only when none is held. unregister removes a client and unregisters the receiver once the set is
 * empty. Both methods are synchronized, so the client set and receiver field change together.
 * wakeUp is a separate static path that either restarts wake work on a given service or broadcasts
 * a wake message.
 */
package unnamed;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.IntentFilter;
import android.os.Build;
import android.util.Log;

import com.alrotro.mobileclient.AlrotroVpnService;

import java.util.Collections;
import java.util.LinkedHashSet;

public final class ScreenStateReceiverRegistry {
    /**
     * Null means no receiver is registered; it is set only after registration succeeds and cleared
     * when the last client leaves.
     */
    public static ScreenStateReceiver receiver;
    public static final ScreenStateReceiverRegistry INSTANCE = new ScreenStateReceiverRegistry();
    /**
     * A set, so registering the same client twice stores it once and a single unregister removes
     * it.
     */
    public static final LinkedHashSet clients = new LinkedHashSet();

    public static void wakeUp(AlrotroVpnService service, boolean fromIdle) {
        if (service != null) {
            WakeBroadcast wakeBroadcast = new WakeBroadcast(9);
            TimeoutTask timeoutTask = service.pendingRetry;
            // A pending retry is taken off the handler and run immediately, so it is re-evaluated
            // now rather than after the rest of its delay.
            if (timeoutTask != null) {
                service.mainHandler.removeCallbacks(timeoutTask);
                service.log("退避期间设备醒了:不等 Handler 的剩余时间,按墙钟重新问护栏");
                timeoutTask.run();
            }
            service.runAsyncThen(new WakeTask(service, fromIdle), new WakeDoneCallback(17, wakeBroadcast));
            return;
        }
        // With no service, a map with type=wake goes to Broadcaster instead.
        Broadcaster.broadcast(Collections.singletonMap("type", "wake"));
    }

    public final synchronized void register(ContextWrapper context, ContextWrapper client) {
        context.getClass();
        client.getClass();
        clients.add(client);
        if (receiver != null) {
            return;
        }
        // Registration uses the application context, so it is not tied to the lifetime of the
        // passed context; unregister uses it too.
        Context applicationContext = context.getApplicationContext();
        ScreenStateReceiver screenStateReceiver = new ScreenStateReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.intent.action.SCREEN_ON");
        intentFilter.addAction("android.intent.action.SCREEN_OFF");
        intentFilter.addAction("android.intent.action.TIME_SET");
        intentFilter.addAction("android.os.action.DEVICE_IDLE_MODE_CHANGED");
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                ReceiverCompat.register(applicationContext, screenStateReceiver, intentFilter);
            } else {
                applicationContext.registerReceiver(screenStateReceiver, intentFilter);
            }
            receiver = screenStateReceiver;
        } catch (Throwable e) {
            Log.e("ExampleVpn", "注册系统广播失败", e);
        }
    }

    public final synchronized void unregister(Context context, Object client) {
        context.getClass();
        client.getClass();
        clients.remove(client);
        if (clients.isEmpty()) {
            ScreenStateReceiver screenStateReceiver = receiver;
            if (screenStateReceiver == null) {
                return;
            }
            receiver = null;
            // receiver is already cleared, so any error from unregisterReceiver is swallowed
            // without changing state.
            try {
                context.getApplicationContext().unregisterReceiver(screenStateReceiver);
            } catch (Throwable ignored) {
            }
        }
    }
}
