/*
 * Binds a news card with a title and two images placed at opposite ends of a row. The constructor
 * finds the views, rounds only each image's outer corners and gives the title a light font. It
 * then sizes both images once, in initImages. setNewsBean fills the title and the first two image
 * paths, lets the base class show them through setImageViews, and colours the title by read state.
 * addImageViews reports the two images to the base holder in order.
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

public class CardsItemTitleTwoImageHolder extends CardsItemBaseViewHolder {
	
	private CardsItemImageView mFirstImage;
	private CardsItemImageView mSecondImage;
	/**
	 * Used in setNewsBean to choose the read or unread title colour for this theme.
	 */
	private final boolean mDarkMode;
	
	
	public CardsItemTitleTwoImageHolder(Context context, View mItemView, BitmapDisplayManager bitmapDisplayManager, boolean darkMode, SmartInfoPage smartInfoPage) {
		super(context, mItemView, bitmapDisplayManager, darkMode, smartInfoPage);

		this.mDarkMode = darkMode;
		
		mFirstImage = (CardsItemImageView) mItemView.findViewById(R.id.cards_item_title_twoImage_firstImage);
		mSecondImage = (CardsItemImageView) mItemView.findViewById(R.id.cards_item_title_twoImage_secondImage);
		mTitleTextView = (TextView) mItemView.findViewById(R.id.cards_item_title_twoImage_title);
		this.mType = 3;
		// The two images take mImageCornerRadius in complementary argument positions, matching the
		// first and last images of the three-image card.
		mFirstImage.setCornerRadius(mImageCornerRadius,0,mImageCornerRadius,0);
		mSecondImage.setCornerRadius(0, mImageCornerRadius, 0, mImageCornerRadius);
		FontCacheUtil.setTextAppearance(mTitleTextView,
				"fonts/Roboto-Light.ttf", context);
		initImages();
	}
	
	private void initImages() {
		// Both image heights are the shared width times this factor, cast down to an int.
		float firstImageScare = 0.6308725f;
		RelativeLayout.LayoutParams mFirstImageParams = (RelativeLayout.LayoutParams) mFirstImage.getLayoutParams();
		// The row width minus one inner margin is halved with integer division. For example,
		// mLayoutChildsWidth 1000 and margin 30 give 970 / 2 = 485 px wide and (int) (485 *
		// 0.6308725) = 305 px high.
		mFirstImageParams.width = (mLayoutChildsWidth - mContext.getResources().getDimensionPixelOffset(R.dimen.smart_info_card_item_title_twoImage_marginInImage)) / 2;
		mFirstImageParams.height = (int) ((float) mFirstImageParams.width * firstImageScare);

		// Sizes go to both the layout params and setFixdWidth/setFixdHeight, and are computed only
		// once, from the constructor.
		mFirstImage.setLayoutParams(mFirstImageParams);
		mFirstImage.setFixdHeight(mFirstImageParams.height);
		mFirstImage.setFixdWidth(mFirstImageParams.width);

		DebugLogUtil.d("Card_image", "TitleTwoImage firstImage_height =  " + String.valueOf(mFirstImageParams.height));
		DebugLogUtil.d("Card_image", "TitleTwoImage firstImage_width =  " + String.valueOf(mFirstImageParams.width));
		RelativeLayout.LayoutParams mSecondImageParams = (RelativeLayout.LayoutParams) mSecondImage.getLayoutParams();
		mSecondImageParams.width = (mLayoutChildsWidth - mContext.getResources().getDimensionPixelOffset(R.dimen.smart_info_card_item_title_twoImage_marginInImage)) / 2;
		mSecondImageParams.height = (int) ((float) mFirstImageParams.width * firstImageScare);
		// The first image sits at the parent start and this one at the end. Whatever width the two
		// images leave unused becomes the gap between them: 1000 - 2 * 485 = 30 px in the example
		// above.
		mSecondImageParams.addRule(RelativeLayout.ALIGN_PARENT_END);
		mSecondImage.setLayoutParams(mSecondImageParams);
		mSecondImage.setFixdHeight(mSecondImageParams.height);
		mSecondImage.setFixdWidth(mSecondImageParams.width);

		DebugLogUtil.d("Card_image", "TitleTwoImage secondImage_height =  " + String.valueOf(mFirstImageParams.height));
		DebugLogUtil.d("Card_image", "TitleTwoImage secondImage_width =  " + String.valueOf(mFirstImageParams.width));
	}

	public void setTextView(String txt) {
		mTitleTextView.setText(txt);
	}

	@Override
	public void setTitleColor(int color) {
		mTitleTextView.setTextColor(color);
	}

	@Override
	protected void addImageViews(List<BitmapDisplayView> imageViews) {
		imageViews.add(mFirstImage);
		imageViews.add(mSecondImage);
	}

	@Override
    public void setNewsBean(NewsCardItem newsBean, int pos_in_list) {
		super.setNewsBean(newsBean, pos_in_list);

		InfoStreamNewsBean news = (InfoStreamNewsBean) newsBean;

        this.setTextView(news.getTitle());
		fillComBoxView(news);
		// Requires at least two image paths; on a shorter list, get throws
		// IndexOutOfBoundsException.
		mFirstImage.setImagePath(news.getImages().get(0));
		mSecondImage.setImagePath(news.getImages().get(1));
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
