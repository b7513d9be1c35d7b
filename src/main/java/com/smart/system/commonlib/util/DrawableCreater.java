package com.smart.system.commonlib.util;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

/**
 * Builds a GradientDrawable step by step and sets it as a view's background, e.g.
 * create(ctx), setCornerRadius(12), setColor(Color.WHITE), applyTo(view).
 */
public class DrawableCreater {
    private final Context mContext;
    private final GradientDrawable mDrawable = new GradientDrawable();

    private DrawableCreater(Context context) {
        mContext = context;
    }

    public static DrawableCreater create(Context context) {
        return new DrawableCreater(context);
    }

    /**
     * In dp; a very large radius such as Integer.MAX_VALUE gives fully round ends.
     */
    public DrawableCreater setCornerRadius(float radiusDp) {
        mDrawable.setCornerRadius(radiusDp * mContext.getResources().getDisplayMetrics().density);
        return this;
    }

    public DrawableCreater setColor(int color) {
        mDrawable.setColor(color);
        return this;
    }

    /**
     * A gradient through the colors, along the orientation (top to bottom unless set).
     */
    public DrawableCreater setColors(int[] colors) {
        mDrawable.setColors(colors);
        return this;
    }

    public DrawableCreater setOrientation(GradientDrawable.Orientation orientation) {
        mDrawable.setOrientation(orientation);
        return this;
    }

    public void applyTo(View view) {
        view.setBackground(mDrawable);
    }
}
