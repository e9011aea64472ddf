/*
 * Keeps native-side tunnel settings. It updates the VPN service's shared current state and
 * broadcasts a tunnelState event when the state changes. It also saves the restore mode to private
 * preferences and stores the last config, encrypted, under the no-backup files directory. Config
 * writes hold the service's config lock.
 */
package unnamed;

import android.content.Context;

import com.alrotro.mobileclient.AlrotroVpnService;

import java.io.File;
import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;

public abstract class TunnelPrefs {
    public static void setTunnelState(String state) {
        // The state is stored even when unchanged, but only a change is broadcast.
        boolean unchanged = AlrotroVpnService.currentState.equals(state);
        AlrotroVpnService.currentState = state;
        if (unchanged) {
            return;
        }

        Broadcaster.broadcast(MapBuilder.of(
                new KeyValuePair("type", "tunnelState"),
                new KeyValuePair("state", state)
        ));
    }

    public static void saveRestoreMode(Context context, String mode) {
        String normalized;
        context.getClass();
        if (mode != null) {
            normalized = StringExt.trim(mode).toString().toLowerCase(Locale.ROOT);
        } else {
            normalized = null;
        }
        // After trimming and lower-casing, only "rule" and "global" are saved. So " Global "
        // stores "global", while null or any other value is ignored.
        if (!Intrinsics.areEqual(normalized, "rule") && !Intrinsics.areEqual(normalized, "global")) {
            return;
        }

        try {
            context.getSharedPreferences("alrotro_native", Context.MODE_PRIVATE).edit().putString("restoreMode", normalized).apply();
        } catch (Throwable ignored) {
        }
    }

    public static void saveLastConfig(Context context, String config) {
        context.getClass();
        synchronized (AlrotroVpnService.configLock) {
            File dir = new File(context.getNoBackupFilesDir(), "native");
            if (!dir.exists()) {
                dir.mkdirs();
            }
            File file = new File(dir, "last_config.enc");
            if (config == null || config.length() == 0) {
                // A null or empty config clears the saved file, and a failed delete throws.
                if (file.exists() && !file.delete()) {
                    throw new IllegalStateException("删不掉保存的配置");
                }
                return;
            }
            String encrypted;
            try {
                encrypted = ConfigCipher.INSTANCE.encrypt(config);
            } catch (Throwable e) {
                // On encryption failure the old file is deleted before throwing, so no plaintext
                // is ever written.
                file.delete();
                throw new IllegalStateException("加密失败,不保存(绝不写明文):" + e.getClass().getSimpleName(), e);
            }
            AtomicFiles.write(file, encrypted);
        }
    }
}
