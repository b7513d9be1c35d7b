package com.smart.jijia.android.LookWorldShortVideo.infostream.common.util;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

import com.smart.jijia.android.LookWorldShortVideo.infostream.common.debug.DebugLogUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Typefaces from the assets, each loaded once.
 */
public class FontCacheUtil {
    private static final String TAG = "FontCacheUtil";

    /**
     * A font that could not be loaded is kept as null, so it is not tried again.
     */
    private static final Map<String, Typeface> sTypefaceCache = new HashMap<>();

    private static synchronized Typeface getTypeface(Context context, String fontPath) {
        if (!sTypefaceCache.containsKey(fontPath)) {
            Typeface typeface = null;
            try {
                typeface = Typeface.createFromAsset(context.getApplicationContext().getAssets(), fontPath);
            } catch (Exception e) {
                DebugLogUtil.d(TAG, "getTypeface " + fontPath + " not loaded: " + e);
            }
            sTypefaceCache.put(fontPath, typeface);
        }
        return sTypefaceCache.get(fontPath);
    }

    /**
     * Sets the asset font fontPath (e.g. "fonts/Roboto-Light.ttf") on the view; without that
     * asset the view keeps its font.
     */
    public static void setTextAppearance(TextView textView, String fontPath, Context context) {
        if (textView == null) {
            return;
        }
        Typeface typeface = getTypeface(context, fontPath);
        if (typeface != null) {
            textView.setTypeface(typeface);
        }
    }
}
