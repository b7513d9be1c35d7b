/*
 * A pill-shaped floating view inflated from a layout holding an icon, a text area and a close
 * button. The expanded state only toggles the text layout's visibility. The close button and
 * collapse() both hide the text and notify the OnViewChangedListener with false, whereas
 * setViewExpand alone notifies no one. The background is a SimpleShapeDrawable whose corner radius
 * is half the height, recomputed whenever the size changes.
 */
package com.smart.jijia.android.LookWorldShortVideo.infostream.ui.crystalball;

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

import com.smart.jijia.android.LookWorldShortVideo.infostream.R;
import com.smart.jijia.android.LookWorldShortVideo.infostream.widget.SimpleShapeDrawable;

public class SmallVideoCrystalBallView extends FrameLayout implements View.OnClickListener {

    private ImageView mIvClose;
    private ImageView mIvIcon;
    private TextView mTvLabel;
    private LinearLayout mTextLayout;

    @Nullable
    private SimpleShapeDrawable mShapeDrawable;

    private boolean mIsExpand = false;

    private OnViewChangedListener mOnViewChangedListener;

    public SmallVideoCrystalBallView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.smart_info_small_video_crystal_ball, this, true);
        mIvClose = (ImageView) findViewById(R.id.ivClose);
        mIvIcon = (ImageView) findViewById(R.id.ivIcon);
        mTvLabel = (TextView) findViewById(R.id.tv);
        mTextLayout = (LinearLayout) findViewById(R.id.textLayout);

        mIvClose.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The close button collapses without checking mIsExpand, so the listener hears false even
        // when the view is already collapsed.
        if (v.getId() == R.id.ivClose) {
            setViewExpand(false);
            if (mOnViewChangedListener != null) {
                mOnViewChangedListener.onExpand(false);
            }
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (mShapeDrawable != null) {
            // Half the height as corner radius makes both ends semicircular; for example, a height
            // of 96 px gives a 48 px radius.
            mShapeDrawable.setCornerRadius(h / 2f);
        }
    }


    @Keep
    public void setIcon(Bitmap bmp) {
        mIvIcon.setImageBitmap(bmp);
    }


    @Keep
    public void setIcon(@DrawableRes int res) {
        mIvIcon.setImageResource(res);
    }


    @Keep
    public void setText(String txt) {
        mTvLabel.setText(txt);
    }

    @Keep
    public void setBgColor(@ColorInt int color) {
        // If this runs before the view is measured, the radius starts at 0. onSizeChanged then
        // sets the correct radius once the size is known.
        mShapeDrawable = new SimpleShapeDrawable(color, getMeasuredHeight() / 2f);
        setBackground(mShapeDrawable);
    }

    @Keep
    public void setViewExpand(boolean expand) {
        mIsExpand = expand;
        mTextLayout.setVisibility(expand ? VISIBLE : GONE);
    }

    public void collapse() {
        // Unlike the close button, this notifies the listener only when the view was actually
        // expanded.
        if (mIsExpand) {
            setViewExpand(false);
            if (mOnViewChangedListener != null) {
                mOnViewChangedListener.onExpand(false);
            }
        }
    }

    public void setOnViewChangedListener(OnViewChangedListener listener) {
        mOnViewChangedListener = listener;
    }


    /**
     * Receives expand-state changes from the close button and collapse(); in this view only false
     * is ever delivered.
     */
    public interface OnViewChangedListener {
        /**
         * 折叠icon和展开
         *
         * @param expand 展开
         */
        void onExpand(boolean expand);
    }
}
