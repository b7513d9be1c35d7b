/*
 * Base for the info-stream activities that applies the font scale from SmartInfoStream's config
 * and tracks whether the activity is resumed. Above API 24 the scale is applied once, by wrapping
 * the base context in attachBaseContext. On API 24 and below it is written into the Resources on
 * every getResources call instead.
 */
package com.smart.jijia.android.LookWorldShortVideo.infostream.activity;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.support.v7.app.AppCompatActivity;

import com.smart.jijia.android.LookWorldShortVideo.infostream.SmartInfoConfig;
import com.smart.jijia.android.LookWorldShortVideo.infostream.SmartInfoStream;
import com.smart.jijia.android.LookWorldShortVideo.infostream.common.util.FontScaleUtils;

public abstract class BaseActivity extends AppCompatActivity {
    private static final String TAG = "BaseActivity";
    /**
     * True between onResume and onPause, false before the first resume and after each pause;
     * subclasses read it to tell whether the screen is in the foreground.
     */
    protected boolean mIsResume = false;

    @Override
    protected void attachBaseContext(Context newBase) {
        // SDK_INT > N means API 25 and up, the exact complement of the <= N check in getResources,
        // so each device version takes exactly one of the two font-scale paths.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N) {
            SmartInfoConfig config = SmartInfoStream.getInstance().getSmartInfoConfig();
            newBase = FontScaleUtils.createConfigurationContext(this.getClass().getSimpleName() + ".attachBaseContext", newBase, config.getFontScale());
        }
        super.attachBaseContext(newBase);
    }

    @Override
    public Resources getResources() {
        Resources resource = super.getResources();
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N) {
            SmartInfoConfig config = SmartInfoStream.getInstance().getSmartInfoConfig();
            FontScaleUtils.updateConfigFontScale(resource, config.getFontScale());
        }
        return resource;
    }

    public final boolean isAlive() {
        // Turns false as soon as finish() has been called, before the activity is actually
        // destroyed.
        return !this.isDestroyed() && !this.isFinishing();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mIsResume = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        mIsResume = true;
    }
}
