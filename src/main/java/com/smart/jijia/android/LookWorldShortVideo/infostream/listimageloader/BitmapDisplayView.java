package com.smart.jijia.android.LookWorldShortVideo.infostream.listimageloader;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * 列表中由 BitmapDisplayManager 异步加载图片的视图。The view keeps the path it should show;
 * the manager requests that path at the fixed size and hands back the bitmap, or asks for the
 * default (while loading) or fail picture.
 */
public interface BitmapDisplayView {

    ImageView getDisplayBitmapImageView();

    String getImagePath();

    void setImagePath(String path);

    /**
     * 请求的图片宽度，0 表示按原图大小
     */
    int getFixedWidth();

    /**
     * 请求的图片高度，0 表示按原图大小
     */
    int getFixedHeight();

    void displayCorrectBitmap(Bitmap bitmap);

    void displayDefaultBitmap();

    void displayFailBitmap();

    /**
     * 图片已显示
     */
    void loadImgComplete(String path);
}
