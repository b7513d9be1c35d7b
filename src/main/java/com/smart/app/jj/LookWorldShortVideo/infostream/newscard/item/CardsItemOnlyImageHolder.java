/*
 * Binds a news item to a card that is only one wide image, with no title text. The constructor
 * finds the image and sizes it once in initImages. Its width is the base class's child layout
 * width less one dp, and its height keeps a fixed 0.557047 ratio to that width. The same numbers
 * are also stored as the image's fixed size. Each bind runs the base bind, sets the bean's first
 * image path and calls setImageViews.
 */
package com.smart.app.jj.LookWorldShortVideo.infostream.newscard.item;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.smart.app.jj.LookWorldShortVideo.infostream.R$id;
import com.smart.app.jj.LookWorldShortVideo.infostream.SmartInfoPage;
import com.smart.app.jj.LookWorldShortVideo.infostream.common.debug.DebugLogUtil;
import com.smart.app.jj.LookWorldShortVideo.infostream.common.util.DeviceUtils;
import com.smart.app.jj.LookWorldShortVideo.infostream.entity.InfoStreamNewsBean;
import com.smart.app.jj.LookWorldShortVideo.infostream.entity.NewsCardItem;
import com.smart.app.jj.LookWorldShortVideo.infostream.listimageloader.BitmapDisplayManager;
import com.smart.app.jj.LookWorldShortVideo.infostream.listimageloader.BitmapDisplayView;

import java.util.List;

public class CardsItemOnlyImageHolder extends CardsItemBaseViewHolder {

    private CardsItemImageView mImageView;

    public CardsItemOnlyImageHolder(Context context, View item, BitmapDisplayManager imageLoader, boolean darkMode,
                                    SmartInfoPage manager) {
        super(context, item, imageLoader, darkMode, manager);
        mImageView = (CardsItemImageView) item.findViewById(R$id.cards_item_title_only_Image);
        mType = 5;
        initImages();
    }

    private void initImages() {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mImageView
                .getLayoutParams();
        // Example: mLayoutChildsWidth 1000 with one dp equal to 3 px gives width 997 and height
        // (int)(997 * 0.557047) = 555.
        int width = mLayoutChildsWidth - DeviceUtils.dp2px(mContext, 1);
        layoutParams.width = width;
        layoutParams.height = (int) (width * 0.557047F);
        mImageView.setLayoutParams(layoutParams);
        // The fixed size copies the layout params, so the view and its layout agree on the same
        // pixel box.
        mImageView.setFixdWidth(layoutParams.width);
        mImageView.setFixdHeight(layoutParams.height);
        mImageView.setCornerRadius(mImageCornerRadius);
        DebugLogUtil.d("Card_image", "OnlyImage_height =  " + String.valueOf(layoutParams.height));
        DebugLogUtil.d("Card_image", "OnlyImage_width =  " + String.valueOf(layoutParams.width));
    }

    @Override
    protected void addImageViews(List<BitmapDisplayView> imageViews) {
        imageViews.add(mImageView);
    }

    @Override
    public void setNewsBean(NewsCardItem newsEntity, int position) {
        super.setNewsBean(newsEntity, position);
        InfoStreamNewsBean newsBean = (InfoStreamNewsBean) newsEntity;
        // Needs at least one image path; get(0) on an empty list throws.
        mImageView.setImagePath((String) newsBean.getImages().get(0));
        setImageViews();
    }

    /**
     * No title view is looked up in this holder, so there is nothing to colour and the call does
     * nothing.
     */
    @Override
    public void setTitleColor(int color) {
    }

    @Override
    protected boolean supportLabel() {
        return false;
    }
}
