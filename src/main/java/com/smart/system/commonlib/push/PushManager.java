package com.smart.system.commonlib.push;

import android.content.SharedPreferences;

import com.smart.system.commonlib.AppContext;

/**
 * Push switches of the app. The master switch and the per-topic settings are kept in
 * SharedPreferences; the push service itself is outside the app.
 */
public class PushManager {
    private static PushManager sInstance;

    private final PushSettings mSettings;

    private PushManager() {
        mSettings = new PushSettings(AppContext.getInstance().getApplication());
    }

    public static synchronized PushManager getInstance() {
        if (sInstance == null) {
            sInstance = new PushManager();
        }
        return sInstance;
    }

    public PushSettings getSettings() {
        return mSettings;
    }

    public void setPushEnabled(boolean enabled) {
        mSettings.putBoolean("pushEnabled", enabled);
    }
}
