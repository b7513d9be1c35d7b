/*
 * Draws a white circle with a grey border and an up-arrow under a bar, 44dp square unless the
 * parent's measure spec forces another size. mShown records the target of the latest show or hide
 * call. This stops repeated calls from restarting animations and lets a hide's end callback set
 * GONE only if no show came after it. release stops any running animation and drops the click
 * listener.
 */
package com.smart.jijia.android.LookWorldShortVideo.infostream.newscard.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.smart.system.commonlib.ViewUtils;

/**
 * 列表右下角的"回到顶部"按钮：白色圆形，中间一条横线和向上的箭头。
 * 显示、隐藏都带淡入淡出和缩放动画，隐藏动画结束后置为 GONE。
 */
public class ReturnTopView extends View {
    private static final int SIZE_DP = 44;
    private static final long ANIM_DURATION = 200L;

    private final Paint mBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mIconPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mArrowPath = new Path();
    private final int mSize;
    /**
     * 正在显示或正在做显示动画
     */
    private boolean mShown;

    public ReturnTopView(Context context) {
        this(context, null);
    }

    public ReturnTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Converted to pixels once here; onMeasure and the stroke widths reuse these values.
        mSize = ViewUtils.dp2px(context, SIZE_DP);
        mBgPaint.setStyle(Paint.Style.FILL);
        mBgPaint.setColor(Color.WHITE);
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setStrokeWidth(ViewUtils.dp2px(context, 1));
        mBorderPaint.setColor(0xFFDDDDDD);
        mIconPaint.setStyle(Paint.Style.STROKE);
        mIconPaint.setStrokeWidth(ViewUtils.dp2px(context, 2));
        mIconPaint.setStrokeCap(Paint.Cap.ROUND);
        mIconPaint.setStrokeJoin(Paint.Join.ROUND);
        mIconPaint.setColor(0xFF666666);
        setClickable(true);
        // Starts from the visibility set by the constructor's attributes, so a view inflated as
        // VISIBLE treats its first appearAnima as already shown.
        mShown = getVisibility() == VISIBLE;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // resolveSize keeps the 44dp size unless the spec is EXACTLY, or AT_MOST with less room.
        setMeasuredDimension(resolveSize(mSize, widthMeasureSpec), resolveSize(mSize, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The stroke is drawn centred on the circle's edge, so the radius shrinks by the stroke
        // width to keep the border inside the view: 88px wide with a 2px stroke gives cx 44 and
        // radius 42.
        float radius = Math.min(cx, cy) - mBorderPaint.getStrokeWidth();
        canvas.drawCircle(cx, cy, radius, mBgPaint);
        canvas.drawCircle(cx, cy, radius, mBorderPaint);

        // 顶部横线 + 向上的箭头
        float half = radius * 0.36f;
        float top = cy - half;
        canvas.drawLine(cx - half, top, cx + half, top, mIconPaint);
        float arrowTop = top + half * 0.45f;
        mArrowPath.reset();
        // The arrowhead runs from a point 0.8 × half left of and below the tip, up to the tip, and
        // down to the mirror point; moveTo then starts a separate stem from the tip down to cy +
        // half.
        mArrowPath.moveTo(cx - half * 0.8f, arrowTop + half * 0.8f);
        mArrowPath.lineTo(cx, arrowTop);
        mArrowPath.lineTo(cx + half * 0.8f, arrowTop + half * 0.8f);
        mArrowPath.moveTo(cx, arrowTop);
        mArrowPath.lineTo(cx, cy + half);
        canvas.drawPath(mArrowPath, mIconPaint);
    }

    /**
     * 淡入并放大到原大小；已经显示时不重复播放
     */
    public void appearAnima() {
        if (mShown) {
            return;
        }
        mShown = true;
        // mShown is set before the cancel, so if cancelling a running hide fires its end callback,
        // that callback sees true and leaves the view visible.
        animate().cancel();
        setVisibility(VISIBLE);
        // Starts transparent and at half size, so the view visibly grows in to full size.
        setAlpha(0f);
        setScaleX(0.5f);
        setScaleY(0.5f);
        // setListener(null) removes the hide listener, which the view's animator otherwise keeps
        // for later animations.
        animate().alpha(1f).scaleX(1f).scaleY(1f).setDuration(ANIM_DURATION).setListener(null).start();
    }

    /**
     * 淡出并缩小，结束后隐藏；已经隐藏时什么也不做
     */
    public void disappearAnima() {
        if (!mShown) {
            // Even when not marked shown, the view is forced to GONE, so it always ends up hidden.
            setVisibility(GONE);
            return;
        }
        mShown = false;
        animate().cancel();
        animate().alpha(0f).scaleX(0.5f).scaleY(0.5f).setDuration(ANIM_DURATION)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Rechecks mShown because appearAnima may have been called while this
                        // animation was running.
                        if (!mShown) {
                            setVisibility(GONE);
                        }
                    }
                }).start();
    }

    /**
     * 卡片释放时调用：停止动画，去掉点击监听
     */
    public void release() {
        // The listener is removed before cancel, so cancelling cannot run the hide callback.
        animate().setListener(null);
        animate().cancel();
        setOnClickListener(null);
    }
}
