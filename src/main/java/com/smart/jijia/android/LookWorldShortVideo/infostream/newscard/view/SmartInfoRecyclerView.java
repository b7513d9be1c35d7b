/*
 * Keeps one flag: the three programmatic scroll methods set it, every finger-down in
 * dispatchTouchEvent clears it, and isScrollingPassive reads it.
 */
package com.smart.jijia.android.LookWorldShortVideo.infostream.newscard.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * RecyclerView that tells whether the current scrolling was started by code (scrollToPosition,
 * smoothScrollToPosition, smoothScrollBy) rather than by the user's finger. Such passive scrolling
 * lasts until the user touches the list again.
 */
public class SmartInfoRecyclerView extends RecyclerView {
    private boolean mScrollingPassive = false;

    public SmartInfoRecyclerView(Context context) {
        super(context);
    }

    public SmartInfoRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SmartInfoRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 当前的滑动是否由代码发起（非用户手指拖动、甩动）
     */
    public boolean isScrollingPassive() {
        return mScrollingPassive;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Cleared in dispatchTouchEvent, which runs before any child sees the event, so it resets
        // even when a child consumes the down.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mScrollingPassive = false;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void scrollToPosition(int position) {
        // The flag is set before calling super, so scroll callbacks caused by this call already
        // see the scroll as passive.
        mScrollingPassive = true;
        super.scrollToPosition(position);
    }

    @Override
    public void smoothScrollToPosition(int position) {
        mScrollingPassive = true;
        super.smoothScrollToPosition(position);
    }

    @Override
    public void smoothScrollBy(int dx, int dy) {
        mScrollingPassive = true;
        super.smoothScrollBy(dx, dy);
    }
}
