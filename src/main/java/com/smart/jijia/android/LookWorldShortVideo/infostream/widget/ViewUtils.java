package com.smart.jijia.android.LookWorldShortVideo.infostream.widget;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;

import com.smart.jijia.android.LookWorldShortVideo.infostream.common.util.CommonUtils;

import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Static view helpers: scroll-direction checks at a touch point, dp/px conversion, view-tree
 * lookups and status bar styling.
 */
public class ViewUtils extends com.smart.system.commonlib.ViewUtils {
    /**
     * Shared by all threads. generateViewId advances it only through compare-and-set, so
     * concurrent callers never get the same value.
     */
    private final static AtomicInteger sNextGeneratedId = new AtomicInteger(12345);

    /**
     * Returns def when the view is null or the point is outside its visible area. Direction 1 asks
     * whether the content can still scroll toward its bottom.
     */
    public static boolean canViewScrollDown(View view, float x, float y, boolean def) {
        if (view != null && contains(view, x, y)) {
            final boolean bScrollDown = ViewCompat.canScrollVertically(view, 1);
            return bScrollDown;
        } else {
            return def;
        }
    }

    /**
     * Direction +1 asks whether the content can still scroll toward its right end.
     * canViewScrollRight checks -1.
     */
    public static boolean canViewScrollLeft(View view, float x, float y, boolean def) {
        if (view != null && contains(view, x, y)) {
            final boolean bScrollLeft = ViewCompat.canScrollHorizontally(view, 1);
            return bScrollLeft;
        } else {
            return def;
        }

    }

    public static boolean canViewScrollRight(View view, float x, float y, boolean def) {
        if (view != null && contains(view, x, y)) {
            final boolean bScrollRight = ViewCompat.canScrollHorizontally(view, -1);
            return bScrollRight;
        } else {
            return def;
        }

    }

    public static boolean canViewScrollUp(View view, float x, float y, boolean def) {
        if (view != null && contains(view, x, y)) {
            final boolean bScrollUp = ViewCompat.canScrollVertically(view, -1);
            return bScrollUp;
        } else {
            return def;
        }
    }

    /**
     * x and y must be in the same global coordinates that getGlobalVisibleRect uses. Fractions are
     * truncated, so 10.9 is tested as 10.
     */
    public static boolean contains(View view, float x, float y) {
        Rect rect = new Rect();
        view.getGlobalVisibleRect(rect);
        return rect.contains((int) x, (int) y);
    }

    /**
     * Rounds to the nearest pixel, e.g. 25dp at density 3 gives 75.5, stored as 75. With no
     * context, density 2 is assumed and nothing is rounded: 10.3dp gives 20.
     */
    public static int dip2px(Context context, float dpValue) {
        if (context == null) {
            return (int) (dpValue * 2.0f);
        }
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }


