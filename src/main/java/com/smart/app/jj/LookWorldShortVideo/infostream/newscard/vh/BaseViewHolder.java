/*
 * Base RecyclerView holder for feed cards: keeps the bound item and position, the page config and
 * an optional event listener, and turns taps on the item view into click events. The adapter calls
 * onBindViewHolder to store the item and position, and the parameterless onViewRecycled to run
 * subclass cleanup with the old item before clearing it. The notify helpers forward exposure,
 * clicks and favorite toggles to the listener and do nothing when none is set, except that a
 * favorite completion callback then runs at once.
 */
package com.smart.app.jj.LookWorldShortVideo.infostream.newscard.vh;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.smart.app.jj.LookWorldShortVideo.infostream.SmartInfoPage;
import com.smart.app.jj.LookWorldShortVideo.infostream.entity.MultiChannel;
import com.smart.app.jj.LookWorldShortVideo.infostream.entity.NewsCardItem;
import com.smart.app.jj.LookWorldShortVideo.infostream.newscard.view.BaseMultiItemAdapter;
import com.smart.app.jj.LookWorldShortVideo.infostream.newscard.view.MultiItemAdapter;

public class BaseViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    protected final int mItemViewType;
    /**
     * Appends the instance hash so log lines from different holders of the same class can be told
     * apart.
     */
    protected final String TAG = getClass().getSimpleName() + "-" + Integer.toHexString(hashCode());
    @NonNull
    protected final SmartInfoPage mSmartInfoPage;
    protected NewsCardItem mBaseNews;
    protected int mPosition;
    @Nullable
    protected MultiItemAdapter mMultiItemAdapter;
    @Nullable
    protected BaseMultiItemAdapter.OnRvItemEventListener mOnRvItemEventListener;
    private final Context mContext;

    public BaseViewHolder(@NonNull View itemView, int itemViewType, @NonNull SmartInfoPage smartInfoPage, MultiChannel channel) {
        super(itemView);
        mContext = itemView.getContext();
        mItemViewType = itemViewType;
        mSmartInfoPage = smartInfoPage;
        // Every holder listens to its own item view; subclasses may clear this, as AdPlaceHolder
        // does.
        itemView.setOnClickListener(this);
    }


    @Nullable
    protected final NewsCardItem getCurBaseNews() {
        return mBaseNews;
    }

    protected final int getImageCornerRadius() {
        return mSmartInfoPage.getSmartInfoWidgetParams().getImageCornerRadius();
    }

    protected final void notifyItemExposure() {
        if (mOnRvItemEventListener != null) {
            mOnRvItemEventListener.onItemExposure(itemView, mBaseNews, mPosition, mItemViewType);
        }
    }

    protected final void notifyItemClick(boolean isAd) {
        if (mOnRvItemEventListener != null) {
            mOnRvItemEventListener.onItemClick(isAd, itemView, mBaseNews, mPosition, mItemViewType);
        }
    }

    /**
     * With no listener, the completion callback runs immediately so the caller's pending UI state
     * still resolves.
     */
    protected final void notifyClickFavorite(boolean isFav, Runnable listener) {
        if (mOnRvItemEventListener != null) {
            mOnRvItemEventListener.onClickFavorite(itemView, mBaseNews, isFav, listener);
        } else if (listener != null) {
            listener.run();
        }
    }

    /**
     * Subclass hook; it receives the item before the fields are cleared, so cleanup can still
     * reach it.
     */
    protected void onViewRecycled(@Nullable NewsCardItem baseNews, int position) {

    }

    /**
     * final so the order is fixed: subclass cleanup first, then the bound item and position are
     * reset.
     */
    public final void onViewRecycled() {

        this.onViewRecycled(mBaseNews, mPosition);
        mBaseNews = null;
        mPosition = 0;
    }

    /**
     * Subclasses must call this first, because getCurBaseNews and the notify helpers read the
     * fields it sets.
     */
    public void onBindViewHolder(NewsCardItem baseNews, int position) {
        mBaseNews = baseNews;
        mPosition = position;
    }

    public void setOnRvItemEventListener(BaseMultiItemAdapter.OnRvItemEventListener rvItemClickListener) {
        mOnRvItemEventListener = rvItemClickListener;
    }

    @Override
    public void onClick(View v) {
        // Only taps on the item view itself are reported here; child views are handled by
        // subclasses.
        if (v == itemView) {
            this.notifyItemClick(false);
        }
    }

    public Context getContext() {
        return mContext;
    }
}
