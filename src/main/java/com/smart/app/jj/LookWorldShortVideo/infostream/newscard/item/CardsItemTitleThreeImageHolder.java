/*
 * Binds a news item to a card with a title above a row of three equal images. The constructor
 * rounds only the outer ends of the row. The first image gets the radius in two argument slots,
 * the middle image none, and the last image the other two. initImages splits the child layout
 * width, less one inner-margin dimension, into thirds. It centres the second image, aligns the
 * third to the parent end and stores each size as that image's fixed size. setNewsBean needs at
 * least three image paths and gives them to the images in the same first, second, third order that
 * addImageViews registers.
 */
package com.smart.app.jj.LookWorldShortVideo.infostream.newscard.item;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.smart.app.jj.LookWorldShortVideo.infostream.R$dimen;
import com.smart.app.jj.LookWorldShortVideo.infostream.R$id;
import com.smart.app.jj.LookWorldShortVideo.infostream.SmartInfoPage;
import com.smart.app.jj.LookWorldShortVideo.infostream.common.debug.DebugLogUtil;
import com.smart.app.jj.LookWorldShortVideo.infostream.common.util.FontCacheUtil;
import com.smart.app.jj.LookWorldShortVideo.infostream.entity.InfoStreamNewsBean;
import com.smart.app.jj.LookWorldShortVideo.infostream.entity.NewsCardItem;
import com.smart.app.jj.LookWorldShortVideo.infostream.listimageloader.BitmapDisplayManager;
import com.smart.app.jj.LookWorldShortVideo.infostream.listimageloader.BitmapDisplayView;
import com.smart.app.jj.LookWorldShortVideo.infostream.newscard.DarkModeHelper;

import java.util.List;

public class CardsItemTitleThreeImageHolder extends CardsItemBaseViewHolder {

    private CardsItemImageView mFirstImage;
    private CardsItemImageView mSecondImage;
    private CardsItemImageView mThreeImage;
    /**
     * Final and reused on every bind to choose the title colour.
     */
    private final boolean mDarkMode;

    public CardsItemTitleThreeImageHolder(Context context, View item, BitmapDisplayManager imageLoader,
                                          boolean darkMode, SmartInfoPage manager) {
        super(context, item, imageLoader, darkMode, manager);
        mDarkMode = darkMode;
        mFirstImage = (CardsItemImageView) item.findViewById(R$id.cards_item_title_threeImage_firstImage);
        mSecondImage = (CardsItemImageView) item.findViewById(R$id.cards_item_title_threeImage_secondImage);
        mThreeImage = (CardsItemImageView) item.findViewById(R$id.cards_item_title_threeImage_threeImage);
        int cornerRadius = mImageCornerRadius;
        // The (r, 0, r, 0) pattern here and (0, r, 0, r) on the last image split the radius
        // between the two ends of the row.
        mFirstImage.setCornerRadius(cornerRadius, 0, cornerRadius, 0);
        // The middle image keeps square corners, so only the ends of the row look rounded.
        mSecondImage.setCornerRadius(0);
        mThreeImage.setCornerRadius(0, cornerRadius, 0, cornerRadius);
        mTitleTextView = (TextView) item.findViewById(R$id.cards_item_title_threeImage_title);
        mType = 4;
        FontCacheUtil.setTextAppearance(mTitleTextView, "fonts/Roboto-Light.ttf", context);
        initImages();
    }

