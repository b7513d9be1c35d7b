/*
 * A rounded image view that the list image loader drives through BitmapDisplayView. It stores the
 * image path and fixed size that the loader reads, and it shows a loaded bitmap as its background
 * with a load animation. mPlayingImagePath records which path's bitmap is on screen. Delivering
 * the same path again does nothing, and placeholder calls don't cover an image already shown for
 * the current path.
 */
package com.smart.jijia.android.LookWorldShortVideo.infostream.newscard.item;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.smart.jijia.android.LookWorldShortVideo.infostream.R;
import com.smart.jijia.android.LookWorldShortVideo.infostream.listimageloader.BitmapDisplayView;
import com.smart.system.videoplayer.widget.RoundImageView;

/**
 * 图像
 */
@SuppressLint("AppCompatCustomView")
public class CardsItemImageView extends RoundImageView implements BitmapDisplayView {

    private String TAG = "CardsItemImageView";

    @Nullable
    private String mImagePath;
    private int mFixedWidth;
    private int mFixedHeight;

    /**
     * Animation is on by default and takes effect only when an animation was loaded.
     */
    private boolean useAnim = true;
    private Animation animation;
    private String mPlayingImagePath;

    public CardsItemImageView(Context context) {
        super(context);
    }

    public CardsItemImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        // The animation is loaded only in this constructor, so instances created from code alone
        // never animate.
        animation = AnimationUtils.loadAnimation(getContext(), R.anim.smart_info_card_item_imageview_loadimage);
        mPlayingImagePath = "";
    }

    @Override
    public void displayCorrectBitmap(Bitmap bitmap) {
        // 已显示的图片路径未变化时不重复显示
        if (mImagePath != null && !mImagePath.equals(mPlayingImagePath)) {
            clearAnimation();

            // The bitmap is set as the background, not as the image content.
            setBackground(new BitmapDrawable(bitmap));
            mPlayingImagePath = mImagePath;

            if (useAnim && animation != null) {
                startAnimation(animation);

            }
        }
    }

    @Override
    public void displayDefaultBitmap() {
        // 已显示当前路径的图片时不覆盖
        if (mImagePath == null || !mImagePath.equals(mPlayingImagePath)) {
            setBackground(getResources().getDrawable(R.color.smart_info_card_item_image_def_color));
        }
    }

    @Override
    public void displayFailBitmap() {
        // 已显示当前路径的图片时不覆盖
        if (mImagePath == null || !mImagePath.equals(mPlayingImagePath)) {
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

    @Override
    public void loadImgComplete(String path) {

    }


    /**
     * The loader reads these fixed sizes through getFixedWidth and getFixedHeight when it decodes
     * the bitmap.
     */
    public void setFixdHeight(int fixedHeight) {
        mFixedHeight = fixedHeight;
    }

    public void setFixdWidth(int fixedWidth) {
        mFixedWidth = fixedWidth;
    }

    @Override
    public void setImagePath(String path) {
        mImagePath = path;
    }

    public void setUseAnim(boolean useAnim) {
        this.useAnim = useAnim;
    }
}
