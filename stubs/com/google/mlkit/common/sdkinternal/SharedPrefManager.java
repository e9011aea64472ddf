// Stand-in for the barcode SDK: keeps the SDK's instance id in the app's shared preferences.
package com.google.mlkit.common.sdkinternal;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public final class SharedPrefManager {
    public final Context context;

    public SharedPrefManager(Context context) {
        this.context = context;
    }

    /** The id made on first call, the same on every later one. */
    public final synchronized String getMlSdkInstanceId() {
        SharedPreferences prefs = this.context.getSharedPreferences("com.google.mlkit.internal", Context.MODE_PRIVATE);
        String id = prefs.getString("ml_sdk_instance_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString("ml_sdk_instance_id", id).apply();
        }
        return id;
    }
}
