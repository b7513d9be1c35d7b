/*
 * Clips a FrameLayout's own drawing and its children's drawing to a rounded rectangle with one
 * radius. onSizeChanged and setCornerRadius rebuild one shared Path that covers the view's bounds.
 * draw and dispatchDraw each clip the canvas to that path, but only while rounding is enabled and
 * the radius is above zero. Both setRoundShapeEnable(true) and a positive setCornerRadius are
 * needed before anything is rounded.
 */
package com.smart.system.videoplayer.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 把自己和子 View 裁成圆角的 FrameLayout。setRoundShapeEnable(true) 后生效。
 */
public class RoundFrameLayout extends FrameLayout {

    private final Path mClipPath = new Path();
    private final RectF mRect = new RectF();
    private boolean mRoundShapeEnable;
    private int mCornerRadius;

    public RoundFrameLayout(Context context) {
        super(context);
    }

    public RoundFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setRoundShapeEnable(boolean enable) {
        mRoundShapeEnable = enable;
        invalidate();
    }

    /**
     * 圆角半径，单位 px。
     */
    public void setCornerRadius(int radius) {
        mCornerRadius = radius;
        // The path is rebuilt at once because onSizeChanged only fires when the size changes.
        // Before the first layout, getWidth and getHeight are 0 and give an empty path, which
        // onSizeChanged later replaces.
        updateClipPath(getWidth(), getHeight());
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateClipPath(w, h);
    }

    /**
     * The path and rect are reused fields, so nothing is allocated per draw. reset drops the
     * previous outline before the new one is added.
     */
    private void updateClipPath(int w, int h) {
        mClipPath.reset();
        mRect.set(0, 0, w, h);
        mClipPath.addRoundRect(mRect, mCornerRadius, mCornerRadius, Path.Direction.CW);
    }

    @Override
    public void draw(Canvas canvas) {
        if (mRoundShapeEnable && mCornerRadius > 0) {
            // save before clipping and restoreToCount afterwards keep the clip from leaking to
            // views drawn later on the same canvas.
            int count = canvas.save();
            canvas.clipPath(mClipPath);
            super.draw(canvas);
            canvas.restoreToCount(count);
        } else {
            super.draw(canvas);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // 没有背景时 ViewGroup 可能跳过 draw() 只走 dispatchDraw()，这里同样裁剪子 View。
        if (mRoundShapeEnable && mCornerRadius > 0) {
            int count = canvas.save();
            canvas.clipPath(mClipPath);
            super.dispatchDraw(canvas);
            canvas.restoreToCount(count);
        } else {
            super.dispatchDraw(canvas);
        }
    }
}
