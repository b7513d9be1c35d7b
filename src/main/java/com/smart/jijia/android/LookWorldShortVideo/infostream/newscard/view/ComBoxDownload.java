/*
 * Horizontal row built in code from an ad logo, an app name that fills the leftover width, and a
 * download button. Getters expose each child so card binding code can fill in the text and set
 * listeners. Only fixed styling is set here; the text, button labels and click behaviour all come
 * from callers.
 */
package com.smart.jijia.android.LookWorldShortVideo.infostream.newscard.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.smart.jijia.android.LookWorldShortVideo.infostream.R;
import com.smart.jijia.android.LookWorldShortVideo.infostream.common.util.DeviceUtils;

/**
 * 应用下载广告卡片底部的下载行：广告标志、应用名和下载按钮（按钮文字随下载状态变化）。
 */
public class ComBoxDownload extends LinearLayout {

    private final ImageView mIvAdLogo;
    private final TextView mTvAppName;
    private final TextView mBtnDownload;

    public ComBoxDownload(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);

        mIvAdLogo = new ImageView(context);
        mIvAdLogo.setImageResource(R.drawable.smart_info_ic_adlogo_fe);
        addView(mIvAdLogo, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        mTvAppName = new TextView(context);
        mTvAppName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        mTvAppName.setTextColor(0xFF666666);
        mTvAppName.setSingleLine(true);
        mTvAppName.setEllipsize(TextUtils.TruncateAt.END);
        // Zero width with weight 1 lets the name take up the space between the logo and the
        // button, so a long name is cut with an ellipsis instead of pushing the button off the
        // row.
        LayoutParams nameLp = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
        nameLp.setMarginStart(DeviceUtils.dp2px(context, 6));
        nameLp.setMarginEnd(DeviceUtils.dp2px(context, 6));
        addView(mTvAppName, nameLp);

        mBtnDownload = new TextView(context);
        mBtnDownload.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        mBtnDownload.setTextColor(0xFF2F7BFF);
        mBtnDownload.setGravity(Gravity.CENTER);
        mBtnDownload.setBackgroundResource(R.drawable.smart_info_app_button_download_ripple_bg);
        int padH = DeviceUtils.dp2px(context, 12);
        int padV = DeviceUtils.dp2px(context, 4);
        // Padding of 12dp horizontally and 4dp vertically, converted to pixels, gives the button
        // its size around the label.
        mBtnDownload.setPadding(padH, padV, padH, padV);
        addView(mBtnDownload, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public ImageView getIvAdLogo() {
        return mIvAdLogo;
    }

    /**
     * The getter name is spelled as given, and callers must use that spelling.
     */
    public TextView geTvAppName() {
        return mTvAppName;
    }

    public TextView getBtnDownload() {
        return mBtnDownload;
    }
}
