/*
 * Singleton that places one shared looping Lottie tip over at most one view holder at a time.
 * mViewHolderId records which holder has the tip, and -1 means none. checkAliveDaysCase decides
 * whether the tip is due: the alive-day count must be a positive power of two above the count last
 * recorded in preferences. handleClick with preShow records the current count, so the tip waits
 * for the next power of two. Every public action returns early when SmartInfoStream reports the
 * feature unsupported, except checkAliveDaysCase and equalsViewHolderId.
 */
package com.smart.jijia.android.LookWorldShortVideo.infostream.newscard;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.smart.jijia.android.LookWorldShortVideo.infostream.InfoStreamPreferences;
import com.smart.jijia.android.LookWorldShortVideo.infostream.SmartInfoStream;
import com.smart.jijia.android.LookWorldShortVideo.infostream.common.debug.DebugLogUtil;
import com.smart.jijia.android.LookWorldShortVideo.infostream.common.util.CommonUtils;
import com.smart.jijia.android.LookWorldShortVideo.infostream.common.util.DeviceUtils;

public class ClickableTipsUtils implements View.OnAttachStateChangeListener {

    private static String TAG = "ClickableTipsUtils";

    private static ClickableTipsUtils INSTANCE = new ClickableTipsUtils();

    private int mViewHolderId = -1;

    /**
     * In-memory copy of the stored value. -1 means it has not been read from preferences yet.
     */
    private int mLastAliveDays = -1;

    @Nullable
    private LottieAnimationView mClickableTipsView;

    private ClickableTipsUtils() {
    }

    public static ClickableTipsUtils getInstance() {
        return INSTANCE;
    }

    /**
     * Reads preferences lazily on the first call, defaulting to 0 when nothing is stored, and
     * later returns the cached value.
     */
    private int getSpLastAliveDays() {
        if (mLastAliveDays == -1) {
            InfoStreamPreferences infoStreamPreferences =
                    InfoStreamPreferences.getInstance(SmartInfoStream.getAppCtx());
            mLastAliveDays = infoStreamPreferences.getIntPreferences(
                    "clickable_tips_last_alive_days", 0);
        }
        return mLastAliveDays;
    }

    private void setSpLastAliveDays(int lastAliveDays) {
        mLastAliveDays = lastAliveDays;
        InfoStreamPreferences infoStreamPreferences =
                InfoStreamPreferences.getInstance(SmartInfoStream.getAppCtx());
        infoStreamPreferences.setIntPreferences("clickable_tips_last_alive_days",
                lastAliveDays);
    }

    /**
     * For example, with a recorded 4, day 8 returns true, day 6 returns false because it is not a
     * power of two, and day 4 returns false. Zero or negative days always return false.
     */
    public boolean checkAliveDaysCase() {
        boolean check = false;
        int aliveDays = SmartInfoStream.getAliveDays();
        if (aliveDays > 0 && CommonUtils.isPowerOf2(aliveDays)) {
            int spLastAliveDays = getSpLastAliveDays();
            DebugLogUtil.d(TAG, "checkAliveDaysCase lastAliveDays:" + spLastAliveDays + ", aliveDays:" + aliveDays);
            check = spLastAliveDays < aliveDays;
        }
        return check;
    }

    public boolean equalsViewHolderId(int viewHolderId) {
        return viewHolderId == mViewHolderId;
    }

    /**
     * Acts only when this holder currently has the tip. preShow also stops the animation and
     * records today's alive days, so checkAliveDaysCase stays false until a higher power of two.
     */
    public void handleClick(int viewHolderId, boolean preShow) {
        if (!SmartInfoStream.getSupportClickableTips()) {
            return;
        }
        DebugLogUtil.d(TAG, "handleTips viewHolderId:" + viewHolderId + ", mViewHolderId:" + mViewHolderId);
        if (mViewHolderId == viewHolderId) {
            removeClickableTipsView(viewHolderId, preShow);
            if (preShow) {
                setSpLastAliveDays(SmartInfoStream.getAliveDays());
            }
            // This is reset here as well, because the removal only clears it when the view exists.
            mViewHolderId = -1;
        }
    }

