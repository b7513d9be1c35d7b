/*
 * Binds a big-image card with a title and a count text view over a wide image. The image is sized
 * like the image-only card: 1 dp narrower than the child width, at a fixed height ratio. On bind,
 * the image path and combo-box views are set and setImageViews runs before the title text and its
 * read-dependent color are applied. Unlike the other big-image holder, it has no download bar and
 * leaves touch handling alone.
 */
package com.smart.jijia.android.LookWorldShortVideo.infostream.newscard.item;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.smart.jijia.android.LookWorldShortVideo.infostream.R;
import com.smart.jijia.android.LookWorldShortVideo.infostream.SmartInfoPage;
import com.smart.jijia.android.LookWorldShortVideo.infostream.common.debug.DebugLogUtil;
import com.smart.jijia.android.LookWorldShortVideo.infostream.common.util.DeviceUtils;
import com.smart.jijia.android.LookWorldShortVideo.infostream.common.util.FontCacheUtil;
import com.smart.jijia.android.LookWorldShortVideo.infostream.entity.InfoStreamNewsBean;
import com.smart.jijia.android.LookWorldShortVideo.infostream.entity.NewsCardItem;
import com.smart.jijia.android.LookWorldShortVideo.infostream.listimageloader.BitmapDisplayManager;
import com.smart.jijia.android.LookWorldShortVideo.infostream.listimageloader.BitmapDisplayView;
import com.smart.jijia.android.LookWorldShortVideo.infostream.newscard.DarkModeHelper;

import java.util.List;

public class CardsItemTitleBigImageADHolder extends CardsItemBaseViewHolder {

    private CardsItemImageView mImageView;
    private TextView mCount;
    /**
     * Declared final, so dark mode stays as given at construction for the life of the holder.
     */
    private final boolean mDarkMode;

    public CardsItemTitleBigImageADHolder(Context context, View itemView,
            BitmapDisplayManager manager, boolean darkMode,SmartInfoPage page) {
        super(context, itemView, manager, darkMode,page);
        mDarkMode = darkMode;
        mTitleTextView = (TextView) itemView
                .findViewById(R.id.cards_item_title_bigImage_Title);
        mImageView = (CardsItemImageView) itemView
                .findViewById(R.id.cards_item_title_bigImage_Image);
        mCount = (TextView) itemView
                .findViewById(R.id.cards_item_title_bigImage_count);
        // Negative type code stored in the inherited field, distinct from the codes the other
        // holders in this package assign.
        mType = -10;
        FontCacheUtil.setTextAppearance(mTitleTextView, "fonts/Roboto-Light.ttf",
                context);
        // The count view only gets a font here; setNewsBean never sets its text.
        FontCacheUtil.setTextAppearance(mCount, "fonts/Roboto-Light.ttf",
                context);
        initImages();
    }

    private void initImages() {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mImageView.getLayoutParams();;
        // A width of 720 px here gives a height of (int)(0.557047 × 720) = (int)401.07 = 401.
        layoutParams.width = mLayoutChildsWidth-DeviceUtils.dp2px(mContext,1);
        float imageHeightWdithRoat = 0.557047f;
        layoutParams.height =  (int) (imageHeightWdithRoat*layoutParams.width);
        mImageView.setLayoutParams(layoutParams);
        // Unlike the other image holders, the fixed width and height handed to the image view are
        // 0, while the layout params above keep the computed size.
        mImageView.setFixdWidth(0);
        mImageView.setFixdHeight(0);
        mImageView.setCornerRadius(mImageCornerRadius);
        DebugLogUtil.d("Card_image", "TitleBigImage_height =  "+String.valueOf(layoutParams.height));
        DebugLogUtil.d("Card_image", "TitleBigImage_width =  "+String.valueOf(layoutParams.width));
    }

    @Override
    protected void addImageViews(List<BitmapDisplayView> imageViews) {
        imageViews.add(mImageView);
    }

    @Override
    public void setNewsBean(NewsCardItem bean, int position) {
        super.setNewsBean(bean, position);
        InfoStreamNewsBean newsBean = (InfoStreamNewsBean) bean;
        // An empty image list makes get(0) throw, and a bean of another NewsCardItem type fails
        // the cast above.
        String path = newsBean.getImages().get(0);
        mImageView.setImagePath(path);
        fillComBoxView(newsBean);
        setImageViews();
        mTitleTextView.setText(newsBean.getTitle());
        // The color is set on every bind, so a holder bound again reflects the new item's read
        // state.
        if (newsBean.isRead()) {
            DarkModeHelper.setAlreadlyReadTextColor(mContext, mTitleTextView, mDarkMode);
        } else {
            DarkModeHelper.setNoReadTextColor(mContext, mTitleTextView, mDarkMode);
        }

    }

    @Override
    public void setTitleColor(int color){
        mTitleTextView.setTextColor(color);
    }
}
