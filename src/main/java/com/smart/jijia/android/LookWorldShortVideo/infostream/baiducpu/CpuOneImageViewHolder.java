/*
 * Binds a Baidu CPU item to a card with one image next to the title. The constructor fixes the
 * image size from dimension resources and applies the shared corner radius. addImageViews puts
 * this image into the list the base class loads, and setNewsBean binds the item's first image URL
 * before asking the base class to load every listed image.
 */
package com.smart.jijia.android.LookWorldShortVideo.infostream.baiducpu;

import android.content.Context;
import android.view.View;

import com.smart.jijia.android.LookWorldShortVideo.infostream.R;
import com.smart.jijia.android.LookWorldShortVideo.infostream.SmartInfoPage;
import com.smart.jijia.android.LookWorldShortVideo.infostream.common.util.CommonUtils;
import com.smart.jijia.android.LookWorldShortVideo.infostream.entity.NewsCardItem;
import com.smart.jijia.android.LookWorldShortVideo.infostream.listimageloader.BitmapDisplayManager;
import com.smart.jijia.android.LookWorldShortVideo.infostream.listimageloader.BitmapDisplayView;
import com.smart.jijia.android.LookWorldShortVideo.infostream.newscard.item.CardsItemImageView;

import java.util.List;

/**
 * 百度CPU单图卡片：左边标题，右边一张图（layout smart_info_cpu_item_onepic）。
 */
public class CpuOneImageViewHolder extends AbsCpuViewHolder {

    private final CardsItemImageView mImageView;

    public CpuOneImageViewHolder(Context context, View itemView, BitmapDisplayManager bitmapDisplayManager,
                                 boolean darkMode, SmartInfoPage smartInfoPage) {
        super(context, itemView, bitmapDisplayManager, darkMode, smartInfoPage);
        // The type code separates this layout from the three-image (1002) and video (1003)
        // holders.
        mType = 1001;
        mImageView = (CardsItemImageView) itemView.findViewById(R.id.cards_item_leftText_rightImage_image);
        // getDimension returns a float pixel size; the int cast truncates it, e.g. 112.5 becomes
        // 112.
        mImageView.setFixdWidth((int) mContext.getResources().getDimension(R.dimen.smart_info_card_item_leftTitle_rightImage_image_width));
        mImageView.setFixdHeight((int) mContext.getResources().getDimension(R.dimen.smart_info_card_item_leftTitle_rightImage_image_height));
        mImageView.setCornerRadius(mImageCornerRadius);
    }

    @Override
    protected void addImageViews(List<BitmapDisplayView> imageList) {
        // Added before the base class's own views, so this image comes first in the list.
        imageList.add(mImageView);
        super.addImageViews(imageList);
    }

    @Override
    public void setNewsBean(NewsCardItem newsCardItem, int position) {
        // The base call must run first: it sets mCpuNativeCardItem, which the next line reads.
        super.setNewsBean(newsCardItem, position);
        // An item without an image gets the fail picture.
        mImageView.setImagePath(CommonUtils.getListIndex(mCpuNativeCardItem.getImageUrlList(), 0));
        // Runs after the path is set, so the load uses this item's URL and not the last bound
        // item's.
        setImageViews();
    }
}
