/*
 * Shows one date header row. The constructor looks up the date text view once, and each bind
 * writes the header's label into it. The constructor also tags the row view with false under the
 * divider tag key, for whatever code reads that tag.
 */
package com.smart.app.jj.LookWorldShortVideo.infostream.ui.favorite.vh;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.smart.app.jj.LookWorldShortVideo.infostream.R$id;
import com.smart.app.jj.LookWorldShortVideo.infostream.SmartInfoPage;
import com.smart.app.jj.LookWorldShortVideo.infostream.entity.MultiChannel;
import com.smart.app.jj.LookWorldShortVideo.infostream.entity.NewsCardItem;
import com.smart.app.jj.LookWorldShortVideo.infostream.newscard.vh.BaseViewHolder;
import com.smart.app.jj.LookWorldShortVideo.infostream.ui.favorite.FavDateItem;

public class FavDateViewHolder extends BaseViewHolder {

    private TextView mTvDate;

    public FavDateViewHolder(@NonNull View itemView, int viewType, SmartInfoPage smartInfoPage, MultiChannel channel) {
        super(itemView, viewType, smartInfoPage, channel);
        mTvDate = (TextView) itemView.findViewById(R$id.tvDate);

        itemView.setTag(R$id.smart_info_tag_rv_divider, false);
    }

    @Override
    public void onBindViewHolder(NewsCardItem data, int position) {
        super.onBindViewHolder(data, position);

        // data must be a FavDateItem; any other NewsCardItem causes a ClassCastException here.
        FavDateItem item = (FavDateItem) data;
        mTvDate.setText(item.getDateStr());
    }
}