    public void addClickableTipsView(Context context, int viewHolderId, FrameLayout parentView) {
        DebugLogUtil.d(TAG, "showClickableTipsView parentView:" + parentView + ", viewHolderId:" + viewHolderId
                + ", mViewHolderId:" + mViewHolderId);
        if (!SmartInfoStream.getSupportClickableTips()) {
            return;
        }

        // Re-adding the tip to the holder that already shows it is a no-op, which avoids needless
        // layout churn.
        if (mViewHolderId == viewHolderId) {
            return;
        }

        // The view is created once and then reused across holders.
        if (mClickableTipsView == null) {
            mClickableTipsView = new LottieAnimationView(context);
            mClickableTipsView.setImageAssetsFolder("images/");
            mClickableTipsView.setAnimation("smart_info_clickable_tips.json");
            mClickableTipsView.setRepeatCount(LottieDrawable.INFINITE);
            mClickableTipsView.addOnAttachStateChangeListener(this);
        }

        // Detaches the view from any previous holder first, since an Android View cannot have two
        // parents.
        CommonUtils.removeFromParent(mClickableTipsView);

        int size = DeviceUtils.dp2px(context, 100);
        FrameLayout.LayoutParams layoutParams =
                new FrameLayout.LayoutParams(DeviceUtils.dp2px(context, 72), size);
        // The tip is 72x100dp. The negative top margin of half the height, with an equal bottom
        // margin, lets it overflow the parent vertically while staying centred on the right edge,
        // 30dp in.
        layoutParams.topMargin = -(size / 2);
        layoutParams.bottomMargin = layoutParams.topMargin;
        layoutParams.rightMargin = DeviceUtils.dp2px(context, 30);
        layoutParams.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        // Checked before re-adding, so moving the tip to another holder keeps a running loop
        // instead of restarting it.
        boolean isAnimating = mClickableTipsView.isAnimating();
        DebugLogUtil.d(TAG, "showClickableTipsView isAnimating:" + isAnimating);
        parentView.addView(mClickableTipsView, layoutParams);
        if (!isAnimating) {
            mClickableTipsView.playAnimation();
        }
        mViewHolderId = viewHolderId;
    }

    /**
     * Uses preShow false, so the animation keeps running while detached and continues if the tip
     * is added again.
     */
    public void removeClickableTipsView(int viewHolderId) {
        removeClickableTipsView(viewHolderId,false);
    }


    /**
     * Ignored unless this holder owns the tip. Only preShow cancels the animation, and a plain
     * removal just detaches the view.
     */
    public void removeClickableTipsView(int viewHolderId, boolean preShow) {
        if (!SmartInfoStream.getSupportClickableTips()) {
            return;
        }
        DebugLogUtil.d(TAG, "hideClickableTipsView viewHolderId:" + viewHolderId + ", mViewHolderId:" + mViewHolderId);
        if (mViewHolderId == viewHolderId) {
            if (mClickableTipsView != null) {
                if(preShow){
                    mClickableTipsView.cancelAnimation();
                }
                CommonUtils.removeFromParent(mClickableTipsView);
                mViewHolderId = -1;
            }
        }
    }

    @Override
    public void onViewAttachedToWindow(View v) {
        if (mClickableTipsView != null) {
            boolean animating = mClickableTipsView.isAnimating();
            DebugLogUtil.d(TAG, "onViewAttachedToWindow isAnimating:" + animating);
        }
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        if (mClickableTipsView != null) {
            boolean animating = mClickableTipsView.isAnimating();
            DebugLogUtil.d(TAG, "onViewDetachedFromWindow isAnimating:" + animating);
        }
    }
}
