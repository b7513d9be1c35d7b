/*
 * Click listener that passes a click on to onSingleClick only when more than 800 ms have passed
 * since the last accepted click on a view with the same id.
 */
package com.smart.app.jj.LookWorldShortVideo.infostream.ui;

import android.util.SparseArray;
import android.view.View;

/**
 * 防快速双击
 */
public abstract class OnCustomClickListener implements View.OnClickListener {
    public static final int MIN_CLICK_DELAY_TIME = 800;
    private SparseArray<Long> mLastClickTimeArray = new SparseArray<>();

    @Override
    public void onClick(View v) {
        long curClickTime = System.currentTimeMillis();
        int key = v.getId();
        // A view id never seen before reads as 0, so its first click always passes. Dropped clicks
        // do not reset the window.
        long lastClickTime = mLastClickTimeArray.get(key, 0L);
        long dt = curClickTime - lastClickTime;
        if (dt > MIN_CLICK_DELAY_TIME) {
            mLastClickTimeArray.put(key, curClickTime);
            onSingleClick(v);
        }
    }

    public void onSingleClick(View v) {
        // 什么也不做，子类可以重载
    }
}
