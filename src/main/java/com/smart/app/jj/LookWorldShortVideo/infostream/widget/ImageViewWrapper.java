/*
 * Adapts a plain ImageView to the BitmapDisplayView contract so the image loader can drive it. The
 * loader reads the requested path and fixed size, then calls one of the display methods. Both the
 * loaded bitmap and the placeholder color are set as the view's background, not its image.
 * mPlayingImagePath records which path is on screen, so repeated results for the same path are
 * skipped.
 */
package com.smart.app.jj.LookWorldShortVideo.infostream.widget;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.smart.app.jj.LookWorldShortVideo.infostream.R;
import com.smart.app.jj.LookWorldShortVideo.infostream.listimageloader.BitmapDisplayView;

public class ImageViewWrapper implements BitmapDisplayView {
    private String TAG = "BitmapDisplayViewWrapper";

    @Nullable
    private String mImagePath;

    /**
     * Both stay 0 unless the setters are called.
     */
    private int mFixedWidth;
    private int mFixedHeight;
    private ImageView mImageView;
    /**
     * Path whose bitmap is now shown, or empty after a placeholder. It starts empty so the first
     * bitmap for a non-empty path is drawn.
     */
    private String mPlayingImagePath;

    public ImageViewWrapper(ImageView imageView) {
        mImageView = imageView;
        mPlayingImagePath = "";
    }

    @Override
    public String getImagePath() {
        return mImagePath;
    }

    @Override
    public int getFixedWidth() {
        return mFixedWidth;
    }

    @Override
    public int getFixedHeight() {
        return mFixedHeight;
    }

    @Override
    public void loadImgComplete(String path) {

    }

    @Override
    public void displayDefaultBitmap() {
        // The placeholder is skipped while the bitmap for the current path is already shown, so a
        // late default call does not wipe a good image.
        if (mImagePath == null || !mImagePath.equals(mPlayingImagePath)) {
            mImageView.setBackgroundColor(mImageView.getContext().getResources().getColor(R.color.smart_info_card_item_image_def_color));
            mPlayingImagePath = "";
        }
    }

    @Override
    public void displayFailBitmap() {
        // Same guard as displayDefaultBitmap: a failure report does not replace a bitmap already
        // shown for this path.
        if (mImagePath == null || !mImagePath.equals(mPlayingImagePath)) {
            mImageView.setBackgroundColor(mImageView.getContext().getResources().getColor(R.color.smart_info_card_item_image_def_color));
            mPlayingImagePath = "";
        }
    }

    @Override
    public void displayCorrectBitmap(Bitmap bitmap) {
        if (mImagePath != null) {
            if (!mImagePath.equals(mPlayingImagePath)) {
                // Draws the bitmap as the background, replacing any placeholder color set before.
                mImageView.setBackground(new BitmapDrawable(bitmap));
                mPlayingImagePath = mImagePath;
            }
        }

    }

    @Override
    public ImageView getDisplayBitmapImageView() {
        return mImageView;
    }

    @Override
    public void setImagePath(String path) {
        mImagePath = path;
    }

    public void setFixdWidth(int width) {
        mFixedWidth = width;
    }


    public void setFixdHeight(int height) {
        mFixedHeight = height;
    }
}
