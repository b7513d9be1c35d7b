/*
 * Circular avatar driven through the BitmapDisplayView callbacks. getImagePath returns the path
 * set by setImagePath, and the size getters return the values from the setFixd methods, both 0
 * until set. displayCorrectBitmap shows a bitmap only for a path not already shown and records
 * that path in mPlayingImagePath. displayDefaultBitmap shows a gray fill and resets the record so
 * the next bitmap always shows. displayFailBitmap shows the same fill but keeps the record.
 */
package com.smart.jijia.android.LookWorldShortVideo.infostream.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.smart.jijia.android.LookWorldShortVideo.infostream.listimageloader.BitmapDisplayView;

import de.hdodenhof.circleimageview.CircleImageView;

@SuppressLint("AppCompatCustomView")
public class AvatarImageView extends CircleImageView implements BitmapDisplayView{
    @Nullable
    private String mImagePath;
    private String TAG = "AvatarImageView";
    private boolean useAnim = true;
    private int mFixedWidth;
    private int mFixedHeight;
    private String mPlayingImagePath;
    private ColorDrawable mDefDrawable;

    public AvatarImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mPlayingImagePath = "";
        mDefDrawable = new ColorDrawable(Color.parseColor("#999999"));
    }

    public AvatarImageView(Context context) {
        // mPlayingImagePath stays null here instead of empty; equals(null) is false, so the first
        // non-null path still shows.
        super(context);
        mDefDrawable = new ColorDrawable(Color.parseColor("#999999"));
    }

    /**
     * 图片加载完成后回调，仅当图片路径与正在显示的不同时才设置图片
     */
    @Override
    public void displayCorrectBitmap(Bitmap bitmap) {
        if(mImagePath != null && !mImagePath.equals(mPlayingImagePath)) {
            setImageBitmap(bitmap);
            mPlayingImagePath = mImagePath;
        }

    }

    @Override
    public void loadImgComplete(String imgPath) {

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
    public void displayDefaultBitmap() {
        setImageDrawable(mDefDrawable);
        mPlayingImagePath = "";
    }

    @Override
    public void displayFailBitmap() {
        // Because the record is kept, a later bitmap for the same path is skipped until a
        // different path is set or displayDefaultBitmap runs.
        setImageDrawable(mDefDrawable);
    }

    @Override
    public String getImagePath() {
        return mImagePath;
    }

    @Override
    public void setImagePath(String imagePath) {
        this.mImagePath = imagePath;
    }

    public void setUseAnim(boolean useAnim) {
        this.useAnim = useAnim;
    }


    @Override
    public ImageView getDisplayBitmapImageView() {
        return this;
    }

    public void setFixdWidth(int mFixedWidth) {
        this.mFixedWidth = mFixedWidth;
    }

    public void setFixdHeight(int mFixedHeight) {
        this.mFixedHeight = mFixedHeight;
    }
}
