package com.smart.jijia.android.LookWorldShortVideo.infostream.common.util;

import android.graphics.Color;

public class ColorUtils {

    /**
     * Parses "#RRGGBB" or "#AARRGGBB" (or a color name); defColor when empty or not a color.
     */
    public static int parseColor(String color, int defColor) {
        if (color == null || color.isEmpty()) {
            return defColor;
        }
        try {
            return Color.parseColor(color);
        } catch (IllegalArgumentException e) {
            return defColor;
        }
    }
}
