/*
 * Shows one shared Lottie hint animation on at most one list holder at a time and records when the
 * user dismissed it. The single instance owns the animation view and the id of the holder it sits
 * on; addClickableTipsView moves the view to a new parent, while handleClick and
 * removeClickableTipsView detach it only when the id matches. checkAliveDaysCase allows the hint
 * when the alive-day count is a positive power of two above the value saved by the last recorded
 * click. Adding, clicking and removing return early when the feature is off.
 */
package com.smart.app.jj.LookWorldShortVideo.infostream.newscard;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.smart.app.jj.LookWorldShortVideo.infostream.InfoStreamPreferences;
import com.smart.app.jj.LookWorldShortVideo.infostream.SmartInfoStream;
import com.smart.app.jj.LookWorldShortVideo.infostream.common.debug.DebugLogUtil;
import com.smart.app.jj.LookWorldShortVideo.infostream.common.util.CommonUtils;
import com.smart.system.webview.common.util.DeviceUtils;

/**
 * 可点击提示语工具
 */
public class ClickableTipsUtils implements View.OnAttachStateChangeListener {
    private static String TAG = "ClickableTipsUtils";
    /**
     * Created at class load; all callers share its view and holder id.
     */
    private static ClickableTipsUtils INSTANCE = new ClickableTipsUtils();

    /**
     * -1 means the hint sits on no holder; a caller passing -1 while nothing is shown would be
     * skipped by the duplicate check in addClickableTipsView.
     */
    private int mViewHolderId = -1;
    /**
     * -1 means the preference has not been read yet; getSpLastAliveDays loads it once and keeps
     * it.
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
     * 获取SP中的用户存活时间节点
     */
    private int getSpLastAliveDays() {
        // A missing preference reads as 0, so before any recorded click every positive power of
        // two qualifies.
        if (mLastAliveDays == -1) {
            InfoStreamPreferences pf = InfoStreamPreferences.getInstance(SmartInfoStream.getAppCtx());
            mLastAliveDays = pf.getIntPreferences("clickable_tips_last_alive_days", 0);
        }
        return mLastAliveDays;
    }

    /**
     * 设置SP中的用户存活时间节点
     */
    private void setSpLastAliveDays(int aliveDays) {
        // Memory and preference are updated together so the cached copy never lags the stored one.
        mLastAliveDays = aliveDays;
        InfoStreamPreferences pf = InfoStreamPreferences.getInstance(SmartInfoStream.getAppCtx());
        pf.setIntPreferences("clickable_tips_last_alive_days", aliveDays);
    }

    /**
     * 添加可点击提示语
     */
    public void addClickableTipsView(Context context, int viewHolderId, FrameLayout parentView) {
        DebugLogUtil.d(TAG, "showClickableTipsView parentView:" + parentView + ", viewHolderId:" + viewHolderId + ", mViewHolderId:" + mViewHolderId);

        if (!SmartInfoStream.getSupportClickableTips()) {
            return;
        }

        // Already on this holder: nothing is re-added, so the running animation is not restarted.
        if (mViewHolderId == viewHolderId) {
            return;
        }

        // The view is built once, with the first caller's context, and reused for every later
        // holder.
        if (mClickableTipsView == null) {
            mClickableTipsView = new LottieAnimationView(context);
            mClickableTipsView.setImageAssetsFolder("images/");
            mClickableTipsView.setAnimation("smart_info_clickable_tips.json");
            mClickableTipsView.setRepeatCount(LottieDrawable.INFINITE);

            mClickableTipsView.addOnAttachStateChangeListener(this);
        }

        // A view can have only one parent, so it leaves the previous holder first; addView would
        // throw otherwise.
        CommonUtils.removeFromParent(mClickableTipsView);

        int height = DeviceUtils.dp2px(context, 100);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(DeviceUtils.dp2px(context, 72),
                height);
        params.rightMargin = DeviceUtils.dp2px(context, 30);
        // In FrameLayout measurement these margins cancel the height, e.g. 100dp - 50dp - 50dp =
        // 0, so the hint adds no height to the parent.
        params.topMargin = -height / 2;
        params.bottomMargin = -height / 2;
        params.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;


        // Read before attaching so an animation still running from the previous holder continues
        // instead of restarting.
        boolean isAnimating = mClickableTipsView.isAnimating();
        DebugLogUtil.d(TAG, "showClickableTipsView isAnimating:" + isAnimating);
        parentView.addView(mClickableTipsView, params);

        if (!isAnimating) {
            mClickableTipsView.playAnimation();
        }

        mViewHolderId = viewHolderId;
    }

