/*
 * Favorites list adapter that adds no behavior of its own: it passes the context, RecyclerView,
 * page and channel straight to MultiItemAdapter, so all binding and view types come from that base
 * class.
 */
package com.smart.jijia.android.LookWorldShortVideo.infostream.ui.favorite;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.smart.jijia.android.LookWorldShortVideo.infostream.SmartInfoPage;
import com.smart.jijia.android.LookWorldShortVideo.infostream.entity.MultiChannel;
import com.smart.jijia.android.LookWorldShortVideo.infostream.newscard.view.MultiItemAdapter;

/**
 * <c>RecyclerView</c> 收藏列表Adapter
 */
public class RvFavoritesAdapter extends MultiItemAdapter {

    /**
     * Constructor for <c>RvFavoritesAdapter</c>
     */
    public RvFavoritesAdapter(Context context, RecyclerView rv, SmartInfoPage sdkPage, MultiChannel channelChannel) {
        super(context, rv, sdkPage,channelChannel);
    }
}
