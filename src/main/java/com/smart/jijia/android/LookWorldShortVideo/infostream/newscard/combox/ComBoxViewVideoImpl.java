/*
 * Video variant of the footer row. For non-ad items with no date, it shows a formatted play count
 * with an icon. When the count passes a threshold, the text and icon are tinted with a highlight
 * color. Priority runs ad label, then date, then play count, then empty. setPlayCountColor keeps
 * the last applied color and skips redundant tinting. The icon is found in setupViews and is only
 * shown on the play-count path.
 */
package com.smart.jijia.android.LookWorldShortVideo.infostream.newscard.combox;

import android.content.Context;
import android.content.res.ColorStateList;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.smart.jijia.android.LookWorldShortVideo.infostream.R;
import com.smart.jijia.android.LookWorldShortVideo.infostream.baiducpu.FeedParseHelper;
import com.smart.system.commonlib.ViewUtils;

public class ComBoxViewVideoImpl extends ComBoxViewImpl {
    protected int mDefTextColor;
    /**
     * Starts at 0, so the first setPlayCountColor call with any nonzero color applies it.
     */
    protected int mCurPlayCountColor;
    @NonNull
    private View mIvPlayCount;

    public ComBoxViewVideoImpl(Context context, ViewGroup parentView) {
        super(context, parentView);
        // Assigned after setupViews has already run in the superclass constructor.
        mDefTextColor = context.getResources().getColor(R.color.smart_info_gray);
    }

    /**
     * Colors the text and tints the icon background together. The repaint is skipped when the
     * color equals the last one applied.
     */
    private void setPlayCountColor(@NonNull TextView textView, @NonNull View stateView, int color) {
        if (mCurPlayCountColor != color) {
            mCurPlayCountColor = color;
            ViewUtils.setTextColor(textView, color);
            stateView.setBackgroundTintList(ColorStateList.valueOf(color));
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.smart_info_combox_for_video;
    }

    @Override
    public void setTextParams(String date, boolean isAd, int countOfViewer) {
        if (isAd) {
            ViewUtils.setText(mTvSecond, "广告");
            setPlayCountColor(mTvSecond, mIvPlayCount, mDefTextColor);
            ViewUtils.setVisibility(mIvPlayCount, View.GONE);

        } else {
            if (!TextUtils.isEmpty(date)) {
                ViewUtils.setText(mTvSecond, date);
                setPlayCountColor(mTvSecond, mIvPlayCount, mDefTextColor);
                ViewUtils.setVisibility(mIvPlayCount, View.GONE);

            } else if (countOfViewer > 0) {
                ViewUtils.setText(mTvSecond, FeedParseHelper.getFormatPlayCounts(countOfViewer));
                ViewUtils.setVisibility(mIvPlayCount, View.VISIBLE);
                int color = mDefTextColor;
                // Strictly greater than 100000, so 100000 keeps the default gray while 100001 gets
                // the highlight color.
                if (countOfViewer > 100000) {
                    color = 0xFFEF3737;
                }
                setPlayCountColor(mTvSecond, mIvPlayCount, color);

            } else {
                ViewUtils.setText(mTvSecond, null);
                ViewUtils.setVisibility(mIvPlayCount, View.GONE);
            }
        }
        ViewUtils.setVisibility(mIvAdLogo, isAd ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void setupViews(Context context, ViewGroup parentView) {
        super.setupViews(context, parentView);
        mIvPlayCount = parentView.findViewById(R.id.iv_play_count);
    }
}
