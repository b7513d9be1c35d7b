/*
 * A ViewDragHelper drives the whole gesture: touch events go to it while swiping is enabled and a
 * child exists, an edge drag captures the first child, the callback clamps it to horizontal
 * movement between 0 and the width, and on release it settles at either end. computeScroll steps
 * that settle frame by frame, and when the helper goes idle with the child fully off the right
 * side the hosting Activity is finished.
 */
package com.smart.jijia.android.LookWorldShortVideo.infostream.widget;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.smart.jijia.android.LookWorldShortVideo.infostream.common.util.CommonUtils;

/**
 * 右滑返回：从左边缘向右拖动页面内容，松手时超过宽度的三分之一（或快速右滑）则内容滑出屏幕并结束所在的
 * Activity，否则弹回原位。The content is the first child; the gesture starts only at the left
 * edge, so horizontal scrolling inside the page keeps working.
 */
public class SwipeBackLayout extends FrameLayout {

    private final ViewDragHelper mDragHelper;
    private boolean mSwipeEnable = true;
    /**
     * Set once and never cleared, so finish runs at most once even if the helper reports idle
     * again.
     */
    private boolean mFinishing;

    public SwipeBackLayout(@NonNull Context context) {
        this(context, null);
    }

    public SwipeBackLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mDragHelper = ViewDragHelper.create(this, new DragCallback());
        // Only left-edge touches are tracked; they are what triggers onEdgeDragStarted.
        mDragHelper.setEdgeTrackingEnabled(ViewDragHelper.EDGE_LEFT);
    }

    public void setSwipeEnable(boolean enable) {
        mSwipeEnable = enable;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!mSwipeEnable || getChildCount() == 0) {
            return super.onInterceptTouchEvent(ev);
        }
        return mDragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mSwipeEnable || getChildCount() == 0) {
            return super.onTouchEvent(event);
        }
        mDragHelper.processTouchEvent(event);
        // Returning true keeps the later moves and the release coming here.
        return true;
    }

    @Override
    public void computeScroll() {
        // Advances the settle begun in onViewReleased; posting another frame keeps it going until
        // it returns false and the helper goes idle.
        if (mDragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    private void finishActivity() {
        if (mFinishing) {
            return;
        }
        mFinishing = true;
        Activity activity = CommonUtils.transformActivityCtx(getContext());
        if (activity != null) {
            activity.finish();
            // No transition animation, so nothing plays on top of the slide that just ran.
            activity.overridePendingTransition(0, 0);
        }
    }

    private class DragCallback extends ViewDragHelper.Callback {

        @Override
        public boolean tryCaptureView(@NonNull View child, int pointerId) {
            // Only the edge drag below captures the content.
            return false;
        }

        @Override
        public void onEdgeDragStarted(int edgeFlags, int pointerId) {
            if (getChildCount() > 0) {
                mDragHelper.captureChildView(getChildAt(0), pointerId);
            }
        }

        @Override
        public int getViewHorizontalDragRange(@NonNull View child) {
            return getWidth();
        }

        @Override
        public int clampViewPositionHorizontal(@NonNull View child, int left, int dx) {
            // With width 1080, a requested left of 1200 gives 1080 and -50 gives 0.
            return Math.max(0, Math.min(left, getWidth()));
        }

        @Override
        public int clampViewPositionVertical(@NonNull View child, int top, int dy) {
            // Returning the current top locks vertical movement.
            return child.getTop();
        }

        @Override
        public void onViewReleased(@NonNull View releasedChild, float xvel, float yvel) {
            // With width 1080 the threshold is 360 (integer division): a release at left 400
            // finishes, one at 300 finishes only if the rightward velocity exceeds eight times the
            // helper's minimum.
            boolean finish = releasedChild.getLeft() > getWidth() / 3
                    || xvel > mDragHelper.getMinVelocity() * 8;
            mDragHelper.settleCapturedViewAt(finish ? getWidth() : 0, releasedChild.getTop());
            ViewCompat.postInvalidateOnAnimation(SwipeBackLayout.this);
        }

        @Override
        public void onViewDragStateChanged(int state) {
            if (state == ViewDragHelper.STATE_IDLE && getChildCount() > 0
                    && getChildAt(0).getLeft() >= getWidth() && getWidth() > 0) {
                finishActivity();
            }
        }
    }
}
