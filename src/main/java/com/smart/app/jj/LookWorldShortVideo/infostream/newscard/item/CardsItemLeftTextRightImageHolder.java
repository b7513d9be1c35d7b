/*
 * Binds a news item to a card that shows its title beside one image on the right. The constructor
 * finds the title and image views, gives the title a light font, and fixes the image's pixel size
 * from two dimension resources plus the shared corner radius, so each bind only has to supply a
 * path. setNewsBean runs the base bind first. It then sets the title, fills the combo box view,
 * points the image at the bean's first image, calls setImageViews, and finally colours the title
 * by read state and the dark-mode flag saved at construction.
 */
package com.smart.app.jj.LookWorldShortVideo.infostream.newscard.item;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.smart.app.jj.LookWorldShortVideo.infostream.R;
import com.smart.app.jj.LookWorldShortVideo.infostream.SmartInfoPage;
import com.smart.app.jj.LookWorldShortVideo.infostream.common.debug.DebugLogUtil;
import com.smart.app.jj.LookWorldShortVideo.infostream.common.util.FontCacheUtil;
import com.smart.app.jj.LookWorldShortVideo.infostream.entity.InfoStreamNewsBean;
import com.smart.app.jj.LookWorldShortVideo.infostream.entity.NewsCardItem;
import com.smart.app.jj.LookWorldShortVideo.infostream.listimageloader.BitmapDisplayManager;
import com.smart.app.jj.LookWorldShortVideo.infostream.listimageloader.BitmapDisplayView;
import com.smart.app.jj.LookWorldShortVideo.infostream.newscard.DarkModeHelper;

import java.util.List;

public class CardsItemLeftTextRightImageHolder extends CardsItemBaseViewHolder {

    private CardsItemImageView mRightImageView;
    private boolean mDarkMode;

    public CardsItemLeftTextRightImageHolder(Context context, View item,
                                             BitmapDisplayManager imageLoader, boolean darkMode,
                                             SmartInfoPage manager) {
        super(context, item, imageLoader, darkMode, manager);
        // Kept here because every setNewsBean passes it on to DarkModeHelper.
        mDarkMode = darkMode;
        mTitleTextView = (TextView) item.findViewById(R.id.cards_item_leftText_rightImage_title);
        mRightImageView = (CardsItemImageView) item.findViewById(R.id.cards_item_leftText_rightImage_image);
        // Each holder in this package sets its own mType: 1, 2, 4, 5, 6 or -10.
        mType = 6;
        FontCacheUtil.setTextAppearance(mTitleTextView, "fonts/Roboto-Light.ttf", context);
        // getDimension returns a float and the int cast truncates it, so 88.7 px becomes 88.
        mRightImageView.setFixdWidth((int) mContext.getResources().getDimension(R.dimen.smart_info_card_item_leftTitle_rightImage_image_width));
        mRightImageView.setFixdHeight((int) mContext.getResources().getDimension(R.dimen.smart_info_card_item_leftTitle_rightImage_image_height));
        mRightImageView.setCornerRadius(mImageCornerRadius);
        DebugLogUtil.d("Card_image", "rightImage_height =  " + String.valueOf(mRightImageView.getFixedHeight()));
        DebugLogUtil.d("Card_image", "rightImage_width =  " + String.valueOf(mRightImageView.getFixedWidth()));
    }


    @Override
    protected void addImageViews(List<BitmapDisplayView> imageViews) {
        // The only image on this card, so the list gets exactly one entry from this holder.
        imageViews.add(mRightImageView);
    }

    @Override
    public void setNewsBean(NewsCardItem newsEntity, int position) {
        super.setNewsBean(newsEntity, position);
        InfoStreamNewsBean newsBean = (InfoStreamNewsBean) newsEntity;
        DebugLogUtil.d("TextImageHolder", newsBean.toString());
        mTitleTextView.setText(newsBean.getTitle());
        fillComBoxView(newsBean);
        // Only the first path is used; get(0) throws IndexOutOfBoundsException if the bean's image
        // list is empty.
        mRightImageView.setImagePath((String) newsBean.getImages().get(0));
        // Runs after setImagePath so the path for this bind is already in place.
        setImageViews();
        // The title gets the read colour or the unread colour, and either one depends on dark
        // mode.
        if (newsBean.isRead()) {
            DarkModeHelper.setAlreadlyReadTextColor(mContext, mTitleTextView, mDarkMode);
        } else {
            DarkModeHelper.setNoReadTextColor(mContext, mTitleTextView, mDarkMode);
        }
    }

    @Override
    public void setTitleColor(int color) {
        // Overrides the colour that the last bind chose, until setNewsBean runs again.
        mTitleTextView.setTextColor(color);
    }

}
