/*
 * Binds an image-only card with no title and no label, showing a single wide image. The
 * constructor sizes the image once from the inherited child width and ratio. Each setNewsBean call
 * hands the first image path to that view and calls setImageViews.
 */
package com.smart.jijia.android.LookWorldShortVideo.infostream.newscard.item;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.smart.jijia.android.LookWorldShortVideo.infostream.R;
import com.smart.jijia.android.LookWorldShortVideo.infostream.SmartInfoPage;
import com.smart.jijia.android.LookWorldShortVideo.infostream.common.debug.DebugLogUtil;
import com.smart.jijia.android.LookWorldShortVideo.infostream.common.util.DeviceUtils;
import com.smart.jijia.android.LookWorldShortVideo.infostream.entity.InfoStreamNewsBean;
import com.smart.jijia.android.LookWorldShortVideo.infostream.entity.NewsCardItem;
import com.smart.jijia.android.LookWorldShortVideo.infostream.listimageloader.BitmapDisplayManager;
import com.smart.jijia.android.LookWorldShortVideo.infostream.listimageloader.BitmapDisplayView;

import java.util.List;

public class CardsItemOnlyImageHolder extends CardsItemBaseViewHolder {
    private CardsItemImageView mImageView;

    public CardsItemOnlyImageHolder(Context context, View itemView,
            BitmapDisplayManager manager, boolean darkMode,SmartInfoPage page) {
        super(context, itemView, manager, darkMode,page);
        mImageView = (CardsItemImageView) itemView
                .findViewById(R.id.cards_item_title_only_Image);
        mType = 5;
        initImages();
    }

    @Override
    protected boolean supportLabel(){
        // Returning false opts this card out of label support in the base class.
        return false;
    }

    private void initImages() {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mImageView.getLayoutParams();;
        // The image is 1 dp narrower than the inherited child width, and dp2px converts that 1 dp
        // to pixels for the device density.
        layoutParams.width = mLayoutChildsWidth-DeviceUtils.dp2px(mContext,1);
        float imageHeightWdithRoat = 0.557047f;
        // Height keeps a fixed ratio to width: a width of 1000 px gives 0.557047 × 1000 = 557.047,
        // which truncates to 557.
        layoutParams.height =  (int) (imageHeightWdithRoat*layoutParams.width);
        mImageView.setLayoutParams(layoutParams);
        // The fixed size handed to the image view matches the layout size just applied.
        mImageView.setFixdWidth(layoutParams.width);
        mImageView.setFixdHeight(layoutParams.height);
        mImageView.setCornerRadius(mImageCornerRadius);
        DebugLogUtil.d("Card_image", "OnlyImage_height =  "+String.valueOf(layoutParams.height));
        DebugLogUtil.d("Card_image", "OnlyImage_width =  "+String.valueOf(layoutParams.width));
    }

    @Override
    protected void addImageViews(List<BitmapDisplayView> imageViews) {
        imageViews.add(mImageView);
    }

    @Override
    public void setNewsBean(NewsCardItem bean, int position) {
        super.setNewsBean(bean, position);
        // The cast throws for beans that are not InfoStreamNewsBean, and an empty image list makes
        // get(0) throw.
        InfoStreamNewsBean newsBean = (InfoStreamNewsBean) bean;
        String path = newsBean.getImages().get(0);
        mImageView.setImagePath(path);

        setImageViews();
    }

    /**
     * Left empty because this card has no title view to color.
     */
    @Override
    public void setTitleColor(int color){

    }

}
