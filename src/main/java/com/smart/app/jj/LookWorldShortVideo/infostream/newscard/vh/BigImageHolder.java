/*
 * Big-image news card: on top of the shared title and footer binding from AbsNewsViewHolder, it
 * loads the first image URL into ivThumb with Glide and clears that load on recycle.
 */
package com.smart.app.jj.LookWorldShortVideo.infostream.newscard.vh;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.smart.app.jj.LookWorldShortVideo.infostream.R;
import com.smart.app.jj.LookWorldShortVideo.infostream.SmartInfoPage;
import com.smart.app.jj.LookWorldShortVideo.infostream.common.util.CommonUtils;
import com.smart.app.jj.LookWorldShortVideo.infostream.entity.InfoStreamNewsBean;
import com.smart.app.jj.LookWorldShortVideo.infostream.entity.MultiChannel;
import com.smart.app.jj.LookWorldShortVideo.infostream.entity.NewsCardItem;

public class BigImageHolder extends AbsNewsViewHolder {
    private ImageView ivThumb;

    public BigImageHolder(@NonNull View itemView, int itemViewType, @NonNull SmartInfoPage smartInfoPage, MultiChannel channel) {
        super(itemView, itemViewType, smartInfoPage, channel);
        // Looked up after super, which has already inflated the footer and wired the shared views.
        ivThumb = itemView.findViewById(R.id.ivThumb);
    }

    @Override
    public void onBindViewHolder(@NonNull NewsCardItem baseNews, int position) {
        super.onBindViewHolder(baseNews, position);
        InfoStreamNewsBean newsBean = ((InfoStreamNewsBean) baseNews);
        // With an empty list no request is made, and only the first URL is ever used.
        if (!CommonUtils.isEmpty(newsBean.getImageUrlList())) {
            Glide.with(getContext()).load(newsBean.getImageUrlList().get(0)).into(ivThumb);
        }
    }

    @Override
    protected void onViewRecycled(@Nullable NewsCardItem baseNews, int position) {
        super.onViewRecycled(baseNews, position);
        // Clears the thumbnail load so a late image cannot land on a card rebound to another item.
        CommonUtils.clearGlideTarget(getContext(), ivThumb);
    }
}
