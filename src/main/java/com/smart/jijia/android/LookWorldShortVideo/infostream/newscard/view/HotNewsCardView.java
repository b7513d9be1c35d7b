/*
 * Declares a NewsCardView variant that passes all its constructor arguments up and differs only in
 * the layout resource it supplies.
 */
package com.smart.jijia.android.LookWorldShortVideo.infostream.newscard.view;

import android.content.Context;
import android.support.annotation.NonNull;

import com.smart.jijia.android.LookWorldShortVideo.infostream.R;
import com.smart.jijia.android.LookWorldShortVideo.infostream.SmartInfoPage;
import com.smart.jijia.android.LookWorldShortVideo.infostream.entity.MultiChannel;

public class HotNewsCardView extends NewsCardView {

    public HotNewsCardView(Context context, @NonNull MultiChannel newsEntry, @NonNull SmartInfoPage sourcePage, int listPosition) {
        super(context, newsEntry, sourcePage, listPosition);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.smart_info_news_card_hot_word_merge;
    }
}
