/*
 * Binds a news card with a title and three side-by-side images. The constructor finds the views,
 * rounds only the outer images' corners and gives the title a light font. It then sizes the images
 * once, in initImages. Each later setNewsBean call fills the title and image paths, lets the base
 * class show the images through setImageViews, and colours the title by read state. addImageViews
 * hands the three images to the base holder in left-to-right order.
 */
package com.smart.jijia.android.LookWorldShortVideo.infostream.newscard.item;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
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

public class CardsItemTitleThreeImageHolder extends CardsItemBaseViewHolder {

	private CardsItemImageView mFirstImage;
	private CardsItemImageView mSecondImage;
	private CardsItemImageView mThreeImage;
    /**
     * Kept so setNewsBean can pick the read or unread title colour for this theme.
     */
    private final boolean mDarkMode;

    public CardsItemTitleThreeImageHolder(Context context, View mItemView, BitmapDisplayManager bitmapDisplayManager, boolean darkMode, SmartInfoPage smartInfoPage) {
		super(context, mItemView, bitmapDisplayManager, darkMode, smartInfoPage);
        this.mDarkMode = darkMode;
		mFirstImage = (CardsItemImageView) mItemView.findViewById(R.id.cards_item_title_threeImage_firstImage);
		mSecondImage = (CardsItemImageView) mItemView.findViewById(R.id.cards_item_title_threeImage_secondImage);
		mThreeImage = (CardsItemImageView) mItemView.findViewById(R.id.cards_item_title_threeImage_threeImage);

		// Only the two end images get mImageCornerRadius, passed in complementary argument
		// positions; the middle image gets 0 on every corner.
		mFirstImage.setCornerRadius(mImageCornerRadius,0,mImageCornerRadius,0);
		mSecondImage.setCornerRadius(0);
		mThreeImage.setCornerRadius(0, mImageCornerRadius, 0, mImageCornerRadius);

        mTitleTextView = (TextView) mItemView.findViewById(R.id.cards_item_title_threeImage_title);
        this.mType = 4;
        FontCacheUtil.setTextAppearance(mTitleTextView,
                "fonts/Roboto-Light.ttf", context);
        // Sizes are computed once here, so every later bind reuses the same image dimensions.
        initImages();
	}
	
	private void initImages() {
		// Every image height is its width times this factor, cast down to an int.
		float scale = 0.6494845f;
		RelativeLayout.LayoutParams mFirstImageParams = (RelativeLayout.LayoutParams) mFirstImage.getLayoutParams();
		// The row width minus one inner-margin dimension is split three ways, and integer division
		// drops the remainder. For example, mLayoutChildsWidth 1000 and margin 40 give (1000 - 40)
		// / 3 = 320 px wide and (int) (320 * 0.6494845) = 207 px high.
		mFirstImageParams.width = (mLayoutChildsWidth - mContext.getResources().getDimensionPixelOffset(R.dimen.smart_info_card_item_title_threeImage_marginInImage)) / 3;
		mFirstImageParams.height = (int) ((float) mFirstImageParams.width * scale);


		RelativeLayout.LayoutParams mSecondImageParams = (RelativeLayout.LayoutParams) mSecondImage.getLayoutParams();
		mSecondImageParams.width = (mLayoutChildsWidth - mContext.getResources().getDimensionPixelOffset(R.dimen.smart_info_card_item_title_threeImage_marginInImage)) / 3;

		mSecondImageParams.height = (int) ((float) mFirstImageParams.width * scale);
		// The first image stays at the parent start, the second is centred and the third is
		// aligned to the end. The unused width therefore becomes the two gaps: 1000 - 3 * 320 =
		// 40, so 20 px each in the example above.
		mSecondImageParams.addRule(RelativeLayout.CENTER_HORIZONTAL);

		RelativeLayout.LayoutParams mThreeImageParams = (RelativeLayout.LayoutParams) mThreeImage.getLayoutParams();
		mThreeImageParams.width = (mLayoutChildsWidth - mContext.getResources().getDimensionPixelOffset(R.dimen.smart_info_card_item_title_threeImage_marginInImage)) / 3;
		mThreeImageParams.height = (int) ((float) mFirstImageParams.width * scale);
		mThreeImageParams.addRule(RelativeLayout.ALIGN_PARENT_END);
		// The computed sizes go both to the layout params and to setFixdWidth/setFixdHeight on
		// each image.
		mFirstImage.setLayoutParams(mFirstImageParams);
		mFirstImage.setFixdWidth(mFirstImageParams.width);
		mFirstImage.setFixdHeight(mFirstImageParams.height);
		mSecondImage.setLayoutParams(mSecondImageParams);
		mSecondImage.setFixdWidth(mSecondImageParams.width);
		mSecondImage.setFixdHeight(mSecondImageParams.height);
		mThreeImage.setLayoutParams(mThreeImageParams);
		mThreeImage.setFixdWidth(mThreeImageParams.width);
		mThreeImage.setFixdHeight(mThreeImageParams.height);
		DebugLogUtil.e("Card_image", "threeImage layoutParams.width = " + String.valueOf(mFirstImageParams.width));
		DebugLogUtil.e("Card_image", "threeImage layoutParams height = " + mFirstImageParams.height);

	}

	public void setTitleTextView(String text) {
		mTitleTextView.setText(text);
	}

	@Override
	public void setTitleColor(int color) {
		mTitleTextView.setTextColor(color);
	}

	@Override
	protected void addImageViews(List<BitmapDisplayView> imageViews) {
		imageViews.add(mFirstImage);
		imageViews.add(mSecondImage);
		imageViews.add(mThreeImage);
	}

	@Override
    public void setNewsBean(NewsCardItem newsBean, int pos_in_list) {
		// The base bind runs first; then this card's own title, images and colour are filled.
		super.setNewsBean(newsBean, pos_in_list);
		InfoStreamNewsBean news = (InfoStreamNewsBean) newsBean;
        this.setTitleTextView(news.getTitle());
		fillComBoxView(news);
		// Expects getImages to hold at least three paths; on a shorter list, get throws
		// IndexOutOfBoundsException.
		mFirstImage.setImagePath(news.getImages().get(0));
		mSecondImage.setImagePath(news.getImages().get(1));
		mThreeImage.setImagePath(news.getImages().get(2));
		setImageViews();
        // Both branches set a colour, so a rebound holder never keeps the previous item's read
        // state.
        if (news.isRead()) {
            DarkModeHelper.setAlreadlyReadTextColor(mContext, mTitleTextView, mDarkMode);
        } else {
            DarkModeHelper.setNoReadTextColor(mContext, mTitleTextView, mDarkMode);
        }
	}

}
