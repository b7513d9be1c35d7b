package com.smart.app.jijia.LookWorldShortVideo;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.smart.app.jijia.LookWorldShortVideo.ui.lifecycle.LifecycleTracker;

/**
 * What starts once the user has agreed and the main screen is up: the tracker that counts the
 * pages opened after it (detail pages) for the custom activation report.
 */
public class ActivityBootstrap {
    private static final String TAG = "ActivityBootstrap";
    private static boolean bootstrapped;

    public static synchronized void bootstrap(Context appContext, Activity activity) {
        if (bootstrapped) {
            return;
        }
        bootstrapped = true;
        AppLogger.info(TAG, "bootstrap from " + activity.getClass().getSimpleName());
        ((Application) appContext.getApplicationContext()).registerActivityLifecycleCallbacks(new LifecycleTracker());
    }
}
