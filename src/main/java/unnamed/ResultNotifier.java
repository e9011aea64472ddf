package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.util.Log;

import com.alrotro.mobileclient.AlrotroVpnService;
import com.alrotro.mobileclient.R;

/**
 * One of several tasks by kind, posted or run as a Runnable.
 * Kind 10 (update): ends the install session first with outcome "failed", code second, detail third.
 * Kind 11 (service): runs task first on the worker, then hands its value (null when it threw) to the
 * callback third on the main thread of service second.
 * Kind 13 (notices): posts the "app updated" notice for version first (tag "app.updated", id 20834)
 * with context second, then finishes the broadcast's pending result third (may be null).
 */
public final class ResultNotifier implements Runnable {
    public final Object first;
    public final Object second;
    public final Object third;
    public final int kind;

    public ResultNotifier(Object first, Object second, Object third, int kind) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 10:
                UpdateInstaller.finishCallback((InstallSession) this.first, MapBuilder.of(new KeyValuePair[]{
                        new KeyValuePair("outcome", "failed"), new KeyValuePair("code", this.second),
                        new KeyValuePair("detail", this.third)}));
                return;
            case 11: {
                Object value;
                try {
                    value = ((TaskCallable) this.first).call();
                } catch (Throwable e) {
                    Log.e("AlrotroVpn", "task failed", e);
                    value = null;
                }
                final Object result = value;
                final ValueTransformer callback = (ValueTransformer) this.third;
                ((AlrotroVpnService) this.second).mainHandler.post(() -> callback.transform(result));
                return;
            }
            case 13: {
                Context context = (Context) this.second;
                try {
                    if (NoticeCenter.notificationsEnabled(context)) {
                        Context localized = LocaleHelper.localizedContext(context);
                        NoticeCenter.showNotification(context, "alrotro_tunnel_alert", "app.updated", 20834,
                                localized.getString(R.string.notice_app_updated_title),
                                localized.getString(R.string.notice_app_updated_text, this.first));
                    }
                } finally {
                    BroadcastReceiver.PendingResult pending = (BroadcastReceiver.PendingResult) this.third;
                    if (pending != null) {
                        pending.finish();
                    }
                }
                return;
            }
            default:
                throw new IllegalStateException("ResultNotifier kind " + this.kind);
        }
    }
}
