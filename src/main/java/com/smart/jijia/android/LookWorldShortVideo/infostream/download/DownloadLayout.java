package com.smart.jijia.android.LookWorldShortVideo.infostream.download;

import android.content.Context;
import android.support.annotation.ColorInt;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.smart.jijia.android.LookWorldShortVideo.infostream.common.util.DeviceUtils;

/**
 * 应用下载按钮：左边是下载图标或进度圈，右边是状态文字（下载、下载中、安装中、打开…）。No layout
 * file: the children are built here in one centred row; the background comes from the caller.
 */
public class DownloadLayout extends LinearLayout {

    private final ImageView mIvDownload;
    private final ProgressBar mProgressBar;
    private final TextView mTvText;

    public DownloadLayout(Context context) {
        this(context, null);
    }

    public DownloadLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        int padding = DeviceUtils.dp2px(context, 8);
        setPadding(padding, 0, padding, 0);

        int iconSize = DeviceUtils.dp2px(context, 14);
        mIvDownload = new ImageView(context);
        mIvDownload.setImageResource(android.R.drawable.stat_sys_download_done);
        addView(mIvDownload, new LayoutParams(iconSize, iconSize));

        mProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        mProgressBar.setIndeterminate(true);
        mProgressBar.setVisibility(GONE);
        addView(mProgressBar, new LayoutParams(iconSize, iconSize));

        mTvText = new TextView(context);
        mTvText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        mTvText.setSingleLine();
        LayoutParams textParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        textParams.setMarginStart(DeviceUtils.dp2px(context, 4));
        addView(mTvText, textParams);
    }

    public void setText(String text) {
        setText(text, true);
    }

    /**
     * @param enable false while the state takes no tap (e.g. downloading): the button shows as
     *               disabled and does not react
     */
    public void setText(String text, boolean enable) {
        mTvText.setText(text);
        setEnabled(enable);
    }

    /**
     * 文字和下载图标的颜色
     */
    public void setTextColor(@ColorInt int color) {
        mTvText.setTextColor(color);
        mIvDownload.setColorFilter(color);
    }

    public void showDownloadIcon() {
        mIvDownload.setVisibility(VISIBLE);
        mProgressBar.setVisibility(GONE);
    }

    public void showProgressBar() {
        mIvDownload.setVisibility(GONE);
        mProgressBar.setVisibility(VISIBLE);
    }

    /**
     * 只留文字（如“打开”）
     */
    public void hideDownloadLeftPart() {
        mIvDownload.setVisibility(GONE);
        mProgressBar.setVisibility(GONE);
    }
}
