/*
 * Reserves a gap after each qualifying row in getItemOffsets and paints the drawable into that gap
 * in onDraw. Both ask hasDivider, so the space and the painting agree on which rows qualify. Until
 * setDrawable is called the gaps are still reserved but stay empty. The orientation puts the gap
 * below a row or to its right.
 */
package com.smart.app.jijia.LookWorldShortVideo.search;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.smart.system.webview.R;

/**
 * Divider after every row of a list, inset at both ends. Rows tagged TAG_HEADER under
 * R.id.tag_item_first_last_position get none, and neither does the last row.
 */
public class SimpleItemDecoration extends RecyclerView.ItemDecoration {
    public static final String TAG_HEADER = "header";

    private final int orientation;
    private final int dividerSize;
    private final int startInset;
    private final int endInset;
    private Drawable drawable;

    /**
     * @param orientation LinearLayoutManager.VERTICAL (1) or HORIZONTAL (0)
     * @param dividerSize thickness in px
     * @param insets px left out at the start and at the end of each divider, e.g. {leftInset, rightInset}
     */
    public SimpleItemDecoration(Context context, int orientation, int dividerSize, int[] insets) {
        this.orientation = orientation;
        this.dividerSize = dividerSize;
        // A null or short insets array falls back to 0 for each missing end, so {16} gives
        // startInset 16 and endInset 0.
        this.startInset = insets != null && insets.length > 0 ? insets[0] : 0;
        this.endInset = insets != null && insets.length > 1 ? insets[1] : 0;
    }

    public void setDrawable(Drawable drawable) {
        this.drawable = drawable;
    }

    private boolean hasDivider(View child, RecyclerView parent) {
        if (TAG_HEADER.equals(child.getTag(R.id.tag_item_first_last_position))) {
            return false;
        }
        int position = parent.getChildAdapterPosition(child);
        RecyclerView.Adapter adapter = parent.getAdapter();
        // A row qualifies only if it is bound and is not the adapter's last item: with 5 items,
        // positions 0 to 3 get a divider and 4 does not. A row with NO_POSITION or no adapter gets
        // none.
        return position != RecyclerView.NO_POSITION && adapter != null && position < adapter.getItemCount() - 1;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // All four sides are set on every path, so a row without a divider reserves nothing.
        if (!hasDivider(view, parent)) {
            outRect.set(0, 0, 0, 0);
        } else if (orientation == LinearLayoutManager.VERTICAL) {
            outRect.set(0, 0, 0, dividerSize);
        } else {
            outRect.set(0, 0, dividerSize, 0);
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (drawable == null) {
            return;
        }
        int count = parent.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = parent.getChildAt(i);
            if (!hasDivider(child, parent)) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (orientation == LinearLayoutManager.VERTICAL) {
                // The divider starts after the bottom margin, where the reserved gap lies. Adding
                // translationY makes it follow a row while it animates: bottom 200, margin 8 and
                // no translation give a band from 208 to 208 + dividerSize.
                int top = child.getBottom() + params.bottomMargin + Math.round(child.getTranslationY());
                // The divider spans the parent's padded width minus the insets: width 1080, no
                // padding and insets {30, 30} give 30 to 1050.
                drawable.setBounds(parent.getPaddingLeft() + startInset, top,
                        parent.getWidth() - parent.getPaddingRight() - endInset, top + dividerSize);
            } else {
                // The same rule turned sideways: the divider starts after the right margin and
                // spans the padded height minus the insets.
                int left = child.getRight() + params.rightMargin + Math.round(child.getTranslationX());
                drawable.setBounds(left, parent.getPaddingTop() + startInset,
                        left + dividerSize, parent.getHeight() - parent.getPaddingBottom() - endInset);
            }
            drawable.draw(c);
        }
    }
}
