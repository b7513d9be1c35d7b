/*
 * Multi-type RecyclerView adapter that keeps its own list of items and adds one footer row after
 * them when load-more is on and the list is non-empty. setData, addData, removeItem and
 * setSupportLoadMore change that list or flag and then issue the matching notify call.
 * getItemCount, getItemViewType and onBindViewHolder all treat any position at or past the item
 * count as the footer. The footer view is created lazily once and shared by the footer holder and
 * getFooterUIHandler, so status changes made through the handler reach the footer on screen.
 */
package com.smart.jijia.android.LookWorldShortVideo.infostream.newscard.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.smart.jijia.android.LookWorldShortVideo.infostream.SmartInfoPage;
import com.smart.jijia.android.LookWorldShortVideo.infostream.entity.MultiChannel;
import com.smart.jijia.android.LookWorldShortVideo.infostream.entity.NewsCardItem;
import com.smart.jijia.android.LookWorldShortVideo.infostream.newscard.vh.BaseViewHolder;
import com.smart.jijia.android.LookWorldShortVideo.infostream.newscard.vh.LoadMoreHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 多种样式条目的列表 Adapter（收藏、历史、热词、相关视频）。条目的 itemViewType 即列表的 view type，
 * 子类在 onCreateViewHolder 里按 type 创建 holder。支持加载更多时，列表末尾多一个 LoadMoreView 作为 footer。
 */
public class BaseMultiItemAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    /**
     * footer 的 view type，不与条目的 type 重复
     */
    private static final int VIEW_TYPE_LOAD_MORE = -1000;

    protected final Context mContext;
    protected final LayoutInflater layoutInflater;
    protected final RecyclerView mRecyclerView;
    protected final SmartInfoPage mPage;
    @Nullable
    protected final MultiChannel mMultiChannel;

    /**
     * Caller lists are added into this list rather than kept, so later changes to a caller's list
     * do not reach the adapter.
     */
    private final List<NewsCardItem> mData = new ArrayList<>();
    private boolean mSupportLoadMore = false;
    @Nullable
    private LoadMoreView mLoadMoreView;
    @Nullable
    private OnRvItemEventListener mOnRvItemEventListener;

    public BaseMultiItemAdapter(Context context, RecyclerView recyclerView, SmartInfoPage page, @Nullable MultiChannel channel) {
        mContext = context;
        layoutInflater = LayoutInflater.from(context);
        mRecyclerView = recyclerView;
        mPage = page;
        mMultiChannel = channel;
    }

    /**
     * 替换全部条目
     */
    public void setData(List<? extends NewsCardItem> data) {
        mData.clear();
        if (data != null) {
            mData.addAll(data);
        }
        notifyDataSetChanged();
    }

    /**
     * 在末尾追加条目
     */
    public void addData(List<? extends NewsCardItem> data) {
        if (data == null || data.isEmpty()) {
            return;
        }
        // When the list was empty there was no footer, so appending also adds the footer row; a
        // full refresh covers both changes, which a plain range insert would not.
        if (mData.isEmpty()) {
            mData.addAll(data);
            notifyDataSetChanged();
        } else {
            // Example: with 10 items plus a footer, appending 5 inserts positions 10 to 14 and
            // moves the footer from position 10 to 15.
            int start = mData.size();
            mData.addAll(data);
            notifyItemRangeInserted(start, data.size());
        }
    }

    /**
     * 删除一个条目，不在列表中时什么都不做
     */
    public void removeItem(NewsCardItem item) {
        // indexOf uses equals, so when there are duplicates only the first match is removed.
        int index = mData.indexOf(item);
        if (index >= 0) {
            mData.remove(index);
            // 删掉最后一个条目时 footer 也随之消失
            if (mData.isEmpty()) {
                notifyDataSetChanged();
            } else {
                notifyItemRemoved(index);
            }
        }
    }

    public void setSupportLoadMore(boolean supportLoadMore) {
        // Turning the flag on or off adds or removes the footer row, so a full refresh is issued;
        // setting the same value again does nothing.
        if (mSupportLoadMore != supportLoadMore) {
            mSupportLoadMore = supportLoadMore;
            notifyDataSetChanged();
        }
    }

    /**
     * 加载更多 footer 的界面控制
     */
    public FooterUIHandler getFooterUIHandler() {
        // Creates the footer view if needed, so the handler can be fetched before the footer has
        // ever been bound.
        return getLoadMoreView();
    }

    public void setOnRvItemEventListener(@Nullable OnRvItemEventListener listener) {
        mOnRvItemEventListener = listener;
    }

    private LoadMoreView getLoadMoreView() {
        if (mLoadMoreView == null) {
            mLoadMoreView = new LoadMoreView(mContext);
            mLoadMoreView.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return mLoadMoreView;
    }

    /**
     * footer 只在支持加载更多且已有条目时显示
     */
    private boolean hasFooter() {
        return mSupportLoadMore && !mData.isEmpty();
    }

    @Override
    public int getItemCount() {
        // Example: 3 items with load-more on gives 4; 0 items gives 0 whatever the flag is.
        return mData.size() + (hasFooter() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        // Given getItemCount, a position past the last item can only be the footer.
        if (position >= mData.size()) {
            return VIEW_TYPE_LOAD_MORE;
        }
        return mData.get(position).getItemViewType();
    }

    /**
     * 创建 footer 的 holder，其他 type 返回 null，由子类创建
     */
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        if (viewType == VIEW_TYPE_LOAD_MORE) {
            return new LoadMoreHolder(getLoadMoreView(), viewType, mPage, mMultiChannel);
        }
        // Subclasses must create holders for every item view type themselves; this base builds
        // only the footer holder.
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        // The footer holder is never bound or given the listener here.
        if (position >= mData.size()) {
            return;
        }
        // The listener is set again on every bind, so a listener set after holders already exist
        // still reaches them on their next bind.
        holder.setOnRvItemEventListener(mOnRvItemEventListener);
        holder.onBindViewHolder(mData.get(position), position);
    }

    @Override
    public void onViewRecycled(@NonNull BaseViewHolder holder) {
        super.onViewRecycled(holder);
        // Passes the recycle event on to the holder after the adapter's own handling.
        holder.onViewRecycled();
    }

    /**
     * 加载更多 footer 的显示状态
     */
    public interface FooterUIHandler {
        void loadingMoreStart();

        void loadingMoreEnd(String msg);
    }

    /**
     * 条目的点击、曝光和收藏事件
     */
    public interface OnRvItemEventListener {
        /**
         * @param isAd 是否点击的是广告
         */
        void onItemClick(boolean isAd, View view, NewsCardItem itemData, int position, int itemViewType);

        void onItemExposure(View view, NewsCardItem itemData, int position, int itemViewType);

        /**
         * @param newFavStatus 点击后的收藏状态
         * @param callbackWhenFinished 处理完成后必须执行
         */
        void onClickFavorite(View view, NewsCardItem itemData, boolean newFavStatus, @Nullable Runnable callbackWhenFinished);
    }
}
