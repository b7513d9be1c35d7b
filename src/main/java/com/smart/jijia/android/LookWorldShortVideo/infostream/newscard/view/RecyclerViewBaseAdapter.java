/*
 * Base adapter for the card list. It holds only a reference to a list that is filled elsewhere, so
 * getItemCount always reports that list's current size, and 0 when the list is null. While
 * attached, it keeps its RecyclerView and registers one touch listener that reports each
 * finger-down to handleRvTouchDown; detaching undoes both. Subclasses create the holders and fire
 * the stored click, touch and removal callbacks. Footer state changes are passed to the stored
 * FootViewHolder once a subclass has set one.
 */
package com.smart.jijia.android.LookWorldShortVideo.infostream.newscard.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.smart.jijia.android.LookWorldShortVideo.infostream.entity.NewsCardItem;
import com.smart.jijia.android.LookWorldShortVideo.infostream.newscard.item.CardsItemBaseViewHolder;
import com.smart.jijia.android.LookWorldShortVideo.infostream.newscard.item.FootViewHolder;

import java.util.List;
import java.util.Map;

/**
 * 频道信息流列表的 Adapter 基类。数据列表由 presenter 持有并修改，这里只引用它。
 * 记录所在的 RecyclerView、底部加载条的 holder 以及条目的点击、触摸和删除回调。
 */
public abstract class RecyclerViewBaseAdapter extends RecyclerView.Adapter<CardsItemBaseViewHolder> {

    protected Context mContext;
    protected List<NewsCardItem> mData;
    /**
     * 所在的 RecyclerView，未挂上时为 null
     */
    @Nullable
    protected RecyclerView mRecyclerView;
    /**
     * 最近创建的底部加载条 holder
     */
    @Nullable
    protected FootViewHolder mFootViewHolder;

    protected OnItemClickListener mOnItemClickListener;
    protected OnItemTouchListener mOnItemTouchListener;
    protected OnViewAdapterCallback mOnViewAdapterCallback;

    /**
     * 手指按下列表时通知 handleRvTouchDown，不拦截事件
     */
    private final RecyclerView.OnItemTouchListener mRvTouchListener = new RecyclerView.SimpleOnItemTouchListener() {
        @Override
        public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
            // Only ACTION_DOWN is checked, so one gesture gives one call however many MOVE events
            // follow it.
            if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
                handleRvTouchDown();
            }
            // Returning false never intercepts, so the list's own scrolling and its children still
            // receive the whole gesture.
            return false;
        }
    };

    /**
     * @param darkMode 夜间模式，由子类自己保存和使用
     */
    public RecyclerViewBaseAdapter(Context context, List<NewsCardItem> data, boolean darkMode) {
        mContext = context;
        mData = data;
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    @Nullable
    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        mRecyclerView = recyclerView;
        // Each RecyclerView this adapter is attached to gets the listener, and mRecyclerView holds
        // the most recent one.
        recyclerView.addOnItemTouchListener(mRvTouchListener);
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        recyclerView.removeOnItemTouchListener(mRvTouchListener);
        // Only clears the reference when it points at the view being detached, so detaching from
        // an older RecyclerView keeps the current one.
        if (mRecyclerView == recyclerView) {
            mRecyclerView = null;
        }
    }

    /**
     * 手指在列表上按下
     */
    protected void handleRvTouchDown() {
    }

    /**
     * 更新底部加载条的状态：0 加载中，1 无网络，2 加载失败，3 没有更多，-1 不显示
     */
    public void updateFootView(int state) {
        // Stays null until a subclass stores a footer holder, and calls made before that are
        // dropped without effect.
        if (mFootViewHolder != null) {
            mFootViewHolder.updateState(state);
        }
    }

    /**
     * 释放列表图片的缓存
     */
    public abstract void releaseCardItemImage();

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void setOnItemTouchListener(OnItemTouchListener listener) {
        mOnItemTouchListener = listener;
    }

    public void setOnViewAdapterCallback(OnViewAdapterCallback callback) {
        mOnViewAdapterCallback = callback;
    }

    public interface OnItemClickListener {
        /**
         * @param relationWord 是否点击的是相关词
         * @param extras 附加数据，可为 null
         */
        void onItemClick(View v, int position, NewsCardItem item, boolean relationWord, @Nullable Map<String, Object> extras);
    }

    public interface OnItemTouchListener {
        /**
         * @return true 表示事件已被消费
         */
        boolean onItemTouch(View v, MotionEvent event, NewsCardItem item, int position);
    }

    public interface OnViewAdapterCallback {
        /**
         * 条目已从列表中删除
         */
        void onRemoved(NewsCardItem item, int position);
    }
}
