/*
 * Binds a news card with three thumbnails in a row. The constructor gathers the left, middle and
 * right views into one array and sets their corner radii. onBindViewHolder loads image i of the
 * item's list into view i. onViewRecycled releases all three loads through the same array.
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
 * 三图模式卡片，显示资讯图片组
 */
public class ThreeImageHolder extends AbsNewsViewHolder {
    static String TAG = "ThreeImageHolder";
    private final RoundImageView[] mIvThumbs;

    public ThreeImageHolder(@NonNull View itemView, int type, @NonNull SmartInfoPage smartInfoPage, MultiChannel mMultiChannel) {
        super(itemView, type, smartInfoPage, mMultiChannel);

        // Array order fixes which image index goes where: 0 is left, 1 is middle and 2 is right.
        mIvThumbs = new RoundImageView[]{
                (RoundImageView) itemView.findViewById(R.id.imageLeft),
                (RoundImageView) itemView.findViewById(R.id.imageMid),
                (RoundImageView) itemView.findViewById(R.id.imageRight)
        };

        // The left and right views take the radius in opposite argument slots and the middle takes
        // none, so only the two end views are rounded.
        mIvThumbs[0].setCornerRadius(getImageCornerRadius(), 0, getImageCornerRadius(), 0);
        mIvThumbs[1].setCornerRadius(0);
        mIvThumbs[2].setCornerRadius(0, getImageCornerRadius(), 0, getImageCornerRadius());
    }


    @Override
    public void onBindViewHolder(@NonNull NewsCardItem cardItem, int position) {
        super.onBindViewHolder(cardItem, position);
        InfoStreamNewsBean newsBean = (InfoStreamNewsBean) cardItem;
        // The loop always covers all three views whatever the list length. Each URL from
        // getListIndex goes to Glide without the emptiness check that the single-image cards make.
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
        // Passing the whole array releases every thumbnail's request in one call.
        CommonUtils.clearGlideTarget(getContext(), mIvThumbs);
    }
}
