/*
 * Binds a news card that shows a title above two images side by side. The constructor finds the
 * two image views and the title, rounds the outer corners of the pair, applies a font and sizes
 * both images once from the available width. setNewsBean later fills in the title, the shared
 * combo area, both image paths and a read or unread title color. addImageViews hands both images
 * to the base class for loading.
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

public class CardsItemTitleTwoImageHolder extends CardsItemBaseViewHolder {

    private CardsItemImageView mFirstImage;
    private CardsItemImageView mSecondImage;

    private final boolean mDarkMode;

    public CardsItemTitleTwoImageHolder(Context context, View itemRoot, BitmapDisplayManager displayManager, boolean darkMode, SmartInfoPage smartInfoPage) {
        super(context, itemRoot, displayManager, darkMode, smartInfoPage);
        mDarkMode = darkMode;
        mFirstImage=(CardsItemImageView)itemRoot.findViewById(R$id.cards_item_title_twoImage_firstImage);
        mSecondImage=(CardsItemImageView)itemRoot.findViewById(R$id.cards_item_title_twoImage_secondImage);
        mTitleTextView=(TextView) itemRoot.findViewById(R$id.cards_item_title_twoImage_title);
        mType = 3;
        // Each image rounds two corners and the second image rounds the other two, so the edges
        // facing each other stay square.
        mFirstImage.setCornerRadius(mImageCornerRadius, 0, mImageCornerRadius, 0);
        mSecondImage.setCornerRadius(0, mImageCornerRadius, 0, mImageCornerRadius);
        FontCacheUtil.setTextAppearance(mTitleTextView, "fonts/Roboto-Light.ttf", context);
        initImages();
    }

    private void initImages() {

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mFirstImage.getLayoutParams();
        // Each image gets half of the width left after the gap between them, e.g.
        // mLayoutChildsWidth 1000 and a 20 px gap give (1000 - 20) / 2 = 490.
        params.width = (mLayoutChildsWidth - mContext.getResources().getDimensionPixelOffset(R$dimen.smart_info_card_item_title_twoImage_marginInImage)) / 2;
        // The height is a fixed fraction of the width, truncated by the cast, e.g. 490 * 0.6308725
        // = 309.13 gives 309.
        params.height = (int) (params.width * 0.6308725f);
        mFirstImage.setLayoutParams(params);
		// The computed size is also handed to the image view itself, not only to its layout
		// params.
		mFirstImage.setFixdHeight(params.height);
		mFirstImage.setFixdWidth(params.width);
		DebugLogUtil.d("Card_image","TitleTwoImage firstImage_height =  "+String.valueOf(params.height));
		DebugLogUtil.d("Card_image","TitleTwoImage firstImage_width =  "+String.valueOf(params.width));
        RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) mSecondImage.getLayoutParams();
        params2.width = (mLayoutChildsWidth - mContext.getResources().getDimensionPixelOffset(R$dimen.smart_info_card_item_title_twoImage_marginInImage)) / 2;
        // This uses the first image's width, which equals params2.width because both come from the
        // same formula, so the two images are the same size.
        params2.height = (int) (params.width * 0.6308725f);
        // Anchoring the second image to the parent's end edge puts the gap between the two images.
        params2.addRule(RelativeLayout.ALIGN_PARENT_END);
        mSecondImage.setLayoutParams(params2);
		mSecondImage.setFixdHeight(params2.height);
		mSecondImage.setFixdWidth(params2.width);
		DebugLogUtil.d("Card_image","TitleTwoImage secondImage_height =  "+String.valueOf(params.height));
		DebugLogUtil.d("Card_image","TitleTwoImage secondImage_width =  "+String.valueOf(params.width));
    }


    @Override
    protected void addImageViews(List<BitmapDisplayView> views) {
        views.add(mFirstImage);
        views.add(mSecondImage);
    }

    @Override
	public void setNewsBean(NewsCardItem cardBean, int pos) {
        super.setNewsBean(cardBean, pos);
        // Only InfoStreamNewsBean items fit this holder; any other card type fails this cast with
        // a ClassCastException.
        InfoStreamNewsBean newsBean = (InfoStreamNewsBean) cardBean;
        setTextView(newsBean.getTitle());
        fillComBoxView(newsBean);
        // The item needs at least two image entries, because indices 0 and 1 are read with no
        // length check.
        mFirstImage.setImagePath((String) newsBean.getImages().get(0));
        mSecondImage.setImagePath((String) newsBean.getImages().get(1));
        setImageViews();
        // The title color follows the read flag and the holder's dark-mode setting.
        if (newsBean.isRead()) {
            DarkModeHelper.setAlreadlyReadTextColor(mContext, mTitleTextView, mDarkMode);
        } else {
            DarkModeHelper.setNoReadTextColor(mContext, mTitleTextView, mDarkMode);
        }
    }

    public void setTextView(String text){
        mTitleTextView.setText(text);
    }


    @Override
    public void setTitleColor(int colorId) {
        // The argument goes straight to setTextColor, so it is used as a color value and is not
        // looked up as a resource.
        mTitleTextView.setTextColor(colorId);
    }


}
