package com.smart.system.commonlib;

import android.app.Application;
import android.util.Log;

/**
 * Gives the library the running Application without an init call from the app.
 */
public class AppContext {
    private static final String TAG = "AppContext";
    private static final AppContext sInstance = new AppContext();

    private Application mApplication;

    public static AppContext getInstance() {
        return sInstance;
    }

    /**
     * Read once from the process's ActivityThread; null only before the Application is created.
     */
    public synchronized Application getApplication() {
        if (mApplication == null) {
            try {
                mApplication = (Application) Class.forName("android.app.ActivityThread")
                        .getMethod("currentApplication").invoke(null);
            } catch (Exception e) {
                Log.w(TAG, "getApplication", e);
            }
        }
        return mApplication;
    }
}
