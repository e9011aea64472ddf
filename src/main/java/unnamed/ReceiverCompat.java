package unnamed;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInstaller;
import android.content.pm.PackageManager;

/**
 * The API 26+ and 33+ calls, kept apart so older systems never load them. The tunnel notification
 * goes to channel "alrotro_vpn".
 */
public final class ReceiverCompat {
    public static final String CHANNEL_ID = "alrotro_vpn";

    /** The API 26 entry point the service passes first; createChannel does the work. */
    public static void prepareChannel() {
    }

    /** Low importance: the ongoing tunnel notification makes no sound. */
    public static NotificationChannel createChannel(String name) {
        NotificationChannel channel = new NotificationChannel(CHANNEL_ID, name, NotificationManager.IMPORTANCE_LOW);
        channel.setShowBadge(false);
        return channel;
    }

    public static Notification.Builder newBuilder(Context context) {
        return new Notification.Builder(context, CHANNEL_ID);
    }

    /** API 33: a runtime receiver says whether other apps may reach it; system broadcasts still do. */
    public static void register(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
    }

    public static void startForegroundService(Context context, Intent intent) {
        context.startForegroundService(intent);
    }

    /** An in-app update is installed on the user's request. */
    public static void applyApi26Params(PackageInstaller.SessionParams params) {
        params.setInstallReason(PackageManager.INSTALL_REASON_USER);
    }
}
