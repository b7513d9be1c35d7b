/*
 * Detail screen that fills in CustomDetailActivity's layout hooks. setContentView inflates the
 * custom-detail layout, keeps its content FrameLayout and routes the back button to onClick, which
 * finishes the activity. addCustomContentView then places a given view into that container, so it
 * depends on mContentView, which only setContentView assigns.
 */
package com.smart.app.jj.LookWorldShortVideo.infostream.activity;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.smart.app.jj.LookWorldShortVideo.infostream.R;
import com.smart.app.jj.LookWorldShortVideo.infostream.widget.SwipeBackLayout;

public class AppCustomDetailActivity extends CustomDetailActivity{

    private FrameLayout mContentView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void addCustomContentView(View view) {
        // Index 0 puts the custom view first among the container's children, so views already in
        // the layout come after it.
        mContentView.addView(view, 0, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.smart_info_activity_custom_detail);
        SwipeBackLayout mSwipeBackLayout = findViewById(R.id.swipeBackLayout);
        // Swipe-back is turned off only on API 26 exactly; other versions leave it as the layout
        // sets it.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            mSwipeBackLayout.setSwipeEnable(false);
        }
        mContentView = findViewById(R.id.contentView);
        findViewById(R.id.btnBack).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.btnBack) {
            finish();
        }
    }
}
