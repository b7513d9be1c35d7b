/*
 * Works out each item's offsets from its adapter position alone, with items filling the columns in
 * order, one span each.
 */
package com.smart.app.jijia.LookWorldShortVideo.widget;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Even gaps of space px around and between the items of a grid with spanCount columns.
 */
public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
    private final int space;
    private final int spanCount;

    public SpacesItemDecoration(int space, int spanCount) {
        this.space = space;
        this.spanCount = spanCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // A view being removed has no position; its offsets are left untouched.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        int column = position % spanCount;
        // Left and right add up to even gaps: with space 30 and 3 columns, the columns get 30/10,
        // 20/20 and 10/30 px.
        outRect.left = space - column * space / spanCount;
        outRect.right = (column + 1) * space / spanCount;
        // Only the first row gets a top gap; every row gets a bottom one.
        outRect.top = position < spanCount ? space : 0;
        outRect.bottom = space;
    }
}