    private void initImages() {
        RelativeLayout.LayoutParams firstLayoutParams = (RelativeLayout.LayoutParams) mFirstImage
                .getLayoutParams();
        // Example: child width 1000 and a margin of 20 px give (1000 - 20) / 3 = 326 by integer
        // division, so up to 2 px of the row are lost to rounding.
        firstLayoutParams.width = (mLayoutChildsWidth - mContext.getResources().getDimensionPixelOffset(
                R$dimen.smart_info_card_item_title_threeImage_marginInImage)) / 3;
        // Continuing the example: (int)(326 * 0.6494845) = 211.
        firstLayoutParams.height = (int) (firstLayoutParams.width * 0.6494845F);

        RelativeLayout.LayoutParams secondLayoutParams = (RelativeLayout.LayoutParams) mSecondImage
                .getLayoutParams();
        secondLayoutParams.width = (mLayoutChildsWidth - mContext.getResources().getDimensionPixelOffset(
                R$dimen.smart_info_card_item_title_threeImage_marginInImage)) / 3;
        // The height comes from the first image's width. All three widths use the same formula, so
        // all three heights are equal.
        secondLayoutParams.height = (int) (firstLayoutParams.width * 0.6494845F);
        // Only the middle and last images get placement rules here; the first gets none in this
        // method.
        secondLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);

        RelativeLayout.LayoutParams threeLayoutParams = (RelativeLayout.LayoutParams) mThreeImage
                .getLayoutParams();
        threeLayoutParams.width = (mLayoutChildsWidth - mContext.getResources().getDimensionPixelOffset(
                R$dimen.smart_info_card_item_title_threeImage_marginInImage)) / 3;
        threeLayoutParams.height = (int) (firstLayoutParams.width * 0.6494845F);
        // Pins the third image to the parent's end edge, which mirrors in right-to-left layouts.
        threeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_END);

        // The params are applied and copied as fixed sizes only after all three have been
        // computed.
        mFirstImage.setLayoutParams(firstLayoutParams);
        mFirstImage.setFixdWidth(firstLayoutParams.width);
        mFirstImage.setFixdHeight(firstLayoutParams.height);

        mSecondImage.setLayoutParams(secondLayoutParams);
        mSecondImage.setFixdWidth(secondLayoutParams.width);
        mSecondImage.setFixdHeight(secondLayoutParams.height);

        mThreeImage.setLayoutParams(threeLayoutParams);
        mThreeImage.setFixdWidth(threeLayoutParams.width);
        mThreeImage.setFixdHeight(threeLayoutParams.height);

        // Logs only the first image's size, which matches the other two.
        DebugLogUtil.e("Card_image", "threeImage layoutParams.width = " + String.valueOf(firstLayoutParams.width));
        DebugLogUtil.e("Card_image", "threeImage layoutParams height = " + firstLayoutParams.height);

    }

    @Override
    protected void addImageViews(List<BitmapDisplayView> imageViews) {
        // The order here matches the order of image indexes 0, 1 and 2 in setNewsBean.
        imageViews.add(mFirstImage);
        imageViews.add(mSecondImage);
        imageViews.add(mThreeImage);
    }

    @Override
    public void setNewsBean(NewsCardItem newsEntity, int position) {
        super.setNewsBean(newsEntity, position);
        InfoStreamNewsBean newsBean = (InfoStreamNewsBean) newsEntity;
        // Goes through the public setTitleTextView, which other callers can also use to replace
        // just the title.
        setTitleTextView(newsBean.getTitle());
        fillComBoxView(newsBean);
        // get(1) and get(2) throw IndexOutOfBoundsException if the bean has fewer than three
        // paths.
        mFirstImage.setImagePath((String) newsBean.getImages().get(0));
        mSecondImage.setImagePath((String) newsBean.getImages().get(1));
        mThreeImage.setImagePath((String) newsBean.getImages().get(2));
        setImageViews();
        // Chooses the read or unread colour with the dark-mode flag saved at construction.
        if (newsBean.isRead()) {
            DarkModeHelper.setAlreadlyReadTextColor(mContext, mTitleTextView, mDarkMode);
        } else {
            DarkModeHelper.setNoReadTextColor(mContext, mTitleTextView, mDarkMode);
        }
    }

    @Override
    public void setTitleColor(int color) {
        mTitleTextView.setTextColor(color);
    }

    /**
     * Changes only the title text, leaving its colour and the rest of the card as they are.
     */
    public void setTitleTextView(String title) {
        mTitleTextView.setText(title);
    }
}
