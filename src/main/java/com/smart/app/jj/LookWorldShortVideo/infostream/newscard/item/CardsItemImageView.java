/*
 * Rounded image view that a BitmapDisplayManager fills, drawing the loaded bitmap as its
 * background and remembering which path is on screen in mPlayingImagePath. A repeat delivery for
 * the path already shown neither redraws nor replays the fade-in animation, and the placeholder
 * colour is not put back over a drawn image.
 */
package com.smart.app.jj.LookWorldShortVideo.infostream.newscard.item;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.smart.app.jj.LookWorldShortVideo.infostream.R;
import com.smart.app.jj.LookWorldShortVideo.infostream.listimageloader.BitmapDisplayView;
import com.smart.system.videoplayer.widget.RoundImageView;

@SuppressLint("AppCompatCustomView")
public class CardsItemImageView extends RoundImageView implements BitmapDisplayView {
	private String TAG = "CardsItemImageView";

	private Animation animation;
	@Nullable
	private String mImagePath;
	private int mFixedWidth;
	private int mFixedHeight;
	private String mPlayingImagePath;
	private boolean useAnim = true;

	/**
	 * This constructor loads no animation and leaves mPlayingImagePath null, so images appear
	 * without the fade.
	 */
	public CardsItemImageView(Context context) {
		super(context);
	}

	public CardsItemImageView(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		animation = AnimationUtils.loadAnimation(getContext(),
				R.anim.smart_info_card_item_imageview_loadimage);
		mPlayingImagePath = "";
	}

	@Override
	public void loadImgComplete(String imageUrl) {

	}

	@Override
	public void displayCorrectBitmap(Bitmap bitmap) {
		// A null path means nothing was requested, so the bitmap is dropped. After path a is
		// shown, a second delivery for a does nothing; after setImagePath(b) the next delivery
		// draws and animates.
		if (mImagePath != null) {
			// 只考虑没有替换过有新path
			if (!mImagePath.equals(mPlayingImagePath)) {
				clearAnimation();
				setBackground(new BitmapDrawable(bitmap));
				mPlayingImagePath = mImagePath;
				if (useAnim && animation != null) {
					startAnimation(animation);
				}
			}
		}
	}

	@Override
	public void displayFailBitmap() {
		// The colour is applied unless the requested path is already the one shown.
		if (mImagePath == null || !mImagePath.equals(mPlayingImagePath)) { // 性能考虑滚动的时候没有必要重复获取背景
			setBackground(getResources().getDrawable(R.color.smart_info_card_item_image_def_color));
		}
	}

	@Override
	public void displayDefaultBitmap() {
		if (mImagePath == null || !mImagePath.equals(mPlayingImagePath)) { // 性能考虑滚动的时候没有必要重复获取背景
			setBackground(getResources().getDrawable(R.color.smart_info_card_item_image_def_color));
		}
	}

	@Override
	public ImageView getDisplayBitmapImageView() {
		return this;
	}

	@Override
	public int getFixedHeight() {
		return mFixedHeight;
	}

	@Override
	public int getFixedWidth() {
		return mFixedWidth;
	}

	@Override
	public String getImagePath() {
		return mImagePath;
	}

	public void setFixdHeight(int fixdHeight) {
		this.mFixedHeight = fixdHeight;
	}

	public void setFixdWidth(int fixdWidth) {
		this.mFixedWidth = fixdWidth;
	}

	@Override
	public void setImagePath(String imagePath) {
		this.mImagePath = imagePath;
	}

	public void setUseAnim(boolean useAnim) {
		this.useAnim = useAnim;
	}
}
