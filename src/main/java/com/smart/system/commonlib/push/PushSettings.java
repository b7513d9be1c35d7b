package com.smart.system.commonlib.push;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

/**
 * The user's push switches (e.g. "newsEnabled", "weatherEnabled"), kept in SharedPreferences.
 */
public class PushSettings {
    private static final String TAG = "PushSettings";

    private final SharedPreferences mPrefs;

    PushSettings(Context context) {
        mPrefs = context.getSharedPreferences("push_settings", Context.MODE_PRIVATE);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return mPrefs.getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        mPrefs.edit().putBoolean(key, value).apply();
    }

    /**
     * Hands the switches to the push service. The push service is outside the app and none is
     * connected here, so the switches stay local.
     */
    public void sync(String scene) {
        Log.d(TAG, "sync scene:" + scene + ", " + mPrefs.getAll());
    }
}
