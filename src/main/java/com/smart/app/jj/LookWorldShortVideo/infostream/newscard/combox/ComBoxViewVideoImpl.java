package com.smart.app.jj.LookWorldShortVideo.infostream.newscard.combox;

import android.content.Context;
import android.content.res.ColorStateList;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.smart.app.jj.LookWorldShortVideo.infostream.R$color;
import com.smart.app.jj.LookWorldShortVideo.infostream.R$id;
import com.smart.app.jj.LookWorldShortVideo.infostream.R$layout;
import com.smart.app.jj.LookWorldShortVideo.infostream.baiducpu.FeedParseHelper;
import com.smart.system.commonlib.q_2;

/**
 * Video box that falls back to a play count, with an icon, when the item has no date.
 */
public class ComBoxViewVideoImpl extends ComBoxViewImpl {
    protected int mDefTextColor;
    protected int mCurPlayCountColor;
    @NonNull
    private View mIvPlayCount;

    public ComBoxViewVideoImpl(Context context, ViewGroup parentView) {
        super(context, parentView);
        // This is set after super() returns, so it is still 0 while setupViews runs inside the
        // base constructor.
        mDefTextColor = context.getResources().getColor(R$color.smart_info_gray);
    }

    private void setPlayCountColor(@NonNull TextView textView, @NonNull View stateView, int color) {
        // mCurPlayCountColor starts at 0, so the first call with any nonzero color applies it.
        // Repeated calls with the same color skip both updates.
        if (mCurPlayCountColor != color) {
            mCurPlayCountColor = color;
            q_2.setTextColor(textView, color);
            stateView.setBackgroundTintList(ColorStateList.valueOf(color));
        }
    }

    @Override
    protected int getLayoutResId() {
        return R$layout.smart_info_combox_for_video;
    }

    @Override
    public void setTextParams(String date, boolean isAd, int countOfViewer) {
        if (isAd) {
            q_2.setText(mTvSecond, "广告");
            setPlayCountColor(mTvSecond, mIvPlayCount, mDefTextColor);
            q_2.setVisibility(mIvPlayCount, View.GONE);

        } else {
            if (!TextUtils.isEmpty(date)) {
                q_2.setText(mTvSecond, date);
                setPlayCountColor(mTvSecond, mIvPlayCount, mDefTextColor);
                q_2.setVisibility(mIvPlayCount, View.GONE);

            } else if (countOfViewer > 0) {
                q_2.setText(mTvSecond, FeedParseHelper.getFormatPlayCounts(countOfViewer));
                q_2.setVisibility(mIvPlayCount, View.VISIBLE);
                int color = mDefTextColor;
                // Counts above 100000 get the highlight color. For example, 100000 keeps the
                // default color and 100001 is highlighted.
                if (countOfViewer > 100000) {
                    color = 0xFFEF3737;
                }
                setPlayCountColor(mTvSecond, mIvPlayCount, color);

            } else {
                q_2.setText(mTvSecond, null);
                q_2.setVisibility(mIvPlayCount, View.GONE);
            }
        }
        q_2.setVisibility(mIvAdLogo, isAd ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void setupViews(Context context, ViewGroup parentView) {
        super.setupViews(context, parentView);
        mIvPlayCount = parentView.findViewById(R$id.iv_play_count);
    }
}
