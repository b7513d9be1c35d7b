package com.smart.app.jijia.market.video;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;

import com.smart.jijia.android.LookWorldShortVideo.infostream.FontScaleSetting;
import com.smart.jijia.android.LookWorldShortVideo.infostream.InfoStreamPreferences;
import com.smart.jijia.android.LookWorldShortVideo.infostream.SmartInfoConfig;

/**
 * The app's font size (a scale, 1.0 = system size). The setting is the one the info stream's
 * FontScaleSetting keeps, so the pages, the info stream and the "mine" page all use one value;
 * the pages apply it through their configuration.
 */
public class FontScaleUtils {

    public interface FontScaleListener {
        void onFontScaleChanged(float fontScale);
    }

    public static float getFontScale(Context context) {
        // The info stream's preferences keep the first context they are given. At
        // Application.attachBaseContext the base context has no application context yet, so it is
        // handed over as it is before the setting is read.
        InfoStreamPreferences.getInstance(context);
        return FontScaleSetting.getInstance().getFontScale(context);
    }

    public static float getFontScale() {
        return getFontScale(MyApplication.getInstance());
    }

    /**
     * The scale every page applies; read each time, so a change made on any page counts for the
     * pages opened after it.
     */
    public static float getGlobalFontScale() {
        return getFontScale();
    }

    /**
     * A context whose configuration carries fontScale; tag names the caller in the log.
     */
    public static Context attachFontScale(String tag, Context context, float fontScale) {
        return com.smart.jijia.android.LookWorldShortVideo.infostream.common.util.FontScaleUtils
                .createConfigurationContext(tag, context, fontScale);
    }

    public static void updateResources(Resources resources, float fontScale) {
        com.smart.jijia.android.LookWorldShortVideo.infostream.common.util.FontScaleUtils
                .updateConfigFontScale(resources, fontScale);
    }

    /**
     * The info stream's font size for a scale: the nearest of small (0.85), normal (1.0), large
     * (1.15) and extra large (1.3).
     */
    public static int toFontSize(float fontScale) {
        if (fontScale < 0.925f) {
            return SmartInfoConfig.FONT_TYPE_SMALL;
        } else if (fontScale < 1.075f) {
            return SmartInfoConfig.FONT_TYPE_NORMAL;
        } else if (fontScale < 1.225f) {
            return SmartInfoConfig.FONT_TYPE_LARGE;
        }
        return SmartInfoConfig.FONT_TYPE_LARGE_1;
    }

    /**
     * The font size dialog; the choice is saved, applied to the info stream and passed to listener.
     *
     * @param scene where it was opened from, e.g. "browser"
     */
    public static void showFontScaleDialog(Activity activity, String scene, final FontScaleListener listener) {
        FontScaleSetting.getInstance().showDialog(activity, scene, new FontScaleSetting.FontScaleListener() {
            @Override
            public void onFontScaleChanged(float fontScale) {
                if (listener != null) {
                    listener.onFontScaleChanged(fontScale);
                }
            }
        });
    }
}
