/*
 * A HorizontalScrollView with an elastic edge: while a touch drag over-scrolls, its first child is
 * shifted by the over-scroll distance divided by DRAG_DAMPING, and on finger up or cancel an
 * overshoot animation springs the child back to 0 over 250 ms. mOverX holds the accumulated offset
 * shared by overScrollBy, the reset animation and setOverScrollTo, and mIsOverAniming keeps drag
 * input from adding to it while the spring-back runs.
 */
package com.smart.jijia.android.LookWorldShortVideo.infostream.newspagercard.view;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.HorizontalScrollView;

public class OverHorizontalScrollView extends HorizontalScrollView {

    private static final float DRAG_DAMPING = 2.5f; // 拖动时阻尼系数，越大阻尼越大
    private static final long ANIM_DURA_NORMAL = 250L;

    private float mOverX;
    private boolean mIsOverAniming;

    public OverHorizontalScrollView(Context context) {
        this(context, null);
    }

    public OverHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 重置orverscroll
     */
    private void animResetOverScroll() {
        if (mOverX != 0) {
            // ObjectAnimator calls setOverScrollTo by the property name, stepping ints from the
            // current offset to 0, e.g. -40 to 0.
            ObjectAnimator animator = ObjectAnimator.ofInt(this, "OverScrollTo", (int) mOverX, 0);
            animator.setDuration(ANIM_DURA_NORMAL);
            animator.setInterpolator(new OvershootInterpolator());
            animator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {
                    mIsOverAniming = true;
                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    mOverX = 0;
                    mIsOverAniming = false;
                }

                @Override
                public void onAnimationCancel(Animator animator) {
                    // mOverX is not cleared on cancel, so the next drag continues from the last
                    // accumulated offset rather than from the child's animated position.
                    mIsOverAniming = false;
                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }
            });
            animator.start();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        // Checked before the event reaches super, so the spring-back starts as soon as the gesture
        // ends; other actions pass through untouched.
        if (action == MotionEvent.ACTION_UP
                || action == MotionEvent.ACTION_CANCEL) {
            animResetOverScroll();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
        // Only finger-driven over-scroll moves the child; flings and input during the spring-back
        // are ignored. Example: deltaX 10 adds 10 / 2.5 = 4 px to mOverX.
        if(isTouchEvent && !mIsOverAniming){
            mOverX += deltaX / DRAG_DAMPING;
            setOverScrollTo((int) mOverX);
        }
        return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent);
    }

    /**
     * 通过这个方法获取children进行滑动，若有多个子控件，则只会对第一个控件进行移动
     */
    public void setOverScrollTo(int x) {
        // The child's content is scrolled rather than the scroll view, so getScrollX is
        // unaffected; with no child the call does nothing.
        View contentView = getChildAt(0);
        if(contentView != null) {
            contentView.scrollTo(x, 0);
        }
    }
}
