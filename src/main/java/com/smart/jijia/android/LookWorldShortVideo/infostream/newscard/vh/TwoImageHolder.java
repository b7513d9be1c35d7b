/*
 * Binds a news card with two thumbnails side by side. The constructor collects the left and right
 * views into an array and gives them mirrored corner radii. onBindViewHolder loads image 0 into
 * the left view and image 1 into the right. onViewRecycled releases both loads through the array.
 */
package com.smart.jijia.android.LookWorldShortVideo.infostream.newscard.vh;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.bumptech.glide.Glide;
import com.smart.jijia.android.LookWorldShortVideo.infostream.R;
import com.smart.jijia.android.LookWorldShortVideo.infostream.SmartInfoPage;
import com.smart.jijia.android.LookWorldShortVideo.infostream.common.util.CommonUtils;
import com.smart.jijia.android.LookWorldShortVideo.infostream.entity.InfoStreamNewsBean;
import com.smart.jijia.android.LookWorldShortVideo.infostream.entity.MultiChannel;
import com.smart.jijia.android.LookWorldShortVideo.infostream.entity.NewsCardItem;
import com.smart.system.videoplayer.widget.RoundImageView;

/**
 * 双图模式卡片，显示资讯图片组
 */
public class TwoImageHolder extends AbsNewsViewHolder {

    private final RoundImageView[] mIvThumbs;

    public TwoImageHolder(@NonNull View itemView, int type, @NonNull SmartInfoPage smartInfoPage, MultiChannel mMultiChannel) {
        super(itemView, type, smartInfoPage, mMultiChannel);

        // Index 0 is the left view and index 1 the right. The bind loop relies on this order to
        // match positions in the item's image list.
        mIvThumbs = new RoundImageView[]{
                (RoundImageView) itemView.findViewById(R.id.imageLeft),
                (RoundImageView) itemView.findViewById(R.id.imageRight)
        };

        // The radius goes into opposite argument slots for the two views, so their rounded corners
        // mirror each other across the row.
        mIvThumbs[0].setCornerRadius(getImageCornerRadius(), 0, getImageCornerRadius(), 0);
        mIvThumbs[1].setCornerRadius(0, getImageCornerRadius(), 0, getImageCornerRadius());

    }

    @Override
    public void onBindViewHolder(@NonNull NewsCardItem cardItem, int position) {
        super.onBindViewHolder(cardItem, position);
        InfoStreamNewsBean newsBean = (InfoStreamNewsBean) cardItem;

        // Only the first two URLs are used; a list of five images still shows two. Each slot is
        // loaded without an emptiness check.
        for (int i = 0; i < mIvThumbs.length; i++) {
            RoundImageView imageView = mIvThumbs[i];
            String imageUrl = CommonUtils.getListIndex(newsBean.getImageUrlList(), i);
            Glide.with(getContext())
                    .load(imageUrl)
                    .into(imageView);
        }

    }

    @Override
    protected void onViewRecycled(@Nullable NewsCardItem cardItem, int position) {
        super.onViewRecycled(cardItem, position);
        // Passing the array releases both thumbnails' requests together when the row is recycled.
        CommonUtils.clearGlideTarget(getContext(), mIvThumbs);
    }
}
