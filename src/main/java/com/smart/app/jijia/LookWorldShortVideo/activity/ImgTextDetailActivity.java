package com.smart.app.jijia.LookWorldShortVideo.activity;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.FrameLayout;

import com.smart.app.jijia.LookWorldShortVideo.DebugLogUtil;
import com.smart.app.jijia.LookWorldShortVideo.analysis.DetailActivityHelper;
import com.smart.app.jijia.LookWorldShortVideo.k_2;
import com.smart.app.jijia.market.video.R;
import com.smart.app.jijia.market.video.b.f_2;
import com.smart.system.commonlib.ViewUtils;
import com.smart.system.infostream.ui.imgTxtDetail.CustomImgTextDetailActivity;
import com.smart.system.infostream.widget.SwipeBackLayout;

public class ImgTextDetailActivity extends CustomImgTextDetailActivity implements k_2.d_2 {
    private f_2 binding;
    private DetailActivityHelper helper;

    public ImgTextDetailActivity() {
        helper = new DetailActivityHelper(TAG);
    }

    @Override
    protected void addCustomContentView(View view) {
        // binding must already be set by setContentView() before content is added here.
        binding.d.addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Clicking b closes the page. Clicking e goes to k_2.o with "browser".
        if (binding.b == v) {
            // 关闭
            finish();
        } else if (binding.e == v) {
            k_2.o(this, "browser", this);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads binding, which is assigned only in setContentView(). That method must have run
        // before this line.
        helper.I(this, binding.c, "imgtxt_detail", mIntentParams);
        helper.Q(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        helper.J();
    }

    @Override
    protected void onPause() {
        super.onPause();
        helper.M();
    }

    @Override
    protected void onResume() {
        super.onResume();
        helper.N();
    }

    @Override
    protected void setContentView() {
        // The bar colors are applied before the layout is inflated and set.
        ViewUtils.setStatusBarColor(this, Color.WHITE, Color.WHITE, true);
        binding = f_2.c(getLayoutInflater());
        setContentView(binding.getRoot());

        SwipeBackLayout swipeBackLayout = (SwipeBackLayout) findViewById(R.id.swipe_back_layout);
        // Swipe-back is turned off only on API 26 exactly. All other levels keep the layout's
        // default.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            swipeBackLayout.setSwipeEnable(false);
        }

        binding.b.setOnClickListener(this);
        binding.e.setOnClickListener(this);
        // The view-tree dump on long press is wired up only when debug logging is on. Returning
        // false leaves the long press unconsumed.
        if (DebugLogUtil.g()) {
            binding.b.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    ViewUtils.printViewsTree("", binding.getRoot());
                    return false;
                }
            });
        }
    }

    @Override
    public void a(float val) {

    }
}
