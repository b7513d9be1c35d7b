package com.smart.app.jijia.market.video;

import android.app.Activity;
import android.content.Context;

/**
 * Traces the pages' lifecycle in the debug log: every page reports its resume and pause, a detail
 * page also its create. The pages opened after the main screen are counted toward the custom
 * activation by LifecycleTracker, which ActivityBootstrap registers for all of them, so nothing
 * is counted here a second time.
 */
public class ActivityTracker {
    private static final String TAG = "ActivityTracker";

    public static void onPageResume(Activity activity) {
        DebugLogUtil.debug(TAG, "onPageResume " + activity.getClass().getSimpleName());
    }

    public static void onPagePause(Activity activity) {
        DebugLogUtil.debug(TAG, "onPagePause " + activity.getClass().getSimpleName());
    }

    public static void onActivityCreate(Context context, Activity activity) {
        DebugLogUtil.debug(TAG, "onActivityCreate " + activity.getClass().getSimpleName());
    }

    public static void onActivityResume(Activity activity) {
        DebugLogUtil.debug(TAG, "onActivityResume " + activity.getClass().getSimpleName());
    }

    public static void onActivityPause(Activity activity) {
        DebugLogUtil.debug(TAG, "onActivityPause " + activity.getClass().getSimpleName());
    }
}
