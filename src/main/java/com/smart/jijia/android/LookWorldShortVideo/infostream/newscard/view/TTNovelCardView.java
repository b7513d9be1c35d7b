/*
 * Puts a novel Fragment from NovelSDK into a full-size container with a generated id, through the
 * Activity's support FragmentManager. If the SDK is unsupported, returns no fragment, or the
 * context is not a FragmentActivity, it shows a centred "no data" TextView instead. mContentAsked
 * makes this happen once per card, whichever of show or attach comes later. destroy removes the
 * fragment while the manager is still alive.
 */
package com.smart.jijia.android.LookWorldShortVideo.infostream.newscard.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewCompat;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bytedance.novel.pangolin.NovelSDK;
import com.smart.jijia.android.LookWorldShortVideo.infostream.R;
import com.smart.jijia.android.LookWorldShortVideo.infostream.SmartInfoPage;
import com.smart.jijia.android.LookWorldShortVideo.infostream.common.debug.DebugLogUtil;
import com.smart.jijia.android.LookWorldShortVideo.infostream.entity.MultiChannel;
import com.smart.jijia.android.LookWorldShortVideo.infostream.tt.DPHolder;
import com.smart.jijia.android.LookWorldShortVideo.infostream.widget.ViewUtils;

/**
 * 番茄小说频道的卡片：在自己的容器里放小说 SDK（由 DPHolder 初始化）给出的小说页 Fragment，
 * 和 TTNewsCardView 一样，第一次显示且已挂到窗口时才向 SDK 要；SDK 没有给出时显示暂无数据。
 */
public class TTNovelCardView extends AbsNewsCardView {
    private static final String TAG = "TTNovelCardView";

    private final FrameLayout mContainer;
    /**
     * Set even when the fallback text is shown, so the SDK is never asked again and the text is
     * added only once; destroy does not reset it, so the card does not reload afterwards.
     */
    private boolean mContentAsked;
    private Fragment mFragment;

    public TTNovelCardView(Context context, @NonNull MultiChannel multiChannel, @NonNull SmartInfoPage smartInfoPage) {
        super(context, multiChannel, smartInfoPage);
        mContainer = new FrameLayout(context);
        mContainer.setId(ViewUtils.generateViewId());
        addView(mContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    private void loadContentIfNeed() {
        if (mContentAsked || !ViewCompat.isAttachedToWindow(this)) {
            return;
        }
        // Set before the SDK call, so a call that returns no fragment still counts as asked.
        mContentAsked = true;
        // NovelSDK is called only when DPHolder reports support; otherwise the null fragment leads
        // to the fallback text.
        Fragment fragment = DPHolder.getInstance().isSupportNovelSdk() ? NovelSDK.INSTANCE.getNovelFragment() : null;
        DebugLogUtil.d(TAG, "loadContentIfNeed channel:" + mMultiChannel.getName() + ", fragment:" + fragment);
        if (fragment != null && getContext() instanceof FragmentActivity) {
            ((FragmentActivity) getContext()).getSupportFragmentManager().beginTransaction()
                    .replace(mContainer.getId(), fragment)
                    .commitAllowingStateLoss();
            // Kept only so destroy can remove it later.
            mFragment = fragment;
            return;
        }
        TextView tvEmpty = new TextView(getContext());
        tvEmpty.setGravity(Gravity.CENTER);
        tvEmpty.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tvEmpty.setTextColor(0xFF999999);
        tvEmpty.setText(R.string.smart_info_no_data);
        mContainer.addView(tvEmpty, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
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
    public void destroy() {
        if (mFragment != null && getContext() instanceof FragmentActivity) {
            android.support.v4.app.FragmentManager fm = ((FragmentActivity) getContext()).getSupportFragmentManager();
            // A destroyed manager no longer accepts transactions, so removal is skipped, but the
            // reference is still dropped.
            if (!fm.isDestroyed()) {
                fm.beginTransaction().remove(mFragment).commitAllowingStateLoss();
            }
            mFragment = null;
        }
    }
}
