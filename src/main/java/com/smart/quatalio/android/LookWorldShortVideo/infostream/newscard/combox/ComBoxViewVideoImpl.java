/*
 * Bottom bar for video cards that can show a formatted play count with an icon in the second text
 * slot when no other text applies. setTextParams picks, in order, the ad text, the given text, the
 * play count, or nothing, and only the play-count branch shows the icon and colors it. The last
 * applied color is cached in mCurPlayCountColor, so repeated binds skip redundant text color and
 * tint updates.
 */
package com.smart.quatalio.android.LookWorldShortVideo.infostream.newscard.combox;

import android.content.Context;
import android.content.res.ColorStateList;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.smart.quatalio.android.LookWorldShortVideo.infostream.R;
import com.smart.quatalio.android.LookWorldShortVideo.infostream.baiducpu.FeedParseHelper;
import com.smart.system.commonlib.ViewUtils;

public class ComBoxViewVideoImpl extends ComBoxViewImpl {
    protected int mDefTextColor;
    @NonNull
    private View mIvPlayCount;
    protected int mCurPlayCountColor;

    public ComBoxViewVideoImpl(Context context, ViewGroup parentView) {
        super(context, parentView);
        // This is set after the super constructor returns, so it is still 0 while setupViews runs;
        // the setters that read it run later.
        mDefTextColor = context.getResources().getColor(R.color.smart_info_gray);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.smart_info_combox_for_video;
    }

    @Override
    protected void setupViews(Context context, ViewGroup parentView) {
        super.setupViews(context, parentView);
        mIvPlayCount = parentView.findViewById(R.id.iv_play_count);
    }

    @Override
    public void setTextParams(String paramText, boolean isAd, int playCounts) {
        if(isAd){
            ViewUtils.setText(mTvSecond, "广告");
            ViewUtils.setTextColor(mTvSecond, mDefTextColor);
            // Resetting the cache to 0 after restoring the default color makes the next play-count
            // bind reapply its color, even one that matches the previously cached value.
            mCurPlayCountColor = 0;
            ViewUtils.setVisibility(mIvPlayCount, View.GONE);
        } else if(!TextUtils.isEmpty(paramText)){
            ViewUtils.setText(mTvSecond, paramText);
            ViewUtils.setTextColor(mTvSecond, mDefTextColor);
            mCurPlayCountColor = 0;
            ViewUtils.setVisibility(mIvPlayCount, View.GONE);
        } else if(playCounts > 0){
            ViewUtils.setText(mTvSecond, FeedParseHelper.getFormatPlayCounts(playCounts));
            ViewUtils.setVisibility(mIvPlayCount, View.VISIBLE);
            // Counts above 100000 get the highlight color 0xffef3737: 250000 is highlighted, while
            // 8000 keeps mDefTextColor.
            setPlayCountColor(mTvSecond, mIvPlayCount, playCounts > 1e5 ? 0xffef3737: mDefTextColor);
        } else {
            ViewUtils.setText(mTvSecond, null);
            ViewUtils.setVisibility(mIvPlayCount, View.GONE);
        }

        ViewUtils.setVisibility(mIvAdLogo, isAd? View.VISIBLE : View.GONE);
    }

    /**
     * Color and tint are reapplied only when the color differs from the cached one.
     * mCurPlayCountColor starts at 0, so any non-zero color applies on the first call.
     */
    private void setPlayCountColor(@NonNull TextView tv, @NonNull View iv, int color){
        if(mCurPlayCountColor != color){
            mCurPlayCountColor = color;
            ViewUtils.setTextColor(tv, color);
            iv.setBackgroundTintList(ColorStateList.valueOf(color));
        }
    }
}
