/*
 * Binds a Baidu CPU item to a card with a row of three images under the title. The constructor
 * sizes all three images once from the available row width and gives only the outer images rounded
 * corners. addImageViews adds them, in row order, to the list the base class loads, and
 * setNewsBean gives each the URL at its own index before starting the loads.
 */
package com.smart.jijia.android.LookWorldShortVideo.infostream.baiducpu;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.smart.jijia.android.LookWorldShortVideo.infostream.R;
import com.smart.jijia.android.LookWorldShortVideo.infostream.SmartInfoPage;
import com.smart.jijia.android.LookWorldShortVideo.infostream.common.util.CommonUtils;
import com.smart.jijia.android.LookWorldShortVideo.infostream.entity.NewsCardItem;
import com.smart.jijia.android.LookWorldShortVideo.infostream.listimageloader.BitmapDisplayManager;
import com.smart.jijia.android.LookWorldShortVideo.infostream.listimageloader.BitmapDisplayView;
import com.smart.jijia.android.LookWorldShortVideo.infostream.newscard.item.CardsItemImageView;

import java.util.List;

/**
 * 百度CPU三图卡片：标题下一行三张等宽的图（layout smart_info_cpu_item_threepics），尺寸与资讯三图卡片相同。
 */
public class CpuThreeImagesViewHolder extends AbsCpuViewHolder {

    /**
     * Fixed order: first, second and third image in the row, matching indexes 0 to 2 of the item's
     * image list.
     */
    private final CardsItemImageView[] mImageViews;

    public CpuThreeImagesViewHolder(Context context, View itemView, BitmapDisplayManager bitmapDisplayManager,
                                    boolean darkMode, SmartInfoPage smartInfoPage) {
        super(context, itemView, bitmapDisplayManager, darkMode, smartInfoPage);
        mType = 1002;
        mImageViews = new CardsItemImageView[]{
                (CardsItemImageView) itemView.findViewById(R.id.cards_item_title_threeImage_firstImage),
                (CardsItemImageView) itemView.findViewById(R.id.cards_item_title_threeImage_secondImage),
                (CardsItemImageView) itemView.findViewById(R.id.cards_item_title_threeImage_threeImage)};

        // Same ratio as the news three-image card: height = width * 0.6494845.
        int width = (mLayoutChildsWidth - mContext.getResources().getDimensionPixelOffset(
                R.dimen.smart_info_card_item_title_threeImage_marginInImage)) / 3;
        // Example: a row width of 1000 and a margin of 20 give width (1000 - 20) / 3 = 326 and
        // height (int) 211.7 = 211; the margin is subtracted once for the whole row.
        int height = (int) (width * 0.6494845f);
        for (CardsItemImageView imageView : mImageViews) {
            ViewGroup.LayoutParams params = imageView.getLayoutParams();
            params.width = width;
            params.height = height;
            // The layout params and the fixed size get the same numbers, so the laid-out size and
            // the size used for loading the image agree.
            imageView.setLayoutParams(params);
            imageView.setFixdWidth(width);
            imageView.setFixdHeight(height);
        }
        // The first and last images take the radius on complementary corners and the middle one on
        // none, so only the outer corners of the row are rounded.
        mImageViews[0].setCornerRadius(mImageCornerRadius, 0, mImageCornerRadius, 0);
        mImageViews[1].setCornerRadius(0);
        mImageViews[2].setCornerRadius(0, mImageCornerRadius, 0, mImageCornerRadius);
    }

    @Override
    protected void addImageViews(List<BitmapDisplayView> imageList) {
        for (CardsItemImageView imageView : mImageViews) {
            imageList.add(imageView);
        }
        super.addImageViews(imageList);
    }

    @Override
    public void setNewsBean(NewsCardItem newsCardItem, int position) {
        // The base call sets mCpuNativeCardItem, so it must come before the image list is read.
        super.setNewsBean(newsCardItem, position);
        List<String> images = mCpuNativeCardItem.getImageUrlList();
        for (int i = 0; i < mImageViews.length; i++) {
            // An item with fewer than three URLs still passes an index for each view, so no view
            // keeps the previous item's path.
            mImageViews[i].setImagePath(CommonUtils.getListIndex(images, i));
        }
        setImageViews();
    }
}
