/*
 * Measures from the width alone once a ratio is set, and clips its drawing to a rounded rectangle
 * once a radius is set. Until their setters are called, both are zero and the view behaves as a
 * plain ImageView.
 */
package com.smart.app.jijia.LookWorldShortVideo.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;

/**
 * An image whose height follows its width at a fixed aspect ratio, with rounded corners.
 */
public class RatioImageView extends ImageView {
    private int ratioWidth;
    private int ratioHeight;
    private float cornerRadius;
    /**
     * Reused on every draw, so onDraw allocates nothing.
     */
    private final Path clipPath = new Path();
    private final RectF rect = new RectF();

    public RatioImageView(Context context) {
        super(context);
        setScaleType(ScaleType.CENTER_CROP);
    }

    public RatioImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.CENTER_CROP);
    }

    /**
     * E.g. 16, 9: the height is 9/16 of the width.
     */
    public void setAspectRatio(int width, int height) {
        this.ratioWidth = width;
        this.ratioHeight = height;
        // The ratio changes the measured size, so a new layout pass is needed; the radius only
        // needs a redraw.
        requestLayout();
    }

    /**
     * Corner radius in dp.
     */
    public void setCornerRadius(int radiusDp) {
        this.cornerRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, radiusDp, getResources().getDisplayMetrics());
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (ratioWidth > 0 && ratioHeight > 0) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            // Integer maths: a 1080 px width at 16:9 gives 1080 * 9 / 16 = 607. The height spec is
            // ignored, so the parent's height limit does not apply.
            int height = width * ratioHeight / ratioWidth;
            setMeasuredDimension(width, height);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (cornerRadius > 0) {
            clipPath.reset();
            rect.set(0, 0, getWidth(), getHeight());
            clipPath.addRoundRect(rect, cornerRadius, cornerRadius, Path.Direction.CW);
            // Clipping before super.onDraw cuts the image to the corners; the background is drawn
            // before onDraw and is not clipped.
            canvas.clipPath(clipPath);
        }
        super.onDraw(canvas);
    }
}
