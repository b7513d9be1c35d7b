/*
 * Forwards a gradient background request to ViewUtils.setGradientDrawable, passing the radius,
 * fill color, stroke width and stroke color unchanged.
 */
package com.smart.system.commonlib;

import android.view.View;

public class DrawableUtil {

    /**
     * See {@link ViewUtils#setGradientDrawable(View, int, int, int, int)}.
     */
    public static void setGradientDrawable(View view, int radius, int color, int strokeWidth, int strokeColor) {
        ViewUtils.setGradientDrawable(view, radius, color, strokeWidth, strokeColor);
    }
}
