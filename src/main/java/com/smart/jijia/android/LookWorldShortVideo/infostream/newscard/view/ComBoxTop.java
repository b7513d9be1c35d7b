/*
 * Horizontal source row built in code from a square avatar, a single-line author name and a logo
 * that starts hidden. Callers set the name with setAuthorText and load images or show the logo
 * through the getters.
 */
package com.smart.jijia.android.LookWorldShortVideo.infostream.newscard.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.smart.jijia.android.LookWorldShortVideo.infostream.R;
import com.smart.jijia.android.LookWorldShortVideo.infostream.common.util.DeviceUtils;
import com.smart.jijia.android.LookWorldShortVideo.infostream.widget.AvatarImageView;

/**
 * 顶部留白模式下卡片顶部的来源行：作者头像、作者名和 CP 标志。
 */
public class ComBoxTop extends LinearLayout {

    private final AvatarImageView mIvAuthorIcon;
    private final TextView mTvAuthor;
    private final ImageView mIvCpLogo;

    public ComBoxTop(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);

        // The avatar's side length comes from a dimension resource, so the row height follows that
        // resource.
        int avatarSize = getResources().getDimensionPixelSize(R.dimen.smart_info_avatar_size);
        mIvAuthorIcon = new AvatarImageView(context);
        addView(mIvAuthorIcon, new LayoutParams(avatarSize, avatarSize));

        mTvAuthor = new TextView(context);
        mTvAuthor.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        mTvAuthor.setTextColor(0xFF666666);
        mTvAuthor.setSingleLine(true);
        // The author name uses wrap-content width, so a long name pushes the logo to the right;
        // the end ellipsis only cuts it once the row runs out of space.
        mTvAuthor.setEllipsize(TextUtils.TruncateAt.END);
        LayoutParams authorLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        authorLp.setMarginStart(DeviceUtils.dp2px(context, 6));
        addView(mTvAuthor, authorLp);

        mIvCpLogo = new ImageView(context);
        // The logo starts GONE, so it takes no space. getIvCpLogo returns it as a plain View, so
        // callers can show it but must cast it to set an image.
        mIvCpLogo.setVisibility(View.GONE);
        LayoutParams logoLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        logoLp.setMarginStart(DeviceUtils.dp2px(context, 6));
        addView(mIvCpLogo, logoLp);
    }

    public void setAuthorText(String author) {
        mTvAuthor.setText(author);
    }

    public AvatarImageView getIvAuthorIcon() {
        return mIvAuthorIcon;
    }

    public View getIvCpLogo() {
        return mIvCpLogo;
    }
}
