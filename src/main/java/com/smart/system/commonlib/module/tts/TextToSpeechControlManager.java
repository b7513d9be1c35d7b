package com.smart.system.commonlib.module.tts;

import android.app.Activity;
import android.view.ViewGroup;

/**
 * Hosts the read-aloud control. The activity in front attaches its root layout on resume; a
 * read-aloud session shows its control there. Nothing in the app starts reading aloud, so the
 * control stays hidden and nothing is kept.
 */
public class TextToSpeechControlManager {
    private static final TextToSpeechControlManager sInstance = new TextToSpeechControlManager();

    public static TextToSpeechControlManager getInstance() {
        return sInstance;
    }

    /**
     * @param container the layout the control is added to
     * @param zOrder    the control's elevation in that layout, above the pages
     */
    public void attachToActivity(Activity activity, ViewGroup container, int zOrder) {
    }
}
