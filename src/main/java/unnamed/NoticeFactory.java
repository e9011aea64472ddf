package unnamed;

import com.alrotro.mobileclient.R;

/**
 * Turns a tunnel event into the notice to post and the notices to take down. All tunnel notices go
 * to the channel "alrotro_tunnel_alert" with id 20833, told apart by tag: "tunnel.alert" (the Dart
 * side's "show"), "tunnel.down" and "tunnel.reconnect". With notifications off nothing is posted;
 * taking down still happens.
 */
public final class NoticeFactory {
    public static final String TAG_ALERT = "tunnel.alert";
    public static final String TAG_DOWN = "tunnel.down";
    public static final String TAG_RECONNECT = "tunnel.reconnect";

    private NoticeFactory() {
    }

    /** What NoticeCenter.postNotice does: cancel the notices under cancelTags, then post postTag's if set. */
    public static final class Notice {
        public final String[] cancelTags;
        public final String postTag;
        public final int titleRes;
        public final int textRes;

        public Notice(String[] cancelTags, String postTag, int titleRes, int textRes) {
            this.cancelTags = cancelTags;
            this.postTag = postTag;
            this.titleRes = titleRes;
            this.textRes = textRes;
        }
    }

    /**
     * TunnelStatus: connected again takes the "tunnel down" notice away; down while the app is in
     * the background posts it; down with the app in front shows nothing (the app shows it).
     * ReconnectActions.CANCEL takes the reconnect notice down, TunnelAlertActions.CLEAR every
     * tunnel notice; ReconnectPause posts (paused) or takes down the reconnect notice.
     */
    public static Notice build(Object event, boolean enabled) {
        if (event instanceof TunnelStatus) {
            TunnelStatus status = (TunnelStatus) event;
            if (status.connected) {
                return new Notice(new String[]{TAG_DOWN}, null, 0, 0);
            }
            if (status.inForeground || !enabled) {
                return new Notice(new String[0], null, 0, 0);
            }
            return new Notice(new String[0], TAG_DOWN, R.string.notice_tunnel_down_title, R.string.notice_tunnel_down_text);
        }
        if (event == ReconnectActions.CANCEL) {
            return new Notice(new String[]{TAG_RECONNECT}, null, 0, 0);
        }
        if (event == TunnelAlertActions.CLEAR) {
            return new Notice(new String[]{TAG_ALERT, TAG_DOWN, TAG_RECONNECT}, null, 0, 0);
        }
        if (event instanceof ReconnectPause) {
            if (!((ReconnectPause) event).paused) {
                return new Notice(new String[]{TAG_RECONNECT}, null, 0, 0);
            }
            if (!enabled) {
                return new Notice(new String[0], null, 0, 0);
            }
            return new Notice(new String[0], TAG_RECONNECT, R.string.notice_reconnect_paused_title, R.string.notice_reconnect_paused_text);
        }
        throw new IllegalArgumentException("no notice for " + event);
    }
}
