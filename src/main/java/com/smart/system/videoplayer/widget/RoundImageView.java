/*
 * Clips an ImageView, background and image alike, to a rounded rectangle whose four corners each
 * have their own radius. The setters fill an eight-value radii array and a flag telling whether
 * any corner is rounded. The path is rebuilt from the array on each radius or size change. draw
 * clips to it only when the flag is set.
 */
package com.smart.system.videoplayer.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆角 ImageView：图片和背景都裁成圆角。四个角可分别设置，半径为 0 的角保持直角。
 */
@SuppressLint("AppCompatCustomView")
public class RoundImageView extends ImageView {

    private final Path mClipPath = new Path();
    private final RectF mRect = new RectF();
    // 左上、右上、右下、左下，每个角 x、y 两个值，顺序同 Path.addRoundRect
    private final float[] mRadii = new float[8];
    /**
     * True when at least one corner radius is above zero; when false, draw skips clipping
     * entirely.
     */
    private boolean mHasRadius;

    public RoundImageView(Context context) {
        super(context);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 四个角同一个半径，单位 px。
     */
    public void setCornerRadius(int radius) {
        setCornerRadius(radius, radius, radius, radius);
    }

    /**
     * 分别设置左上、右上、左下、右下的半径，单位 px。
     */
    public void setCornerRadius(int topLeft, int topRight, int bottomLeft, int bottomRight) {
        // Parameters arrive in top-left, top-right, bottom-left, bottom-right order, but the array
        // wants bottom-right before bottom-left. So bottomRight goes to slots 4 and 5 and
        // bottomLeft to slots 6 and 7. Example: (8, 8, 0, 0) rounds only the two top corners.
        mRadii[0] = mRadii[1] = topLeft;
        mRadii[2] = mRadii[3] = topRight;
        mRadii[4] = mRadii[5] = bottomRight;
        mRadii[6] = mRadii[7] = bottomLeft;
        mHasRadius = topLeft > 0 || topRight > 0 || bottomLeft > 0 || bottomRight > 0;
        updateClipPath(getWidth(), getHeight());
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateClipPath(w, h);
    }

    private void updateClipPath(int w, int h) {
        mClipPath.reset();
        mRect.set(0, 0, w, h);
        // Each corner gets equal x and y radii, so every rounded corner is a circular arc.
        mClipPath.addRoundRect(mRect, mRadii, Path.Direction.CW);
    }

    @Override
    public void draw(Canvas canvas) {
        if (mHasRadius) {
            int count = canvas.save();
            canvas.clipPath(mClipPath);
            super.draw(canvas);
            canvas.restoreToCount(count);
        } else {
            super.draw(canvas);
        }
    }
}
