package com.smart.app.jijia.LookWorldShortVideo;

import android.app.Activity;

import com.smart.system.commonlib.push.PushManager;

/**
 * The app's side of the Umeng push service. The service is outside the app and has no stand-in,
 * so nothing is sent: the app start it would count is only logged.
 */
public class UmengPushInit {
    private static final String TAG = "UmengPushInit";

    public static void notifyAppStart(Activity activity) {
        boolean pushEnabled = PushManager.getInstance().getSettings().getBoolean("pushEnabled", true);
        AppLogger.info(TAG, "notifyAppStart " + activity.getClass().getSimpleName() + ", pushEnabled:" + pushEnabled);
    }
}
