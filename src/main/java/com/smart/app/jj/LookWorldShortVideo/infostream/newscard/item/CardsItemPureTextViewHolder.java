/*
 * Binds a news item to a text-only card that has a title, a combo box view and a read-state
 * colour, but no images. The constructor finds the title view, gives it a light font and saves the
 * dark-mode flag that setNewsBean later passes to DarkModeHelper.
 */
package com.smart.app.jj.LookWorldShortVideo.infostream.newscard.item;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.smart.app.jj.LookWorldShortVideo.infostream.R$id;
import com.smart.app.jj.LookWorldShortVideo.infostream.SmartInfoPage;
import com.smart.app.jj.LookWorldShortVideo.infostream.common.util.FontCacheUtil;
import com.smart.app.jj.LookWorldShortVideo.infostream.entity.InfoStreamNewsBean;
import com.smart.app.jj.LookWorldShortVideo.infostream.entity.NewsCardItem;
import com.smart.app.jj.LookWorldShortVideo.infostream.listimageloader.BitmapDisplayManager;
import com.smart.app.jj.LookWorldShortVideo.infostream.listimageloader.BitmapDisplayView;
import com.smart.app.jj.LookWorldShortVideo.infostream.newscard.DarkModeHelper;

import java.util.List;

public class CardsItemPureTextViewHolder extends CardsItemBaseViewHolder {
    private boolean mDarkMode;

    public CardsItemPureTextViewHolder(Context context, View item,
                                       BitmapDisplayManager imageLoader, boolean darkMode,
                                       SmartInfoPage manager) {
        super(context, item, imageLoader, darkMode, manager);
        mDarkMode = darkMode;
        mTitleTextView = (TextView) item.findViewById(R$id.cards_item_puretext_title);
        FontCacheUtil.setTextAppearance(mTitleTextView, "fonts/Roboto-Light.ttf", context);
        // mType is 1 for this layout.
        mType = 1;
    }


    /**
     * Adds nothing, so this holder puts no entries into the image list.
     */
    @Override
    protected void addImageViews(List<BitmapDisplayView> imageViews) {
    }

    @Override
    public void setNewsBean(NewsCardItem newsEntity, int position) {
        super.setNewsBean(newsEntity, position);
        InfoStreamNewsBean newsBean = (InfoStreamNewsBean) newsEntity;
        mTitleTextView.setText(newsBean.getTitle());
        fillComBoxView(newsBean);
        // Called even with no image views registered, so the bind runs in the same order as in the
        // image holders.
        setImageViews();
        // The title gets the read or unread colour, chosen with the dark-mode flag.
        if (newsBean.isRead()) {
            DarkModeHelper.setAlreadlyReadTextColor(mContext, mTitleTextView, mDarkMode);
        } else {
            DarkModeHelper.setNoReadTextColor(mContext, mTitleTextView, mDarkMode);
        }
    }

    @Override
    public void setTitleColor(int color) {
        // Overrides the read-state colour until the next bind.
        mTitleTextView.setTextColor(color);
    }
}
