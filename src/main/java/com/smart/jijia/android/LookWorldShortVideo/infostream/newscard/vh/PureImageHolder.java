/*
 * Binds an image-only news card. The constructor finds the single thumbnail view. onBindViewHolder
 * loads the first URL of the item's image list into it, ignoring any further images.
 * onViewRecycled releases that load.
 */
package com.smart.jijia.android.LookWorldShortVideo.infostream.newscard.vh;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.smart.jijia.android.LookWorldShortVideo.infostream.R;
import com.smart.jijia.android.LookWorldShortVideo.infostream.SmartInfoPage;
import com.smart.jijia.android.LookWorldShortVideo.infostream.common.util.CommonUtils;
import com.smart.jijia.android.LookWorldShortVideo.infostream.entity.InfoStreamNewsBean;
import com.smart.jijia.android.LookWorldShortVideo.infostream.entity.MultiChannel;
import com.smart.jijia.android.LookWorldShortVideo.infostream.entity.NewsCardItem;

/**
 * 纯图片卡片，显示第一张图片
 */
public class PureImageHolder extends AbsNewsViewHolder {

    private ImageView ivThumb;

    public PureImageHolder(@NonNull View itemView, int type, @NonNull SmartInfoPage smartInfoPage, MultiChannel mMultiChannel) {
        super(itemView, type, smartInfoPage, mMultiChannel);

        // Unlike the other image cards, this view gets no corner radius here.
        ivThumb = (ImageView) itemView.findViewById(R.id.ivThumb);
    }

    @Override
    public void onBindViewHolder(@NonNull NewsCardItem cardItem, int position) {
        super.onBindViewHolder(cardItem, position);

        InfoStreamNewsBean newsBean = (InfoStreamNewsBean) cardItem;

        // The emptiness check guards the get(0) below. With no images, no new load starts for this
        // card.
        if (!CommonUtils.isEmpty(newsBean.getImageUrlList())) {
            Glide.with(getContext()).load(newsBean.getImageUrlList().get(0)).into(ivThumb);
        }
    }

    @Override
    protected void onViewRecycled(@Nullable NewsCardItem cardItem, int position) {
        super.onViewRecycled(cardItem, position);

        // Passes the thumbnail to CommonUtils.clearGlideTarget when the row is recycled.
        CommonUtils.clearGlideTarget(getContext(), ivThumb);
    }
}
