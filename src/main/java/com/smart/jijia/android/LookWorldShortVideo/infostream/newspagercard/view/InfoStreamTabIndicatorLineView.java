package com.smart.jijia.android.LookWorldShortVideo.infostream.newspagercard.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.ColorInt;
import android.util.AttributeSet;
import android.view.View;

import com.smart.jijia.android.LookWorldShortVideo.infostream.R;
import com.smart.system.commonlib.ViewUtils;

import java.math.BigDecimal;

public class InfoStreamTabIndicatorLineView extends View {
    private static final int SELECT_LINE_HEIGHT = 3;
    private Paint mPaint;
    private int mSelectedColor=Color.rgb(0x33, 0xA4, 0xFF);

    private int mDividerColor = Color.parseColor("#dddddd");  //横线分隔栏的颜色
    private float mStartX;   //选中标签线 水平方向左端坐标
    private float mEndX;   //选中标签线 水平方向右端坐标
    private int mSelectLineHeight;//高度
    private int mWindowsWidth = 0;
    private boolean mIsTabStyleNovel = false;//是否使用小说的tab


    public InfoStreamTabIndicatorLineView(Context context) {
        this(context, null);
    }

    public InfoStreamTabIndicatorLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
       mPaint=new Paint();
        mPaint.setStrokeWidth(0);
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.FILL);
        mSelectLineHeight = ViewUtils.dp2px(context, SELECT_LINE_HEIGHT);
        setMinimumHeight(mSelectLineHeight + 1);
        mDividerColor = getResources().getColor(R.color.smart_info_card_pager_title_divider_color);
        mSelectedColor = getResources().getColor(R.color.smart_info_card_pager_selected_title_color);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        if (mIsTabStyleNovel) {//小说频道tab样式下，选中直接使用背景设置
            super.onDraw(canvas);
        } else {
            mPaint.setColor(mSelectedColor);
            // The selected line fills the top mSelectLineHeight pixels, and the one-pixel divider
            // sits directly below it, matching the measured height.
            canvas.drawRect(mStartX, 0, mEndX, mSelectLineHeight, mPaint);
            mPaint.setColor(mDividerColor);
            canvas.drawRect(0, mSelectLineHeight, getWidth(), mSelectLineHeight + 1, mPaint);
        }
    }




    public void setIndicatorColor(@ColorInt int color) {
        mSelectedColor = color;
        this.invalidate();
    }

    /**
     * 设置初始线条起始位置
     * @param startX 起始x位置
     * @param endX 结束x位置
     */
    public void setLine(float startX, float endX) {
        // NaN positions are ignored, so the previously drawn line stays where it was.
        if (Double.isNaN(startX) || Double.isNaN(endX)) {
            return;
        }
        // Equal ends would give a zero-width line, so the old position is kept instead.
        if (BigDecimal.valueOf(startX).compareTo(BigDecimal.valueOf(endX)) == 0) {
            return;
        }
        // The line covers the middle half of the span. For example, startX 100 and endX 200 give
        // width 50 and padding 25, so the line is drawn from 125 to 175.
        float lineWidth = 0.5f * (endX - startX);
        float padding = lineWidth / 2f;
        mStartX = startX + padding;
        mEndX = endX - padding;
        invalidate();

    }


    /**
     * 是否使用小说tab样式
     *
     * @param isTabStyleNovel
     */
    public void setTabStyleNovel(boolean isTabStyleNovel) {
        mIsTabStyleNovel = isTabStyleNovel;
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height is always the line plus the one-pixel divider, whatever height the parent offers.
        setMeasuredDimension(widthMeasureSpec, mSelectLineHeight + 1);
    }
}