    /***
     * 深度遍历,查找内部第一个可见的可滑动View(类型见isScrollableView)
     */
    public static View findAllScrollViews(ViewGroup container) {
        // Depth-first in child order. A child that is not VISIBLE is skipped together with its
        // whole subtree. Returns null when nothing matches.
        for (int i = 0; i < container.getChildCount(); i++) {
            View view = container.getChildAt(i);
            if (view.getVisibility() == View.VISIBLE) {
                if (isScrollableView(view)) {
                    return view;
                }

                if (view instanceof ViewGroup) {
                    View scrollView = findAllScrollViews((ViewGroup) view);
                    if (scrollView != null) {
                        return scrollView;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Generate a value suitable for use in {@link View#setId(int)}.
     * This value will not collide with ID values generated at build time by aapt for R.id.
     *
     * @return a generated ID value
     */
    public static int generateViewId() {
        // The loop retries whenever another thread changed the counter between get and
        // compareAndSet. The value returned is the one before the increment, so the first call
        // returns 12345 and 0x00FFFFFF itself is handed out once before the wrap.
        for (; ; ) {
            final int result = sNextGeneratedId.get();
            // aapt-generated IDs have the high byte nonzero; clamp to the range under that.
            int newValue = result + 1;
            if (newValue > 0x00FFFFFF) newValue = 1; // Roll over to 1, not 0.
            if (sNextGeneratedId.compareAndSet(result, newValue)) {
                return result;
            }
        }
    }


    /***
     * 获取当前可见的Position, first, last, first_complete, last_complete
     */
    public static int[] getRvVisiblePosition(RecyclerView rv, int[] positions) {
        // A passed array is reused and must hold at least 4 entries. When the layout manager is
        // null, the array comes back with its incoming values, or all zeros if it was just
        // created.
        if (positions == null) {
            positions = new int[4];
        }
        RecyclerView.LayoutManager layoutManager = rv.getLayoutManager();
        if (layoutManager != null) {
            // GridLayoutManager extends LinearLayoutManager, so it has to be tested first to reach
            // its own branch.
            if (layoutManager instanceof GridLayoutManager) {
                GridLayoutManager llm = (GridLayoutManager) layoutManager;
                // 是所有可见item中索引第一个item
                positions[0] = llm.findFirstVisibleItemPosition();
                // 是所有可见item中索引最后一个item
                positions[1] = llm.findLastVisibleItemPosition();
                // 第一个完全可见的item索引，完全可见指上下左右均完全可见
                positions[2] = llm.findFirstCompletelyVisibleItemPosition();
                // 最后一个完全可见的item
                positions[3] = llm.findLastCompletelyVisibleItemPosition();
            } else if (layoutManager instanceof LinearLayoutManager) {
                LinearLayoutManager llm = (LinearLayoutManager) layoutManager;
                // 是所有可见item中索引第一个item
                positions[0] = llm.findFirstVisibleItemPosition();
                // 是所有可见item中索引最后一个item
                positions[1] = llm.findLastVisibleItemPosition();
                // 第一个完全可见的item索引，完全可见指上下左右均完全可见
                positions[2] = llm.findFirstCompletelyVisibleItemPosition();
                // 最后一个完全可见的item
                positions[3] = llm.findLastCompletelyVisibleItemPosition();
            } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                final StaggeredGridLayoutManager llm = (StaggeredGridLayoutManager) layoutManager;
                int[] lastPositions = new int[llm.getSpanCount()];
                llm.findLastVisibleItemPositions(lastPositions);
                positions[1] = CommonUtils.findMax(lastPositions);
            }
        }
        return positions;
    }

    public static void onPanelReset() {
    }

    public static void onPanelSlide(float slideOffset) {
    }


    /**
     * Rounds to the nearest dp, e.g. 75px at density 3 gives 25.5, stored as 25. With no context,
     * density 2 is assumed: 75px gives 37.
     */
    public static int px2dip(Context context, float pxValue) {
        if (context == null) {
            return (int) (pxValue / 2.0f);
        }
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * Null-safe, and skips the call when the container is already empty.
     */
    public static void removeAllViews(ViewGroup container) {
        if (container != null && container.getChildCount() > 0) {
            container.removeAllViews();
        }
    }

    /**
     * Detaches the view only when its parent is a ViewGroup. A null view or a view with no parent
     * is ignored.
     */
    public static void removeFromParent(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view.getParent();
            viewGroup.removeView(view);
        }
    }


    /**
     * A value of 0 means not yet resolved. Once it is positive it is returned forever without
     * another lookup.
     */
    private static int mStatusBarHeight = 0;

    public static int getStatusBarHeight(@Nullable Context ctx) {
        if (mStatusBarHeight > 0) {
            return mStatusBarHeight;
        }
        // With no context and nothing cached, returns 0 and caches nothing, so a later call with a
        // context can still resolve the height.
        if (ctx == null) {
            return mStatusBarHeight;
        }

        // getIdentifier returns 0 when the name is unknown, which sends the lookup to the
        // reflection path below.
        int resourceId = ctx.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            mStatusBarHeight = ctx.getResources().getDimensionPixelSize(resourceId);
        } else {
            int statusHeight = 0;
            try {
                // Any failure here, including a missing class or field, is swallowed and leaves
                // the height at 0, which the 25dp fallback then covers.
                Class clazz = Class.forName("com.android.internal.R$dimen");
                Object object = clazz.newInstance();
                Field field = clazz.getField("status_bar_height");
                field.setAccessible(true);
                statusHeight = Integer.parseInt(field.get(object).toString());
                mStatusBarHeight = ctx.getResources().getDimensionPixelSize(statusHeight);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        // Last resort is 25dp, e.g. 69px at density 2.75 (68.75 rounded).
        if (mStatusBarHeight <= 0) {
            mStatusBarHeight = dip2px(ctx, 25);
        }
        return mStatusBarHeight;
    }


    /**
     * Subclasses of these types also count, e.g. any ListView or GridView through AbsListView.
     */
    public static boolean isScrollableView(View view) {
        if (view instanceof ScrollView
                || view instanceof HorizontalScrollView
                || view instanceof NestedScrollView
                || view instanceof AbsListView
                || view instanceof RecyclerView
                || view instanceof ViewPager
                || view instanceof WebView) {
            return true;
        }
        return false;
    }

    /**
     * 当沉浸式状态栏时使用该函数设置状态栏的颜色。此函数只适用于大于android 5.0的系统
     *
     * @param activity       需要设置的activity
     * @param color          状态栏的颜色值
     * @param lightStatusBar 亮色状态栏
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static void setStatusBarColor(Activity activity, int color, int navigationBarColor, boolean lightStatusBar) {
        // Does nothing below Lollipop.
        int sdkInt = Build.VERSION.SDK_INT;
        if (sdkInt >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            if (sdkInt >= Build.VERSION_CODES.M) {
                View view = activity.getWindow().getDecorView();
                if (view != null) {
                    int vis = view.getSystemUiVisibility();
                    if (lightStatusBar) {
                        vis |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                    } else {
                        // Clears only the light-status bit and keeps the other visibility flags as
                        // they were.
                        vis &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                    }
                    view.setSystemUiVisibility(vis);
                }
            } else {
                // Dark status bar icons exist only from M. Before that a white bar would hide the
                // white icons, so a translucent black is used instead.
                if (color == Color.WHITE) {
                    color = 0x4c000000;
                }
            }

            // setStatusBarColor has no effect while the translucent flags are set or without
            // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS, so this order must be kept.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(color);
            window.setNavigationBarColor(navigationBarColor);
        }
    }

    /***
     *
     * @param window
     * @param deepIcon  true: 黑色状态彩
     *                  false： 白现状态彩
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static void setStatusIconColor(Window window, boolean deepIcon) {
        // Does nothing below M, where the light status bar flag does not exist.
        int sdkInt = Build.VERSION.SDK_INT;
        if (sdkInt >= Build.VERSION_CODES.M) {
            View view = window.getDecorView();
            if (view != null) {
                int vis = view.getSystemUiVisibility();
                if (deepIcon) {
                    vis |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                } else {
                    vis &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                }
                view.setSystemUiVisibility(vis);
            }
        }
    }

    /**
     * 当沉浸式状态栏时使用该函数设置状态栏的颜色。此函数只适用于大于android 5.0的系统
     *
     * @param window 需要设置的activity的window
     * @param color  状态栏的颜色值
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static void setStatusBarColor(Window window, int color, int navigationBarColor) {
        // Does nothing below M. The first call replaces every visibility flag instead of OR-ing
        // them in: content is laid out behind both bars and the status bar icons are always dark.
        int sdkInt = Build.VERSION.SDK_INT;
        if (sdkInt >= Build.VERSION_CODES.M) {
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                    View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            int statusBarMode = window.getDecorView().getSystemUiVisibility();
            // sdkInt above 25 means API 26 or later, the first level that supports
            // SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR.
            if (sdkInt > 25) {
                statusBarMode |= View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
            }
            window.getDecorView().setSystemUiVisibility(statusBarMode);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(color);
            window.setNavigationBarColor(navigationBarColor);
        }
    }

}
