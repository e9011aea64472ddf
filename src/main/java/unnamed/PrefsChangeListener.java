package unnamed;

import android.content.SharedPreferences;

import com.alrotro.mobileclient.AlrotroVpnService;

/**
 * Watches the Dart side's preferences: when the app language ("flutter.alrotro.language") changes,
 * the running service posts its notification again in the new language.
 */
public final class PrefsChangeListener implements SharedPreferences.OnSharedPreferenceChangeListener {
    public final AlrotroVpnService service;

    public PrefsChangeListener(AlrotroVpnService service) {
        this.service = service;
    }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
        AlrotroVpnService service = this.service;
        if (!"flutter.alrotro.language".equals(key) || service.destroyed || AlrotroVpnService.activeService != service) {
            return;
        }
        service.lastNotificationKey = "";
        boolean connected = AlrotroVpnService.currentState.equals("connected");
        service.updateNotification(service.statusText(), connected ? AlrotroVpnService.currentNode : null);
    }
}
