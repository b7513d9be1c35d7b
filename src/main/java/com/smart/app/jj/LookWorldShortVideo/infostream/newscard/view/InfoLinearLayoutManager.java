/*
 * A LinearLayoutManager whose smoothScrollToPosition uses a LinearSmoothScroller with its own
 * speed, tied to screen density. All other layout behaviour is inherited.
 */
package com.smart.app.jj.LookWorldShortVideo.infostream.newscard.view;

import android.content.Context;
import android.graphics.PointF;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;

public class InfoLinearLayoutManager extends LinearLayoutManager {
    public InfoLinearLayoutManager(Context context) {
        super(context);
    }

    public InfoLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        final LinearSmoothScroller linearSmoothScroller =
                new LinearSmoothScroller(recyclerView.getContext()) {
                    @Override
                    protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                        // At 480 dpi this gives 40/480 ≈ 0.083 ms per pixel, so a 1000 px scroll
                        // takes about 83 ms.
                        return 40f / displayMetrics.densityDpi; //返回滑过1px需要多少时间
                    }

                    @Override
                    public PointF computeScrollVectorForPosition(int targetPosition) {
                        // Takes the direction from this manager, so the scroller follows its
                        // orientation and reverseLayout.
                        return InfoLinearLayoutManager.this.computeScrollVectorForPosition(targetPosition);
                    }
                };

        linearSmoothScroller.setTargetPosition(position);
        startSmoothScroll(linearSmoothScroller);
    }
}
