/*
 * Shows a news card with one large thumbnail alongside the shared title, info bar and download row
 * from AbsNewsViewHolder. Binding loads the first image URL into the thumbnail with Glide, and
 * recycling cancels that load.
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

import java.util.List;

public class BigImageHolder extends AbsNewsViewHolder {

    private ImageView ivThumb;

    public BigImageHolder(@NonNull View view, int viewType, @NonNull SmartInfoPage smartInfoPage, MultiChannel multiChannel) {
        super(view, viewType, smartInfoPage,multiChannel);
        ivThumb = view.findViewById(R.id.ivThumb);
    }

    /**
     * 用作载体的信息流实体，一般为{@link InfoStreamNewsBean}
     */
    @Override
    public void onBindViewHolder(@NonNull NewsCardItem items, int position ) {
        super.onBindViewHolder(items, position);
        InfoStreamNewsBean baseNews = (InfoStreamNewsBean) items;
        List<String> urls = baseNews.getImageUrlList();
        // Only the first URL is used, so a list of three URLs loads just the first one. With an
        // empty list nothing is loaded, and the thumbnail stays as the last recycle left it.
        if (!CommonUtils.isEmpty(urls)) {
            String imageUrl = urls.get(0);
            Glide.with(getContext()).load(imageUrl).into(ivThumb);
        }
    }

    @Override
    protected void onViewRecycled(@Nullable NewsCardItem items, int position) {
        super.onViewRecycled(items, position);
        // Clears the Glide target so a pending load for the old item cannot land in the reused
        // image view.
        CommonUtils.clearGlideTarget(getContext(), ivThumb);
    }

}
