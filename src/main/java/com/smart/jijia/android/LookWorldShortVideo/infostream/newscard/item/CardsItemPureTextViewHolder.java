/*
 * Binds a text-only card: a title in Roboto Light, the shared combo-box views, and a title color
 * chosen from the read flag and dark mode. It contributes no image views, yet it still calls
 * setImageViews on every bind, as the image cards do.
 */
package com.smart.jijia.android.LookWorldShortVideo.infostream.newscard.item;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.smart.jijia.android.LookWorldShortVideo.infostream.R;
import com.smart.jijia.android.LookWorldShortVideo.infostream.SmartInfoPage;
import com.smart.jijia.android.LookWorldShortVideo.infostream.common.util.FontCacheUtil;
import com.smart.jijia.android.LookWorldShortVideo.infostream.entity.InfoStreamNewsBean;
import com.smart.jijia.android.LookWorldShortVideo.infostream.entity.NewsCardItem;
import com.smart.jijia.android.LookWorldShortVideo.infostream.listimageloader.BitmapDisplayManager;
import com.smart.jijia.android.LookWorldShortVideo.infostream.listimageloader.BitmapDisplayView;
import com.smart.jijia.android.LookWorldShortVideo.infostream.newscard.DarkModeHelper;

import java.util.List;

public class CardsItemPureTextViewHolder extends CardsItemBaseViewHolder {

    private boolean mDarkMode;

    public CardsItemPureTextViewHolder(Context context, View itemView,
            BitmapDisplayManager manager, boolean darkMode,SmartInfoPage page) {
        super(context, itemView, manager, darkMode,page);
        mDarkMode = darkMode;
        mTitleTextView = (TextView) itemView
                .findViewById(R.id.cards_item_puretext_title);
        FontCacheUtil.setTextAppearance(mTitleTextView, "fonts/Roboto-Light.ttf",
                context);
        mType = 1;
    }

    /**
     * Adds nothing, because this card has no image.
     */
    @Override
    protected void addImageViews(List<BitmapDisplayView> imageViews) {
    }

    @Override
    public void setNewsBean(NewsCardItem bean, int position) {
        super.setNewsBean(bean, position);
        // Throws ClassCastException for a NewsCardItem that is not an InfoStreamNewsBean.
        InfoStreamNewsBean newsBean = (InfoStreamNewsBean) bean;
        mTitleTextView.setText(newsBean.getTitle());
        fillComBoxView(newsBean);

         setImageViews();
        // The color is reset on every bind, so a holder bound again reflects the new item's read
        // state.
        if(newsBean.isRead()){
            DarkModeHelper.setAlreadlyReadTextColor(mContext,mTitleTextView,mDarkMode);
        }else{
            DarkModeHelper.setNoReadTextColor(mContext, mTitleTextView, mDarkMode);
        }
    }

    @Override
    public void setTitleColor(int color){
        mTitleTextView.setTextColor(color);
    }
}
