/*
 * Text-only news card holder: it has no views of its own, so all binding comes from
 * AbsNewsViewHolder, which receives the constructor's arguments unchanged.
 */
package com.smart.jijia.android.LookWorldShortVideo.infostream.newscard.vh;

import android.support.annotation.NonNull;
import android.view.View;

import com.smart.jijia.android.LookWorldShortVideo.infostream.SmartInfoPage;
import com.smart.jijia.android.LookWorldShortVideo.infostream.entity.MultiChannel;

/**
 * 纯文本卡片
 */
public class PureTextHolder extends AbsNewsViewHolder {
    public PureTextHolder(@NonNull View itemView, int type, @NonNull SmartInfoPage smartInfoPage, MultiChannel mMultiChannel) {
        super(itemView, type, smartInfoPage, mMultiChannel);
    }
}
