/*
 * Wraps another scroll listener and passes every event to it first. Unless the
 * SmartInfoRecyclerView reports passive scrolling, it also reports scroll deltas to a
 * RecyclerViewAdapter. When scrolling stops, it reports the visible positions and calls onLoadMore
 * once the list is near its end. onLoadMore is empty here and is meant to be overridden.
 */
package com.smart.jijia.android.LookWorldShortVideo.infostream.newscard.view;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;

import com.smart.jijia.android.LookWorldShortVideo.infostream.widget.ViewUtils;

public class EndlessRecyclerOnScrollListener extends RecyclerView.OnScrollListener {
    @Nullable
    private RecyclerView.OnScrollListener onScrollListener;
    /**
     * ViewUtils.getRvVisiblePosition fills these four slots, and they are passed in order to the
     * adapter. Slot 1 is the one compared with the item count.
     */
    private int[] mVisibleItemPosition = new int[4];
    private SmartInfoRecyclerView mRv;

    public EndlessRecyclerOnScrollListener(SmartInfoRecyclerView rv, RecyclerView.OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
        this.mRv = rv;
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        if (onScrollListener != null) {
            onScrollListener.onScrollStateChanged(recyclerView, newState);
        }
        // The wrapped listener has already received the event, so only this class's own handling
        // is skipped while scrolling is passive.
        if (mRv.isScrollingPassive()) {
            return;
        }
        if(newState == RecyclerView.SCROLL_STATE_IDLE){
            ViewUtils.getRvVisiblePosition(recyclerView,mVisibleItemPosition);
            RecyclerView.Adapter adapter = recyclerView.getAdapter();
            if(adapter instanceof RecyclerViewAdapter){
                RecyclerViewAdapter recyclerViewAdapter = (RecyclerViewAdapter) adapter;
                recyclerViewAdapter.notifyVisibleItemPositionChanged(recyclerView,mVisibleItemPosition[0],mVisibleItemPosition[1],mVisibleItemPosition[2],mVisibleItemPosition[3]);
            }

            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (layoutManager != null) {
                //childCount获取的是recyclerView中ChildView实例的个数，这个并不准确
                int childCount = layoutManager.getChildCount();
                //itemCount获取的是整个列表的Item数量，以我的理解就是Adapter的Count。
                int itemCount = layoutManager.getItemCount();
                //如果recyclerView可以用来显示子View，且显示的子View已经到达最底部，则认为触发了加载更多，接下来
                //就是加载更多的回调实现
                if (childCount > 0 && mVisibleItemPosition[1] >= itemCount - 2) {
                    //实现自定义接口回调
                    onLoadMore();
                }
            }
        }
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        if (onScrollListener != null) {
            onScrollListener.onScrolled(recyclerView, dx, dy);
        }
        if (mRv.isScrollingPassive()) {
            return;
        }
        // Scroll deltas are forwarded on every scroll step, not only when scrolling ends.
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if(adapter instanceof RecyclerViewAdapter){
            RecyclerViewAdapter recyclerViewAdapter = (RecyclerViewAdapter) adapter;
            recyclerViewAdapter.notifyScrolled(recyclerView, dx, dy);
        }
    }

    /**
     * 加载更多的回调方法，
     * 由子类覆写实现
     */
    protected void onLoadMore() {}
}
