/*
 * Circular image view that the image loader drives directly through BitmapDisplayView, acting as
 * its own display target. It keeps the requested path next to the path of the bitmap currently on
 * screen, so a repeated result for the same path is not set again. Default and failure states both
 * show one fixed color drawable. Fixed width and height are 0 unless the setters are called.
 */
package com.smart.app.jj.LookWorldShortVideo.infostream.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.smart.app.jj.LookWorldShortVideo.infostream.listimageloader.BitmapDisplayView;

import de.hdodenhof.circleimageview.CircleImageView;

@SuppressLint("AppCompatCustomView")
public class AvatarImageView extends CircleImageView implements BitmapDisplayView {

    private String TAG = "AvatarImageView";

    @Nullable
    private String mImagePath;

    /**
     * Path of the bitmap currently shown. It starts empty and displayDefaultBitmap resets it to
     * empty, so the next bitmap for a non-empty path is drawn.
     */
    private String mPlayingImagePath;

    private boolean useAnim = true;

    private ColorDrawable mDefDrawable;

    private int mFixedWidth;
    private int mFixedHeight;

    public AvatarImageView(Context context) {
        super(context);
        mPlayingImagePath = "";
        mDefDrawable = new ColorDrawable(0xFF999999);
    }

    public AvatarImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mPlayingImagePath = "";
        mDefDrawable = new ColorDrawable(0xFF999999);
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
    public void displayCorrectBitmap(Bitmap bitmap) {
        if (mImagePath != null) {
            // Skips setImageBitmap when this path is already showing. With a null request path the
            // bitmap is ignored entirely.
            if (!mImagePath.equals(mPlayingImagePath)) {
                this.setImageBitmap(bitmap);
                mPlayingImagePath = mImagePath;
            }
        }

    }

    @Override
    public void displayDefaultBitmap() {
        setImageDrawable(mDefDrawable);
        mPlayingImagePath = "";
    }

    @Override
    public void displayFailBitmap() {
        // Unlike displayDefaultBitmap, this keeps mPlayingImagePath, so a later bitmap for that
        // same path still counts as already shown.
        setImageDrawable(mDefDrawable);
    }

    @Override
    public void loadImgComplete(String path) {

    }

    @Override
    public ImageView getDisplayBitmapImageView() {
        return this;
    }

    public void setFixdWidth(int width) {
        mFixedWidth = width;
    }


    public void setFixdHeight(int height) {
        mFixedHeight = height;
    }

    @Override
    public void setImagePath(String path) {
        mImagePath = path;
    }

    public void setUseAnim(boolean useAnim) {
        this.useAnim = useAnim;
    }

}
