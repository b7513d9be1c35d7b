package com.smart.jijia.android.LookWorldShortVideo.infostream.widget;

import android.graphics.drawable.GradientDrawable;
import android.support.annotation.ColorInt;

/**
 * 纯色圆角矩形背景。The corner radius can be changed later with setCornerRadius, e.g. to half
 * the view height once it is known, which gives a pill shape.
 */
public class SimpleShapeDrawable extends GradientDrawable {

    public SimpleShapeDrawable(@ColorInt int color, float cornerRadius) {
        setShape(RECTANGLE);
        setColor(color);
        setCornerRadius(cornerRadius);
    }
}
