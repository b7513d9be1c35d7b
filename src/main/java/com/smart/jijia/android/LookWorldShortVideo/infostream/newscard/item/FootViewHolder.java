/*
 * Holds the footer row of the card list, which shows a bottom loading indicator. Binding a card
 * item runs the base binding, then passes the item's loading state to the BottomLoadingView that
 * is the row itself. Callers can also set a state number directly. The footer shows no label,
 * ignores title colour and registers no image views.
 */
package com.smart.jijia.android.LookWorldShortVideo.infostream.newscard.item;

import android.content.Context;
import android.view.View;

import com.smart.jijia.android.LookWorldShortVideo.infostream.SmartInfoPage;
import com.smart.jijia.android.LookWorldShortVideo.infostream.entity.NewsCardItem;
import com.smart.jijia.android.LookWorldShortVideo.infostream.listimageloader.BitmapDisplayManager;
import com.smart.jijia.android.LookWorldShortVideo.infostream.listimageloader.BitmapDisplayView;
import com.smart.jijia.android.LookWorldShortVideo.infostream.newscard.bean.BottomBean;
import com.smart.jijia.android.LookWorldShortVideo.infostream.newscard.view.BottomLoadingView;

import java.util.List;

/**
 * Footer row. itemView must itself be a BottomLoadingView, or the cast in the constructor fails.
 */
public class FootViewHolder extends CardsItemBaseViewHolder {
    private final BottomLoadingView mLoadingView;

    public FootViewHolder(Context context, View itemView, BitmapDisplayManager imgLoader, boolean darkMode, SmartInfoPage smartInfoPage){
        super(context, itemView, imgLoader, darkMode, smartInfoPage);
        mLoadingView=(BottomLoadingView) itemView;
        // Dark mode is applied only here, at construction, so a holder keeps the mode it was
        // created with.
        mLoadingView.setDarkMode(darkMode);
    }

    @Override
    public void setNewsBean(NewsCardItem cardBean, int pos) {
        super.setNewsBean(cardBean, pos);
        // This runs after the base binding, so every bind or rebind of the row refreshes the
        // footer state from the new item.
        updateState(cardBean);
    }

    @Override
    protected boolean supportLabel() {
        return false;
    }

    public void updateState(NewsCardItem newsBean) {
        int state;
        // Items that are not a BottomBean map to state 0.
        if (newsBean instanceof BottomBean) {
            state = ((BottomBean) newsBean).getState();
        } else {
            state = 0;
        }
        if (mLoadingView != null) {
            // The state number is passed through unchanged; BottomLoadingView decides how each
            // value is drawn.
            mLoadingView.updateState(state);
        }
    }

    /**
     * Updates the state directly, without a bound bean.
     */
    public void updateState(int state) {
        if (mLoadingView != null) {
            mLoadingView.updateState(state);
        }
    }

    /**
     * This is left empty because the footer has no title to recolour.
     */
    @Override
    public void setTitleColor(int colorId) {

    }

    /**
     * No views are added, so the image loader has nothing to load for this row.
     */
    @Override
    protected void addImageViews(List<BitmapDisplayView> views) {

    }
}
