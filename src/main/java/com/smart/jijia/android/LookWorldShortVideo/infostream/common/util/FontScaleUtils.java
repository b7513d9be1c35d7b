package com.smart.jijia.android.LookWorldShortVideo.infostream.common.util;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import com.smart.jijia.android.LookWorldShortVideo.infostream.common.debug.DebugLogUtil;

/**
 * Applies the font scale of SmartInfoConfig to an activity's resources (1.0 = system size).
 */
public class FontScaleUtils {
    private static final String TAG = "FontScaleUtils";

    /**
     * A context whose configuration carries fontScale; tag names the caller in the log.
     */
    public static Context createConfigurationContext(String tag, Context context, float fontScale) {
        Configuration config = new Configuration(context.getResources().getConfiguration());
        DebugLogUtil.d(TAG, tag + " createConfigurationContext fontScale:" + config.fontScale + " -> " + fontScale);
        config.fontScale = fontScale;
        return context.createConfigurationContext(config);
    }

    @SuppressWarnings("deprecation")
    public static void updateConfigFontScale(Resources resources, float fontScale) {
        Configuration config = resources.getConfiguration();
        if (config.fontScale != fontScale) {
            config.fontScale = fontScale;
            resources.updateConfiguration(config, resources.getDisplayMetrics());
        }
    }
}
