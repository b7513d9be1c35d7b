/*
 * Binds a news card that shows a title on the left and one image on the right. The constructor
 * finds both views, sets the title font, and gives the image view fixed pixel dimensions taken
 * from dimension resources, plus the inherited corner radius. On each setNewsBean call, the base
 * class sees the bean first. The title, the shared combo-box views and the first image path are
 * then set, and setImageViews runs. Last, the title color is picked from the read flag and the
 * dark-mode value captured at construction.
 */
package com.smart.jijia.android.LookWorldShortVideo.infostream.newscard.item;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.smart.jijia.android.LookWorldShortVideo.infostream.R;
import com.smart.jijia.android.LookWorldShortVideo.infostream.SmartInfoPage;
import com.smart.jijia.android.LookWorldShortVideo.infostream.common.debug.DebugLogUtil;
import com.smart.jijia.android.LookWorldShortVideo.infostream.common.util.FontCacheUtil;
import com.smart.jijia.android.LookWorldShortVideo.infostream.entity.InfoStreamNewsBean;
import com.smart.jijia.android.LookWorldShortVideo.infostream.entity.NewsCardItem;
import com.smart.jijia.android.LookWorldShortVideo.infostream.listimageloader.BitmapDisplayManager;
import com.smart.jijia.android.LookWorldShortVideo.infostream.listimageloader.BitmapDisplayView;
import com.smart.jijia.android.LookWorldShortVideo.infostream.newscard.DarkModeHelper;

import java.util.List;

public class CardsItemLeftTextRightImageHolder extends CardsItemBaseViewHolder {

    private CardsItemImageView mRightImageView;
    /**
     * Copied from the constructor argument and used on every bind to choose between read and
     * unread title colors.
     */
    private boolean mDarkMode;

    public CardsItemLeftTextRightImageHolder(Context context, View itemView,
            BitmapDisplayManager manager, boolean darkMode,SmartInfoPage page) {
        super(context, itemView, manager, darkMode,page);
        mDarkMode = darkMode;
        mTitleTextView = (TextView) itemView
                .findViewById(R.id.cards_item_leftText_rightImage_title);
        mRightImageView = (CardsItemImageView) itemView
                .findViewById(R.id.cards_item_leftText_rightImage_image);
        // Type code for this layout, stored in the inherited field.
        mType = 6;
        FontCacheUtil.setTextAppearance(mTitleTextView, "fonts/Roboto-Light.ttf",
                context);
        // getDimension returns a float pixel size and the int cast truncates it, so a size of
        // 80.75 becomes 80.
        mRightImageView.setFixdWidth((int)mContext.getResources().getDimension(R.dimen.smart_info_card_item_leftTitle_rightImage_image_width));
        mRightImageView.setFixdHeight((int)mContext.getResources().getDimension(R.dimen.smart_info_card_item_leftTitle_rightImage_image_height));
        mRightImageView.setCornerRadius(mImageCornerRadius);
        DebugLogUtil.d("Card_image", "rightImage_height =  "+String.valueOf(mRightImageView.getFixedHeight()));
        DebugLogUtil.d("Card_image", "rightImage_width =  "+String.valueOf(mRightImageView.getFixedWidth()));
    }

    @Override
    protected void addImageViews(List<BitmapDisplayView> imageViews) {
        // This holder contributes one image view to the list the base class collects.
        imageViews.add(mRightImageView);
    }

    @Override
    public void setNewsBean(NewsCardItem bean, int position) {
        super.setNewsBean(bean, position);
        // Throws ClassCastException for any NewsCardItem that is not an InfoStreamNewsBean.
        InfoStreamNewsBean newsBean = (InfoStreamNewsBean) bean;
        DebugLogUtil.d("TextImageHolder", newsBean.toString());

        mTitleTextView.setText(newsBean.getTitle());
        fillComBoxView(newsBean);

        // Only the first image is shown, and an empty image list makes get(0) throw.
        String path = newsBean.getImages().get(0);
        mRightImageView.setImagePath(path);

        // Runs after the path is set, so the image view already carries the new item's path.
        setImageViews();
        // The color is set on every bind, so a holder bound again shows the new item's read state
        // rather than the previous one.
        if(newsBean.isRead()){
            DarkModeHelper.setAlreadlyReadTextColor(mContext,mTitleTextView, mDarkMode);
        }else{
            DarkModeHelper.setNoReadTextColor(mContext, mTitleTextView, mDarkMode);
        }

    }

    @Override
    public void setTitleColor(int color){
        mTitleTextView.setTextColor(color);
    }
}
