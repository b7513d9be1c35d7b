/*
 * Binds a date header row: the constructor looks up the tvDate text view and tags the row with
 * Boolean.FALSE under the divider tag key, and each bind puts the FavDateItem label into that
 * view.
 */
package com.smart.jijia.android.LookWorldShortVideo.infostream.ui.favorite.vh;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.smart.jijia.android.LookWorldShortVideo.infostream.R;
import com.smart.jijia.android.LookWorldShortVideo.infostream.SmartInfoPage;
import com.smart.jijia.android.LookWorldShortVideo.infostream.entity.MultiChannel;
import com.smart.jijia.android.LookWorldShortVideo.infostream.entity.NewsCardItem;
import com.smart.jijia.android.LookWorldShortVideo.infostream.newscard.vh.BaseViewHolder;
import com.smart.jijia.android.LookWorldShortVideo.infostream.ui.favorite.FavDateItem;

public class FavDateViewHolder extends BaseViewHolder {
    private TextView mTvDate;
    public FavDateViewHolder(@NonNull View itemView, int cardType,SmartInfoPage sdkPage, MultiChannel channel) {
        super(itemView, cardType,sdkPage,channel);
        mTvDate = (TextView) itemView.findViewById(R.id.tvDate);

        itemView.setTag(R.id.smart_info_tag_rv_divider, Boolean.FALSE);
    }

    @Override
    public void onBindViewHolder(NewsCardItem newsCardItem, int position) {
        super.onBindViewHolder(newsCardItem, position);
        // The cast requires that only FavDateItem entries reach this holder; any other
        // NewsCardItem throws ClassCastException here.
        FavDateItem favDateItem = ((FavDateItem)newsCardItem);
        mTvDate.setText(favDateItem.getDateStr());
    }
}
