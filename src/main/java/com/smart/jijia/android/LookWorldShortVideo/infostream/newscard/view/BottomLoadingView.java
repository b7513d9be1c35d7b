/*
 * Footer row made of a progress spinner and a message, built in code. updateState picks which of
 * the two are shown and what the message says, and setDarkMode only swaps the message colour. The
 * constructor starts in light mode with state 0, so a newly inflated footer already shows the
 * loading text.
 */
package com.smart.jijia.android.LookWorldShortVideo.infostream.newscard.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.smart.jijia.android.LookWorldShortVideo.infostream.R;
import com.smart.jijia.android.LookWorldShortVideo.infostream.common.util.DeviceUtils;

/**
 * 信息流列表底部的加载条（smart_info_item_foot 的根 View）。
 * 状态：0 正在加载，1 无网络，2 加载失败，3 没有更多，其他值（热词频道的 -1）不显示内容。
 */
public class BottomLoadingView extends LinearLayout {

    private final ProgressBar mProgressBar;
    private final TextView mTvMsg;

    public BottomLoadingView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        // The minimum height keeps the row from collapsing when a state hides both children.
        setMinimumHeight(getResources().getDimensionPixelSize(R.dimen.smart_info_bottom_loading_height));

        mProgressBar = new ProgressBar(context);
        mProgressBar.setIndeterminate(true);
        // The spinner is a fixed 18dp square with 8dp before the text, converted to pixels for
        // this screen.
        int size = DeviceUtils.dp2px(context, 18);
        LayoutParams progressLp = new LayoutParams(size, size);
        progressLp.setMarginEnd(DeviceUtils.dp2px(context, 8));
        addView(mProgressBar, progressLp);

        mTvMsg = new TextView(context);
        mTvMsg.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        addView(mTvMsg, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        setDarkMode(false);
        updateState(0);
    }

    public void setDarkMode(boolean darkMode) {
        mTvMsg.setTextColor(darkMode ? 0xFF777777 : 0xFF999999);
    }

    public void updateState(int state) {
        switch (state) {
            case 0:
                mProgressBar.setVisibility(View.VISIBLE);
                mTvMsg.setVisibility(View.VISIBLE);
                // Only this state uses a literal string; the other states read string resources.
                mTvMsg.setText("正在加载...");
                break;
            case 1:
                mProgressBar.setVisibility(View.GONE);
                mTvMsg.setVisibility(View.VISIBLE);
                mTvMsg.setText(R.string.smart_info_no_net);
                break;
            case 2:
                mProgressBar.setVisibility(View.GONE);
                mTvMsg.setVisibility(View.VISIBLE);
                mTvMsg.setText(R.string.smart_info_data_load_fail);
                break;
            case 3:
                mProgressBar.setVisibility(View.GONE);
                mTvMsg.setVisibility(View.VISIBLE);
                mTvMsg.setText(R.string.smart_info_no_data);
                break;
            // Any other value, including negatives, hides both children but keeps the minimum
            // height, so the row stays as blank space.
            default:
                mProgressBar.setVisibility(View.GONE);
                mTvMsg.setVisibility(View.GONE);
                break;
        }
    }
}
