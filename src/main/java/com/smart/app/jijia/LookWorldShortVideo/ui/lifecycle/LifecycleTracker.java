/*
 * Listens to activity lifecycle events across the application. It forwards the create, resume,
 * pause and destroy events of every activity to one shared DetailPageActiveHelper. Start, stop and
 * state saving are ignored.
 */
package com.smart.app.jijia.LookWorldShortVideo.ui.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.smart.app.jijia.LookWorldShortVideo.analysis.DetailPageActiveHelper;

public class LifecycleTracker implements Application.ActivityLifecycleCallbacks {
    /**
     * One helper instance serves all activities, and only creation passes the activity itself.
     * Resume, pause and destroy calls from different activities therefore arrive interleaved, for
     * example A's pause followed by B's resume.
     */
    private DetailPageActiveHelper usageTracker = new DetailPageActiveHelper();

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
        usageTracker.onActivityCreate(activity);
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        usageTracker.onActivityResume();
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
        usageTracker.onActivityPause();
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        usageTracker.onActivityDestroy();
    }
}
