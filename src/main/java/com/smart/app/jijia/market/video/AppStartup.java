package com.smart.app.jijia.market.video;

import android.app.Application;

/**
 * Start-up points of the third-party libraries that need the Application: onAppCreate runs in
 * every process at Application.onCreate, before the user's consent; init runs after it. The
 * libraries of this build (the analytics stand-ins, the ad and info-stream SDKs started in
 * MyApplication.initSdks) take no further set-up here, so both only mark the stage in the log.
 */
public class AppStartup {
    private static final String TAG = "AppStartup";

    public static void onAppCreate(Application application) {
        DebugLogUtil.debug(TAG, "onAppCreate " + application.getPackageName());
    }

    public static void init(Application application) {
        DebugLogUtil.debug(TAG, "init " + application.getPackageName());
    }
}
