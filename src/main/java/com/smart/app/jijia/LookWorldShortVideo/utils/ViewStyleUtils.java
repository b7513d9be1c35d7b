package com.smart.app.jijia.LookWorldShortVideo.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.TypedValue;
import android.view.View;

/**
 * Rounded and bordered backgrounds built in code; radii are given in dp.
 */
public class ViewStyleUtils {

    public static int dp2px(Context context, float dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics()));
    }

    public static int sp2px(Context context, float sp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.getResources().getDisplayMetrics()));
    }

    /**
     * A transparent background with a border of strokeWidth px in strokeColor and corners of
     * radius dp.
     */
    public static void setBorderBackground(View view, int radius, int strokeWidth, int strokeColor) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(Color.TRANSPARENT);
        drawable.setCornerRadius(dp2px(view.getContext(), radius));
        drawable.setStroke(strokeWidth, strokeColor);
        view.setBackground(drawable);
    }

    /**
     * Each corner has its own radius: radii holds 8 values in dp, x and y for top-left, top-right,
     * bottom-right and bottom-left.
     */
    public static void setCornersBackground(View view, float[] radii, int solidColor, int strokeColor, int pressedColor) {
        float[] px = new float[radii.length];
        for (int i = 0; i < radii.length; i++) {
            px[i] = dp2px(view.getContext(), radii[i]);
        }
        view.setBackground(createStateDrawable(view.getContext(), px, solidColor, strokeColor, pressedColor));
    }

    /**
     * The same corner radius, in dp, on all four corners.
     */
    public static void setRoundBackground(View view, int radius, int solidColor, int strokeColor, int pressedColor) {
        float r = dp2px(view.getContext(), radius);
        view.setBackground(createStateDrawable(view.getContext(), new float[]{r, r, r, r, r, r, r, r}, solidColor, strokeColor, pressedColor));
    }

    /**
     * solidColor with a 1 px border in strokeColor; pressedColor fills it while pressed.
     */
    private static StateListDrawable createStateDrawable(Context context, float[] radiiPx, int solidColor, int strokeColor, int pressedColor) {
        GradientDrawable normal = new GradientDrawable();
        normal.setCornerRadii(radiiPx);
        normal.setColor(solidColor);
        normal.setStroke(1, strokeColor);

        GradientDrawable pressed = new GradientDrawable();
        pressed.setCornerRadii(radiiPx);
        pressed.setColor(pressedColor);
        pressed.setStroke(1, strokeColor);

        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(new int[]{android.R.attr.state_pressed}, pressed);
        drawable.addState(new int[]{}, normal);
        return drawable;
    }
}
