package com.smart.system.commonlib.module.tts;

import android.app.Activity;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;

/**
 * Hosts the read-aloud control. The activity in front attaches its root layout on resume; a
 * read-aloud session shows its control there. Nothing in the app starts reading aloud, so the
 * control stays hidden and the host is only remembered.
 */
public class TextToSpeechControlManager {
    private static final TextToSpeechControlManager sInstance = new TextToSpeechControlManager();

    private WeakReference<Activity> mActivity;
    private WeakReference<ViewGroup> mContainer;
    private int mZOrder;

    public static TextToSpeechControlManager getInstance() {
        return sInstance;
    }

    /**
     * @param container the layout the control is added to
     * @param zOrder    the control's elevation in that layout, above the pages
     */
    public void attachToActivity(Activity activity, ViewGroup container, int zOrder) {
        mActivity = new WeakReference<>(activity);
        mContainer = new WeakReference<>(container);
        mZOrder = zOrder;
    }
}
