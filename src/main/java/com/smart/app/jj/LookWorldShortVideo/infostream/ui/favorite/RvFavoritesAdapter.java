/*
 * RecyclerView adapter type that adds no behaviour of its own. It passes every constructor
 * argument straight to MultiItemAdapter, so all item handling comes from that base class.
 */
package com.smart.app.jj.LookWorldShortVideo.infostream.ui.favorite;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.smart.app.jj.LookWorldShortVideo.infostream.SmartInfoPage;
import com.smart.app.jj.LookWorldShortVideo.infostream.entity.MultiChannel;
import com.smart.app.jj.LookWorldShortVideo.infostream.newscard.view.MultiItemAdapter;

public class RvFavoritesAdapter extends MultiItemAdapter {

    public RvFavoritesAdapter(Context context, RecyclerView recyclerView, SmartInfoPage smartInfoPage, MultiChannel adToIndex) {
        super(context, recyclerView, smartInfoPage, adToIndex);
    }
}
