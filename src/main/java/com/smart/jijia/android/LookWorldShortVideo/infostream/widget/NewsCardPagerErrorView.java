/*
 * One LinearLayout switches between a loading state that shows only the spinner and a message
 * state with an optional icon, and is hidden by hideLoadingPage or setGone. Each show path sets
 * the visibility of all three children and the click handling itself, so states can be entered in
 * any order without leftovers from the previous one. Every error variant goes through
 * showErrorPage and differs only in the text and icon it passes.
 */
package com.smart.jijia.android.LookWorldShortVideo.infostream.widget;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.smart.jijia.android.LookWorldShortVideo.infostream.R;
import com.smart.jijia.android.LookWorldShortVideo.infostream.common.util.DeviceUtils;

/**
 * 错误页：加载中、加载失败、无网络和空数据几种状态共用的整页视图。
 * No layout file: the icon, the message and the progress bar are built here, centred in a
 * vertical column. On an error page a tap anywhere calls the given retry listener; a null
 * listener leaves the page without a click action.
 */
public class NewsCardPagerErrorView extends LinearLayout {

    private final ImageView mIvIcon;
    private final TextView mTvMsg;
    private final ProgressBar mProgressBar;

    public NewsCardPagerErrorView(Context context) {
        this(context, null);
    }

    public NewsCardPagerErrorView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);

        mIvIcon = new ImageView(context);
        // All three children start GONE, so a new view shows nothing until a show method picks a
        // state.
        mIvIcon.setVisibility(GONE);
        addView(mIvIcon, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        mTvMsg = new TextView(context);
        mTvMsg.setGravity(Gravity.CENTER);
        mTvMsg.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mTvMsg.setTextColor(0xFF999999);
        mTvMsg.setVisibility(GONE);
        LayoutParams msgParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // 12dp gap above the message, converted to pixels for the current density.
        msgParams.topMargin = DeviceUtils.dp2px(context, 12);
        addView(mTvMsg, msgParams);

        mProgressBar = new ProgressBar(context);
        mProgressBar.setIndeterminate(true);
        mProgressBar.setVisibility(GONE);
        addView(mProgressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * 消息文字，供深色模式改色
     */
    public TextView getTextView() {
        return mTvMsg;
    }

    /**
     * 加载中：只显示进度圈，不响应点击
     */
    public void showLoadingPage() {
        mIvIcon.setVisibility(GONE);
        mTvMsg.setVisibility(GONE);
        mProgressBar.setVisibility(VISIBLE);
        setOnClickListener(null);
        // setOnClickListener makes the view clickable even for null, so this must come after it;
        // otherwise the loading page would still swallow taps.
        setClickable(false);
        setVisibility(VISIBLE);
    }

    /**
     * 加载结束后隐藏整页
     */
    public void hideLoadingPage() {
        // The message and icon keep their state until the next show method resets them.
        mProgressBar.setVisibility(GONE);
        setVisibility(GONE);
    }

    /**
     * 加载失败，点击重试
     */
    public void showLoadErrorPage(@Nullable View.OnClickListener retryListener) {
        // Icon 0 gives a text-only page.
        showErrorPage(getResources().getString(R.string.smart_info_data_load_fail), 0, retryListener);
    }

    /**
     * 自定义文字和图标的错误页（如收藏、历史为空）；iconRes 为 0 时不显示图标
     */
    public void showLoadErrorPage(String msg, @DrawableRes int iconRes, @Nullable View.OnClickListener retryListener) {
        showErrorPage(msg, iconRes, retryListener);
    }

    /**
     * 无网络，点击重试
     */
    public void showNetErrorPage(@Nullable View.OnClickListener retryListener) {
        showErrorPage(getResources().getString(R.string.smart_info_no_net), 0, retryListener);
    }

    /**
     * Unlike hideLoadingPage, leaves the spinner's own visibility as it is.
     */
    public void setGone() {
        setVisibility(GONE);
    }

    private void showErrorPage(String msg, @DrawableRes int iconRes, @Nullable View.OnClickListener retryListener) {
        mProgressBar.setVisibility(GONE);
        // 0 means no drawable, as showNetErrorPage passes; any other id is loaded and shown.
        if (iconRes != 0) {
            mIvIcon.setImageResource(iconRes);
            mIvIcon.setVisibility(VISIBLE);
        } else {
            mIvIcon.setVisibility(GONE);
        }
        mTvMsg.setText(msg);
        mTvMsg.setVisibility(VISIBLE);
        setOnClickListener(retryListener);
        // setOnClickListener has just made the view clickable even for null, so without a retry
        // action clickability is turned off again and the page stops consuming taps.
        if (retryListener == null) {
            setClickable(false);
        }
        setVisibility(VISIBLE);
    }
}
