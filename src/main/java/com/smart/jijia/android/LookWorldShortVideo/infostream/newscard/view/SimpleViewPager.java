/*
 * A ViewPager whose swipe paging can be switched off. When it is off, both touch methods return
 * false without calling the pager, so drags never move pages, but setCurrentItem still changes
 * pages.
 */
package com.smart.jijia.android.LookWorldShortVideo.infostream.newscard.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;

/**
 * 频道页的 ViewPager，可以关闭左右滑动切页（关闭后仍可通过 tab 切换）。
 */
public class SimpleViewPager extends ViewPager {

    private boolean mScrollEnable = true;

    public SimpleViewPager(Context context) {
        super(context);
    }

    public void setScrollEnable(boolean scrollEnable) {
        mScrollEnable = scrollEnable;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return mScrollEnable && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return mScrollEnable && super.onTouchEvent(ev);
    }
}
