/*
 * Shows an image-and-text detail page. It inflates its own layout through a view binding, places
 * the content view handed over by the parent class in a full-size container, and passes lifecycle
 * events on to a DetailActivityHelper. setContentView() must run before onCreate reaches the
 * helper call, because that call reads binding.content and binding is assigned only in
 * setContentView().
 */
package com.smart.app.jijia.LookWorldShortVideo.activity;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.FrameLayout;

import com.smart.app.jijia.market.video.DebugLogUtil;
import com.smart.app.jijia.LookWorldShortVideo.analysis.DetailActivityHelper;
import com.smart.app.jijia.market.video.FontScaleUtils;
import com.smart.app.jijia.market.video.R;
import com.smart.app.jijia.market.video.databinding.ActivityImgTextDetailBinding;
import com.smart.system.commonlib.ViewUtils;
import com.smart.jijia.android.LookWorldShortVideo.infostream.ui.imgTxtDetail.CustomImgTextDetailActivity;
import com.smart.jijia.android.LookWorldShortVideo.infostream.widget.SwipeBackLayout;

public class ImgTextDetailActivity extends CustomImgTextDetailActivity implements FontScaleUtils.FontScaleListener {
    private ActivityImgTextDetailBinding binding;
    private DetailActivityHelper helper;

    public ImgTextDetailActivity() {
        // The helper is built in the constructor, so it already exists when the first lifecycle
        // callback calls into it.
        helper = new DetailActivityHelper(TAG);
    }

    @Override
    protected void addCustomContentView(View view) {
        // The supplied view fills the container in both directions.
        binding.contentContainer.addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void onClick(View v) {
        // The parent handles the click first, so its own buttons keep working, and then this page
        // checks its two buttons.
        super.onClick(v);
        // Clicking btnClose closes the page. Clicking btnFontScale opens the font size dialog with "browser".
        if (binding.btnClose == v) {
            // 关闭
            finish();
        } else if (binding.btnFontScale == v) {
            FontScaleUtils.showFontScaleDialog(this, "browser", this);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // binding must be non-null here, which holds only if setContentView() ran during
        // super.onCreate().
        helper.onCreate(this, binding.content, "imgtxt_detail", mIntentParams);
        helper.showFontScaleTip(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        helper.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        helper.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        helper.onResume();
    }

    @Override
    protected void setContentView() {
        ViewUtils.setStatusBarColor(this, Color.WHITE, Color.WHITE, true);
        binding = ActivityImgTextDetailBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        SwipeBackLayout swipeBackLayout = (SwipeBackLayout) findViewById(R.id.swipe_back_layout);
        // Swipe-back is turned off only when the device reports exactly API 26; any other level,
        // including 27, keeps it on.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            swipeBackLayout.setSwipeEnable(false);
        }

        binding.btnClose.setOnClickListener(this);
        binding.btnFontScale.setOnClickListener(this);
        // In debug builds only, a long press on the close button dumps the view tree. Returning
        // false leaves the long press unconsumed.
        if (DebugLogUtil.isDebugEnabled()) {
            binding.btnClose.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    ViewUtils.printViewsTree("", binding.getRoot());
                    return false;
                }
            });
        }
    }

    /**
     * Font scale changes from the dialog are accepted here but cause no change on this page.
     */
    @Override
    public void onFontScaleChanged(float val) {

    }
}
