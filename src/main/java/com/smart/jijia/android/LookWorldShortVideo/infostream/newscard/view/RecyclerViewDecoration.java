/*
 * Draws a horizontal divider in the gap below each list item except the last. getItemOffsets
 * reserves the gap and onDraw paints it, and both ask needDivider, so reserved space and painted
 * lines always match. One constructor gives a 1px line inset by the card padding resource; the
 * other gives a full-width band of the given height.
 */
package com.smart.jijia.android.LookWorldShortVideo.infostream.newscard.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.smart.jijia.android.LookWorldShortVideo.infostream.R;

/**
 * 列表条目之间的分隔线，画在每个条目的下方，最后一个条目下面不画。
 * 条目的 itemView 用 tag R.id.smart_info_tag_rv_divider 设为 Boolean.FALSE 时，它下面不画分隔线。
 */
public class RecyclerViewDecoration extends RecyclerView.ItemDecoration {

    private static final int DIVIDER_COLOR = 0xFFEEEEEE;

    private final Paint mPaint = new Paint();
    private final int mDividerHeight;
    /**
     * 分隔线左右缩进
     */
    private final int mInset;

    /**
     * 细线分隔，左右与条目内容对齐
     */
    public RecyclerViewDecoration(Context context) {
        mDividerHeight = 1;
        mInset = context.getResources().getDimensionPixelSize(R.dimen.smart_info_card_item_paddingStartOrEnd);
        mPaint.setColor(DIVIDER_COLOR);
    }

    /**
     * 通栏的分隔带
     * @param dividerHeight 分隔带高度 (px)
     */
    public RecyclerViewDecoration(Context context, int dividerHeight) {
        mDividerHeight = dividerHeight;
        mInset = 0;
        mPaint.setColor(DIVIDER_COLOR);
    }

    /**
     * Returns false when the view has no adapter position (for example while it is being removed),
     * when there is no adapter, or at the last position: with 5 items, position 4 is >= 5 - 1 and
     * gets no divider. An item opts out only through a Boolean.FALSE tag; a missing tag or any
     * other value keeps the divider.
     */
    private boolean needDivider(View child, RecyclerView parent) {
        int position = parent.getChildAdapterPosition(child);
        RecyclerView.Adapter adapter = parent.getAdapter();
        if (position == RecyclerView.NO_POSITION || adapter == null || position >= adapter.getItemCount() - 1) {
            return false;
        }
        return !Boolean.FALSE.equals(child.getTag(R.id.smart_info_tag_rv_divider));
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (needDivider(view, parent)) {
            // Only the bottom offset grows, so the divider sits in the gap between this item and
            // the next.
            outRect.set(0, 0, 0, mDividerHeight);
        } else {
            outRect.set(0, 0, 0, 0);
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // The left and right edges depend only on the parent and the inset, so they are computed
        // once for all children.
        int left = parent.getPaddingLeft() + mInset;
        int right = parent.getWidth() - parent.getPaddingRight() - mInset;
        for (int i = 0, count = parent.getChildCount(); i < count; i++) {
            View child = parent.getChildAt(i);
            if (!needDivider(child, parent)) {
                continue;
            }
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Adds the bottom margin and the rounded translationY, so the line follows items while
            // they animate.
            int top = child.getBottom() + lp.bottomMargin + Math.round(child.getTranslationY());
            c.drawRect(left, top, right, top + mDividerHeight, mPaint);
        }
    }
}
