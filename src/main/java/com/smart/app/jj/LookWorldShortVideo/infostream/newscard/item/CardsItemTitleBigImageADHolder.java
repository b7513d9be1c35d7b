/*
 * Binds a news item to a card with a title over one wide image. The constructor finds the title,
 * image and count views and gives both text views a light font. It then sizes the image layout
 * once from the base class's child layout width less one dp, at a height-to-width ratio of
 * 0.557047. setNewsBean runs the base bind, sets the first image path, fills the combo box view
 * and calls setImageViews. Only then does it set the title and its read or unread colour.
 */
package com.smart.app.jj.LookWorldShortVideo.infostream.newscard.item;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.smart.app.jj.LookWorldShortVideo.infostream.R$id;
import com.smart.app.jj.LookWorldShortVideo.infostream.SmartInfoPage;
import com.smart.app.jj.LookWorldShortVideo.infostream.common.debug.DebugLogUtil;
import com.smart.app.jj.LookWorldShortVideo.infostream.common.util.DeviceUtils;
import com.smart.app.jj.LookWorldShortVideo.infostream.common.util.FontCacheUtil;
import com.smart.app.jj.LookWorldShortVideo.infostream.entity.InfoStreamNewsBean;
import com.smart.app.jj.LookWorldShortVideo.infostream.entity.NewsCardItem;
import com.smart.app.jj.LookWorldShortVideo.infostream.listimageloader.BitmapDisplayManager;
import com.smart.app.jj.LookWorldShortVideo.infostream.listimageloader.BitmapDisplayView;
import com.smart.app.jj.LookWorldShortVideo.infostream.newscard.DarkModeHelper;

import java.util.List;

public class CardsItemTitleBigImageADHolder extends CardsItemBaseViewHolder {

    private CardsItemImageView mImageView;
    private TextView mCount;
    /**
     * Final, so the dark-mode flag stays fixed for the holder's lifetime and is reused at every
     * bind.
     */
    private final boolean mDarkMode;

    public CardsItemTitleBigImageADHolder(Context context, View item, BitmapDisplayManager imageLoader,
                                          boolean darkMode, SmartInfoPage InfoManager) {
        super(context, item, imageLoader, darkMode, InfoManager);
        mDarkMode = darkMode;
        mTitleTextView = (TextView) item.findViewById(R$id.cards_item_title_bigImage_Title);
        mImageView = (CardsItemImageView) item.findViewById(R$id.cards_item_title_bigImage_Image);
        mCount = (TextView) item.findViewById(R$id.cards_item_title_bigImage_count);
        // mType is -10 here, unlike the positive values of the other holders.
        mType = -10;
        FontCacheUtil.setTextAppearance(mTitleTextView, "fonts/Roboto-Light.ttf", context);
        FontCacheUtil.setTextAppearance(mCount, "fonts/Roboto-Light.ttf", context);
        initImages();
    }

    private void initImages() {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mImageView
                .getLayoutParams();
        // Example: child width 1000 with one dp of 3 px gives width 997 and height (int)(997 *
        // 0.557047) = 555.
        int width = mLayoutChildsWidth - DeviceUtils.dp2px(mContext, 1);
        layoutParams.width = width;
        layoutParams.height = (int) (width * 0.557047F);
        mImageView.setLayoutParams(layoutParams);
        mImageView.setFixdWidth(0);
        mImageView.setFixdHeight(0);
        mImageView.setCornerRadius(mImageCornerRadius);
        DebugLogUtil.d("Card_image", "TitleBigImage_height =  " + String.valueOf(layoutParams.height));
        DebugLogUtil.d("Card_image", "TitleBigImage_width =  " + String.valueOf(layoutParams.width));
    }

    @Override
    protected void addImageViews(List<BitmapDisplayView> imageViews) {
        imageViews.add(mImageView);
    }

    @Override
    public void setNewsBean(NewsCardItem newsEntity, int position) {
        super.setNewsBean(newsEntity, position);
        InfoStreamNewsBean newsBean = (InfoStreamNewsBean) newsEntity;
        // Needs at least one image path, or get(0) throws.
        mImageView.setImagePath((String) newsBean.getImages().get(0));
        fillComBoxView(newsBean);
        setImageViews();
        // The title is set after the image and combo box work, and the colour is applied after the
        // text.
        mTitleTextView.setText(newsBean.getTitle());
        // Picks the read or unread title colour for the current dark-mode setting.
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

}
