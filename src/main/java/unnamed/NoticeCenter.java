package unnamed;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import com.alrotro.mobileclient.MainActivity;
import com.alrotro.mobileclient.NoticeReceiver;
import com.alrotro.mobileclient.R;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's notices: the stored expiry reminders and their alarms, and posting notifications on
 * the channels "alrotro_expiry" and "alrotro_tunnel_alert". Texts of the app's own notices come from
 * string resources in the app's language (LocaleHelper).
 */
public final class NoticeCenter {
    /** Set by MainActivity while it is resumed. */
    public static volatile boolean appInForeground;

    private static final Object lock = new Object();

    private NoticeCenter() {
    }

    /** The stored reminders (SharedPreferences "alrotro_notice", key "reminders", a JSON list); empty when none or unreadable. */
    public static List loadReminders(Context context) {
        ArrayList reminders = new ArrayList();
        String stored;
        synchronized (lock) {
            stored = context.getSharedPreferences("alrotro_notice", Context.MODE_PRIVATE).getString("reminders", null);
        }
        if (stored == null) {
            return reminders;
        }
        try {
            JSONArray array = new JSONArray(stored);
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                reminders.add(new ExpiryReminder(item.getString("id"), item.optString("title", ""), item.optString("body", ""),
                        item.getLong("fireAtMs"), item.has("expireAtMs") ? Long.valueOf(item.getLong("expireAtMs")) : null));
            }
        } catch (Throwable e) {
            Log.w("AlrotroNotice", "存着的提醒读不懂,按没有处理", e);
            reminders.clear();
        }
        return reminders;
    }

    public static void saveReminders(Context context, List reminders) {
        JSONArray array = new JSONArray();
        try {
            for (Object entry : reminders) {
                ExpiryReminder reminder = (ExpiryReminder) entry;
                JSONObject item = new JSONObject();
                item.put("id", reminder.id);
                item.put("title", reminder.title);
                item.put("body", reminder.text);
                item.put("fireAtMs", reminder.fireAtMs);
                if (reminder.expireAtMs != null) {
                    item.put("expireAtMs", reminder.expireAtMs.longValue());
                }
                array.put(item);
            }
        } catch (org.json.JSONException e) {
            throw new IllegalStateException(e);
        }
        synchronized (lock) {
            context.getSharedPreferences("alrotro_notice", Context.MODE_PRIVATE).edit().putString("reminders", array.toString()).commit();
        }
    }

    /** The alarm of one reminder: a broadcast to NoticeReceiver's NOTICE_REMINDER with extra id, its own per id. */
    public static PendingIntent alarmFor(Context context, String id) {
        Intent intent = new Intent(context, NoticeReceiver.class)
                .setAction("com.alrotro.mobileclient.NOTICE_REMINDER")
                .setData(Uri.fromParts("alrotro-reminder", id, null))
                .putExtra("id", id);
        return PendingIntent.getBroadcast(context, id.hashCode(), intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /** An inexact wake-up alarm at atMs (wall clock); a time already past fires at once. */
    public static void scheduleAlarm(Context context, long atMs, PendingIntent alarm) {
        try {
            AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            alarms.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, atMs, alarm);
        } catch (Throwable e) {
            Log.w("AlrotroNotice", "定不了提醒闹钟", e);
        }
    }

    public static void cancelAlarm(Context context, PendingIntent alarm) {
        try {
            AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            alarms.cancel(alarm);
        } catch (Throwable e) {
            Log.w("AlrotroNotice", "取消不了提醒闹钟", e);
        }
    }

    /** Sets the alarm of every stored reminder again (after a reboot or an app update). */
    public static void rescheduleAlarms(Context context) {
        Context appContext = context.getApplicationContext();
        for (Object entry : loadReminders(appContext)) {
            ExpiryReminder reminder = (ExpiryReminder) entry;
            scheduleAlarm(appContext, reminder.fireAtMs, alarmFor(appContext, reminder.id));
        }
    }

    /** Whether notifications can be shown (granted and not turned off); false when that can't be read. */
    public static boolean notificationsEnabled(Context context) {
        try {
            return ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).areNotificationsEnabled();
        } catch (Throwable e) {
            return false;
        }
    }

    /**
     * Posts a notification under tag and id on channelId ("alrotro_expiry" or
     * "alrotro_tunnel_alert"), creating the channel first when needed; tapping it opens the app.
     */
    public static void showNotification(Context context, String channelId, String tag, int id, String title, String text) {
        try {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            Context localized = LocaleHelper.localizedContext(context);
            Notification.Builder builder;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                if (manager.getNotificationChannel(channelId) == null) {
                    boolean alert = channelId.equals("alrotro_tunnel_alert");
                    manager.createNotificationChannel(new NotificationChannel(channelId,
                            localized.getString(alert ? R.string.notice_channel_tunnel_alert : R.string.notice_channel_expiry),
                            alert ? NotificationManager.IMPORTANCE_HIGH : NotificationManager.IMPORTANCE_DEFAULT));
                }
                builder = new Notification.Builder(context, channelId);
            } else {
                builder = new Notification.Builder(context);
            }
            Intent open = new Intent(context, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            PendingIntent content = PendingIntent.getActivity(context, 0, open, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            builder.setSmallIcon(R.drawable.ic_stat_vpn)
                    .setContentTitle(title)
                    .setContentText(text)
                    .setStyle(new Notification.BigTextStyle().bigText(text))
                    .setContentIntent(content)
                    .setAutoCancel(true);
            manager.notify(tag, id, builder.build());
        } catch (Throwable e) {
            Log.w("AlrotroNotice", "发不出通知 " + tag, e);
        }
    }

    /** Carries out a notice from NoticeFactory.build on the tunnel alert channel. */
    public static void postNotice(Context context, NoticeFactory.Notice notice) {
        try {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            for (String tag : notice.cancelTags) {
                manager.cancel(tag, 20833);
            }
        } catch (Throwable e) {
            Log.w("AlrotroNotice", "撤不掉通知", e);
        }
        if (notice.postTag != null) {
            Context localized = LocaleHelper.localizedContext(context);
            showNotification(context, "alrotro_tunnel_alert", notice.postTag, 20833,
                    localized.getString(notice.titleRes), localized.getString(notice.textRes));
        }
    }
}
