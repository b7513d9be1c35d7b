package com.smart.system.commonlib;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

/**
 * Null-safe view helpers. Sizes passed in are pixels unless a name says dp or sp.
 */
public class ViewUtils {
    private static final String TAG = "ViewUtils";

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int sp2px(Context context, float sp) {
        return (int) (sp * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    /**
     * A rounded background filled with color, with a stroke when strokeWidth is above 0.
     */
    public static void setGradientDrawable(View view, int radius, int color, int strokeWidth, int strokeColor) {
        GradientDrawable drawable = newRoundDrawable(radius, strokeWidth, strokeColor);
        drawable.setColor(color);
        view.setBackground(drawable);
    }

    /**
     * Like the above, filled with a gradient of colors from top to bottom.
     */
    public static void setGradientDrawable(View view, int radius, int[] colors, int strokeWidth, int strokeColor) {
        GradientDrawable drawable = newRoundDrawable(radius, strokeWidth, strokeColor);
        drawable.setColors(colors);
        view.setBackground(drawable);
    }

    /**
     * A rounded outline only; the inside stays transparent.
     */
    public static void setGradientDrawable(View view, int radius, int strokeWidth, int strokeColor) {
        view.setBackground(newRoundDrawable(radius, strokeWidth, strokeColor));
    }

    private static GradientDrawable newRoundDrawable(int radius, int strokeWidth, int strokeColor) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setCornerRadius(radius);
        if (strokeWidth > 0) {
            drawable.setStroke(strokeWidth, strokeColor);
        }
        return drawable;
    }

    public static void setBackground(@Nullable View view, int color) {
        if (view != null) {
            view.setBackgroundColor(color);
        }
    }

    public static void setText(@Nullable TextView textView, @Nullable CharSequence text) {
        if (textView != null) {
            textView.setText(text);
        }
    }

    public static void setTextColor(@Nullable TextView textView, int color) {
        if (textView != null) {
            textView.setTextColor(color);
        }
    }

    public static void setTextSize(@Nullable TextView textView, int unit, float size) {
        if (textView != null) {
            textView.setTextSize(unit, size);
        }
    }

    public static void setVisibility(@Nullable View view, int visibility) {
        if (view != null && view.getVisibility() != visibility) {
            view.setVisibility(visibility);
        }
    }

    public static void removeAllViews(@Nullable ViewGroup container) {
        if (container != null && container.getChildCount() > 0) {
            container.removeAllViews();
        }
    }

    /**
     * Adds child at index, or last when the parent has fewer children than index, so a large
     * index puts the child on top.
     */
    public static void addView(ViewGroup parent, View child, ViewGroup.LayoutParams params, int index) {
        parent.addView(child, Math.min(index, parent.getChildCount()), params);
    }

    /**
     * Colors the status and navigation bars. With lightStatusBar the status bar icons turn dark
     * (Android 6 and later); before that a white bar is darkened so the white icons stay visible.
     */
    public static void setStatusBarColor(Activity activity, int color, int navigationBarColor, boolean lightStatusBar) {
        Window window = activity.getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decorView = window.getDecorView();
            int vis = decorView.getSystemUiVisibility();
            if (lightStatusBar) {
                vis |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                vis &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            decorView.setSystemUiVisibility(vis);
        } else if (color == Color.WHITE) {
            color = 0x4c000000;
        }
        // The bar colors apply only without the translucent flags and with system bar backgrounds.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
        window.setNavigationBarColor(navigationBarColor);
    }

    /**
     * Logs the view tree under view, one line per view, indented by depth.
     */
    public static void printViewsTree(String prefix, @Nullable View view) {
        if (view == null) {
            return;
        }
        Log.d(TAG, prefix + view.getClass().getSimpleName()
                + " id:" + (view.getId() != View.NO_ID ? Integer.toHexString(view.getId()) : "-")
                + " visibility:" + view.getVisibility()
                + " [" + view.getLeft() + "," + view.getTop() + "," + view.getRight() + "," + view.getBottom() + "]");
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printViewsTree(prefix + "  ", group.getChildAt(i));
            }
        }
    }
}
