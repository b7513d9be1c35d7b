/*
 * Hosts a draw-video content object in a full-size child FrameLayout, whose generated id is passed
 * to TTDrawVideo. The content is created at most once while mContentWrapper is set, by whichever
 * of show or onAttachedToWindow happens later. It is created only if the context is an Activity
 * and DPHolder reports SDK support. Back presses go to the content, and destroy releases it.
 */
package com.smart.jijia.android.LookWorldShortVideo.infostream.newscard.view;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewCompat;
import android.widget.FrameLayout;

import com.smart.jijia.android.LookWorldShortVideo.infostream.SmartInfoPage;
import com.smart.jijia.android.LookWorldShortVideo.infostream.common.debug.DebugLogUtil;
import com.smart.jijia.android.LookWorldShortVideo.infostream.entity.MultiChannel;
import com.smart.jijia.android.LookWorldShortVideo.infostream.tt.DPHolder;
import com.smart.jijia.android.LookWorldShortVideo.infostream.tt.TTContentWrapper;
import com.smart.jijia.android.LookWorldShortVideo.infostream.tt.TTDrawVideo;
import com.smart.jijia.android.LookWorldShortVideo.infostream.widget.ViewUtils;

/**
 * 穿山甲新闻 / 小视频频道的卡片：在自己的容器里放穿山甲的沉浸式视频组件（TTDrawVideo）。
 * 组件以 Fragment 加入 Activity，容器要在窗口中才能放入，所以第一次显示且已挂到窗口时才创建。
 */
public class TTNewsCardView extends AbsNewsCardView {
    private static final String TAG = "TTNewsCardView";

    private final FrameLayout mContainer;
    @Nullable
    private TTContentWrapper mContentWrapper;

    public TTNewsCardView(Context context, @NonNull MultiChannel multiChannel, @NonNull SmartInfoPage smartInfoPage) {
        super(context, multiChannel, smartInfoPage);
        mContainer = new FrameLayout(context);
        // The generated id is how TTDrawVideo is told which container to fill.
        mContainer.setId(ViewUtils.generateViewId());
        addView(mContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    private void loadContentIfNeed() {
        // A non-null wrapper means the content already exists; if the card is not attached yet,
        // onAttachedToWindow tries again.
        if (mContentWrapper != null || !ViewCompat.isAttachedToWindow(this)) {
            return;
        }
        // Returns without setting mContentWrapper, so every later show or attach checks support
        // again.
        if (!(getContext() instanceof Activity) || !DPHolder.getInstance().isSupportDpSdk()) {
            DebugLogUtil.d(TAG, "loadContentIfNeed not supported, context:" + getContext());
            return;
        }
        DebugLogUtil.d(TAG, "loadContentIfNeed channel:" + mMultiChannel.getName());
        mContentWrapper = new TTDrawVideo((Activity) getContext(), mContainer.getId(), mMultiChannel.getFirstChannel());
    }

    @Override
    public void show(boolean isForeground) {
        super.show(isForeground);
        loadContentIfNeed();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // show 可能早于挂到窗口
        if (isCardResume()) {
            loadContentIfNeed();
        }
    }

    @Override
    public boolean onBackPressed(boolean isJudge) {
        // Returns false while there is no content, so the back press is not consumed.
        return mContentWrapper != null && mContentWrapper.onBackPressed();
    }

    @Override
    public void destroy() {
        if (mContentWrapper != null) {
            mContentWrapper.onDestroy();
            // Clearing the reference lets a later show create the content again.
            mContentWrapper = null;
        }
    }
}
