/*
 * Custom view for the crystal ball: a pill-shaped bar with an icon, a text area and a close
 * button, inflated from a layout into this frame. Expanding or collapsing only shows or hides the
 * text area. A registered listener is told when the view collapses, either through collapse() or
 * through the close button. The background shape's corner radius is set to half the view height
 * whenever the size changes.
 */
package com.smart.app.jj.LookWorldShortVideo.infostream.ui.crystalball;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.smart.app.jj.LookWorldShortVideo.infostream.R$id;
import com.smart.app.jj.LookWorldShortVideo.infostream.R$layout;
import com.smart.app.jj.LookWorldShortVideo.infostream.widget.SimpleShapeDrawable;

public class SmallVideoCrystalBallView extends FrameLayout implements View.OnClickListener {

    private ImageView mIvIcon;
    private TextView mTvLabel;
    private LinearLayout mTextLayout;
    private ImageView mIvClose;
    private boolean mIsExpand = false;
    private OnViewChangedListener mOnViewChangedListener;
    @Nullable
    private SimpleShapeDrawable mShapeDrawable;

    public SmallVideoCrystalBallView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context)
                .inflate(R$layout.smart_info_small_video_crystal_ball, this, true);
        mIvClose = (ImageView) findViewById(R$id.ivClose);
        mIvIcon = (ImageView) findViewById(R$id.ivIcon);
        mTvLabel = (TextView) findViewById(R$id.tv);
        mTextLayout = (LinearLayout) findViewById(R$id.textLayout);
        mIvClose.setOnClickListener(this);
    }

    /**
     * Acts and notifies only when the view is currently expanded, so calling it twice reports the
     * collapse once.
     */
    public void collapse() {
        if(mIsExpand) {
            setViewExpand(false);
            if (mOnViewChangedListener != null) {
                mOnViewChangedListener.onExpand(false);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Unlike collapse(), this notifies the listener even when the view is already collapsed.
        if (v.getId() == R$id.ivClose) {
            setViewExpand(false);
            if (mOnViewChangedListener != null) {
                mOnViewChangedListener.onExpand(false);
            }
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Half the height gives fully rounded ends. This also corrects the radius set in
        // setBgColor before the view had a size.
        if (mShapeDrawable != null) {
            mShapeDrawable.setCornerRadius(h / 2f);
        }
    }

    @Keep
    public void setBgColor(@ColorInt int bgColor) {
        // Before the view is measured, the measured height is 0, so the radius starts at 0 until
        // onSizeChanged updates it.
        mShapeDrawable = new SimpleShapeDrawable(bgColor, getMeasuredHeight() / 2f);
        setBackground(mShapeDrawable);
    }

    @Keep
    public void setIcon(Bitmap iconBmp) {
        mIvIcon.setImageBitmap(iconBmp);
    }

    @Keep
    public void setIcon(@DrawableRes int iconId) {
        mIvIcon.setImageResource(iconId);
    }

    public void setOnViewChangedListener(OnViewChangedListener onViewChangedListener) {
        this.mOnViewChangedListener = onViewChangedListener;
    }

    @Keep
    public void setText(String txt) {
        mTvLabel.setText(txt);
    }

    @Keep
    public void setViewExpand(boolean isViewExpand) {
        // This does not notify the listener, so a setting made here is not saved by the helper.
        this.mIsExpand = isViewExpand;
        mTextLayout.setVisibility(isViewExpand ? VISIBLE : GONE);
    }

    public interface OnViewChangedListener {
        void onExpand(boolean isExpand);
    }

}
