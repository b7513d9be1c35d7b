/*
 * Base activity that applies the font scale from SmartInfoStream's config and tracks whether the
 * activity is resumed. Above API 24 (N) the scale is applied once, by wrapping the base context.
 * On N and below it is written into the Resources configuration on every getResources call, so
 * exactly one of the two paths runs on a given device.
 */
package com.smart.app.jj.LookWorldShortVideo.infostream.activity;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.support.v7.app.AppCompatActivity;

import com.smart.app.jj.LookWorldShortVideo.infostream.SmartInfoConfig;
import com.smart.app.jj.LookWorldShortVideo.infostream.SmartInfoStream;
import com.smart.app.jj.LookWorldShortVideo.infostream.common.util.FontScaleUtils;

public abstract class BaseActivity extends AppCompatActivity {
    /**
     * True from onResume until the next onPause.
     */
    protected boolean mIsResume = false;

    private static final String TAG = "BaseActivity";

    @Override
    protected void attachBaseContext(Context newBase) {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N) {
            SmartInfoConfig config = SmartInfoStream.getInstance().getSmartInfoConfig();
            // The tag passed in is the runtime subclass's simple name plus the method name.
            newBase = FontScaleUtils.createConfigurationContext(getClass().getSimpleName() + ".attachBaseContext", newBase, config.getFontScale());
        }
        super.attachBaseContext(newBase);
    }

    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N) {
            SmartInfoConfig config = SmartInfoStream.getInstance().getSmartInfoConfig();
            FontScaleUtils.updateConfigFontScale(res, config.getFontScale());
        }
        return res;
    }

    /**
     * False once the activity is finishing or destroyed.
     */
    public final boolean isAlive() {
        return !isDestroyed() && !isFinishing();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mIsResume = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        mIsResume = false;
    }
}
