/*
 * Detail screen built on CustomDetailActivity that supplies its own layout. setContentView
 * inflates the layout, turns off swipe-back on API 26, keeps the FrameLayout that later receives
 * the custom view, and registers this activity as the back button's click listener.
 */
package com.smart.jijia.android.LookWorldShortVideo.infostream.activity;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.smart.jijia.android.LookWorldShortVideo.infostream.R;
import com.smart.jijia.android.LookWorldShortVideo.infostream.widget.SwipeBackLayout;

public class AppCustomDetailActivity extends CustomDetailActivity {

    private FrameLayout mContentView;

    @Override
    protected void addCustomContentView(View customView) {
        // Index 0 puts the custom view below any children the layout already placed in the frame.
        // mContentView is only assigned in setContentView, so calling this before that would throw
        // a NullPointerException.
        mContentView.addView(customView, 0, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void onClick(View v) {
        // The base handler always runs first; the back button additionally closes this screen.
        super.onClick(v);
        if (v.getId() == R.id.btnBack) {
            finish();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.smart_info_activity_custom_detail);
        SwipeBackLayout swipeBackLayout = findViewById(R.id.swipeBackLayout);
        // Swipe-back is disabled only when the device runs exactly API 26 (Android 8.0); every
        // other version keeps it.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            swipeBackLayout.setSwipeEnable(false);
        }
        mContentView = findViewById(R.id.contentView);

        findViewById(R.id.btnBack).setOnClickListener(this);
    }
}
