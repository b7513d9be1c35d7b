/*
 * Base RecyclerView holder for feed cards: it keeps the bound item and position, and turns clicks,
 * exposures and favorite toggles into calls on an optional OnRvItemEventListener. Subclasses
 * extend onBindViewHolder and the protected onViewRecycled hook. The public onViewRecycled passes
 * the old item to the hook and only then clears it.
 */
package com.smart.jijia.android.LookWorldShortVideo.infostream.newscard.vh;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.smart.jijia.android.LookWorldShortVideo.infostream.SmartInfoPage;
import com.smart.jijia.android.LookWorldShortVideo.infostream.entity.MultiChannel;
import com.smart.jijia.android.LookWorldShortVideo.infostream.entity.NewsCardItem;
import com.smart.jijia.android.LookWorldShortVideo.infostream.newscard.view.BaseMultiItemAdapter;
import com.smart.jijia.android.LookWorldShortVideo.infostream.newscard.view.MultiItemAdapter;
import com.smart.jijia.android.LookWorldShortVideo.infostream.newscard.view.OnRvItemClickListener;

public class BaseViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    /**
     * Adds the identity hash in hex so log lines from different instances of the same holder class
     * can be told apart.
     */
    protected final String TAG = getClass().getSimpleName() + "-" + Integer.toHexString(hashCode());

    @NonNull
    protected final SmartInfoPage mSmartInfoPage;
    private final Context mContext;
    protected final int mItemViewType;
    protected int mPosition;
    protected NewsCardItem mBaseNews;
    @Nullable
    protected BaseMultiItemAdapter.OnRvItemEventListener mOnRvItemEventListener;
    @Nullable
    protected MultiItemAdapter mMultiItemAdapter;

    public BaseViewHolder(@NonNull View itemView, int viewType, @NonNull SmartInfoPage smartInfoPage, MultiChannel multiChannel) {
        super(itemView);
        mContext = itemView.getContext();
        mItemViewType = viewType;
        mSmartInfoPage = smartInfoPage;
        // The holder handles whole-card clicks itself; subclasses that do not want them reset this
        // listener.
        itemView.setOnClickListener(this);
    }

    public Context getContext() {
        return mContext;
    }

    @Nullable
    protected final NewsCardItem getCurBaseNews() {
        return mBaseNews;
    }

    protected final int getImageCornerRadius() {
        return mSmartInfoPage.getSmartInfoWidgetParams().getImageCornerRadius();
    }

    /**
     * Without a listener the callback still runs at once, so callers that disable UI while waiting
     * get it re-enabled.
     */
    protected final void notifyClickFavorite(boolean newFavStatus, @Nullable Runnable callbackWhenFinished) {
        if (mOnRvItemEventListener != null) {
            mOnRvItemEventListener.onClickFavorite(itemView, mBaseNews, newFavStatus, callbackWhenFinished);
        } else {
            if (callbackWhenFinished != null) {
                callbackWhenFinished.run();
            }
        }
    }

    /**
     *  @param isClickAd 是否为点击广告
     * @see OnRvItemClickListener#onItemClick(boolean, View, NewsCardItem, int, int)
     */
    protected final void notifyItemClick(boolean isClickAd) {
        if (mOnRvItemEventListener != null) {
            mOnRvItemEventListener.onItemClick(isClickAd, itemView, mBaseNews, mPosition, mItemViewType);
        }
    }

    protected final void notifyItemExposure() {
        if (mOnRvItemEventListener != null) {
            mOnRvItemEventListener.onItemExposure(itemView, mBaseNews, mPosition, mItemViewType);
        }
    }

    @CallSuper
    public void onBindViewHolder(NewsCardItem items, int position) {
        // Must run before subclass binding code, which reads mBaseNews through getCurBaseNews to
        // reject callbacks for items no longer bound.
        mBaseNews = items;
        mPosition = position;
    }

    @CallSuper
    public final void onViewRecycled() {
        // The hook sees the item and position being released; they are reset only afterwards, and
        // mBaseNews stays null until the next bind.
        onViewRecycled(mBaseNews, mPosition);
        mBaseNews = null;
        mPosition = 0;
    }

    protected void onViewRecycled(@Nullable NewsCardItem bean, int position) {

    }

    @Override
    public void onClick(View v) {
        // Only the item view counts here; other views that route clicks to this holder are handled
        // by subclass overrides after they call super.
        if (v == itemView) {
            notifyItemClick(false);
        }
    }

    public void setOnRvItemEventListener(BaseMultiItemAdapter.OnRvItemEventListener onRvItemEventListener) {
        mOnRvItemEventListener = onRvItemEventListener;
    }
}
