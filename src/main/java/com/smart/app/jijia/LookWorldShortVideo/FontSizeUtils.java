package com.smart.app.jijia.LookWorldShortVideo;

import android.content.Context;

public class FontSizeUtils {

    /**
     * A text size in px as the value TextView.setTextSize(float) takes (sp), so the text is drawn
     * at that many px.
     */
    public static float scaleTextSize(Context context, float sizePx) {
        return sizePx / context.getResources().getDisplayMetrics().scaledDensity;
    }
}