    /**
     * 是否匹配用户存活周期应该展示用户引导
     */
    public boolean checkAliveDaysCase() {
        //存活天数为2的幂次时可以展示
        int aliveDays = SmartInfoStream.getAliveDays();
        // The aliveDays > 0 test keeps zero and negatives out. E.g. with aliveDays 8 and a stored
        // 4 this returns true; once a recorded click stores 8, it stays false until a larger
        // qualifying day.
        boolean power2 = aliveDays > 0 && CommonUtils.isPowerOf2(aliveDays);
        if (power2) {
            int lastAliveDays = getSpLastAliveDays();
            DebugLogUtil.d(TAG, "checkAliveDaysCase lastAliveDays:" + lastAliveDays + ", aliveDays:" + aliveDays);
            if (lastAliveDays < aliveDays) {
                return true;
            }
        }
        return false;
    }


    /**
     * Unlike the show and hide methods, this does not check whether the feature is on.
     */
    public boolean equalsViewHolderId(int viewHolderId) {
        return viewHolderId == mViewHolderId;
    }

    /**
     * 点击可点击提示语时
     */
    public void handleClick(int viewHolderId, boolean shouldRecord) {
        if (!SmartInfoStream.getSupportClickableTips()) {
            return;
        }

        DebugLogUtil.d(TAG, "handleTips viewHolderId:" + viewHolderId + ", mViewHolderId:" + mViewHolderId);

        // Clicks on any other holder are ignored.
        if (mViewHolderId == viewHolderId) {
            // shouldRecord is also passed as the cancel flag, so a recorded click stops the
            // animation while an unrecorded one leaves it running.
            removeClickableTipsView(viewHolderId, shouldRecord);

            if (shouldRecord) {
                int aliveDays = SmartInfoStream.getAliveDays();
                // Storing today's count makes checkAliveDaysCase false until aliveDays grows past
                // it.
                setSpLastAliveDays(aliveDays);
            }
            // removeClickableTipsView resets the id only when the view exists; this reset also
            // covers a null view.
            mViewHolderId = -1;
        }
    }

    @Override
    public void onViewAttachedToWindow(View v) {
        // Only logs the animation state; attaching and detaching change nothing here.
        if (mClickableTipsView != null) {
            boolean animating = mClickableTipsView.isAnimating();
            DebugLogUtil.d(TAG, "onViewAttachedToWindow isAnimating:" + animating);
        }
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        if (mClickableTipsView != null) {
            boolean isAnimating = mClickableTipsView.isAnimating();
            DebugLogUtil.d(TAG, "onViewDetachedFromWindow isAnimating:" + isAnimating);
        }
    }

    /**
     * Detaches without cancelling, so the animation keeps running for the next holder.
     */
    public void removeClickableTipsView(int viewHolderId) {
        removeClickableTipsView(viewHolderId, false);
    }

    public void removeClickableTipsView(int viewHolderId, boolean cancelAnim) {
        if (!SmartInfoStream.getSupportClickableTips()) {
            return;
        }

        DebugLogUtil.d(TAG, "hideClickableTipsView viewHolderId:" + viewHolderId + ", mViewHolderId:" + mViewHolderId);
        if (mViewHolderId != viewHolderId) {
            return;
        }

        // With no view, the id is left as it is.
        if(mClickableTipsView != null) {
            if (cancelAnim) {
                mClickableTipsView.cancelAnimation();
            }
            CommonUtils.removeFromParent(mClickableTipsView);
            mViewHolderId = -1;
        }
    }
}
