/*
 * Callback for a tapped list item that reports the item, its position, its view type, and whether
 * an image was touched.
 */
package com.smart.jijia.android.LookWorldShortVideo.infostream.newscard.view;

import android.view.View;

import com.smart.jijia.android.LookWorldShortVideo.infostream.entity.NewsCardItem;

public interface OnRvItemClickListener {
    void onItemClick(boolean isImageTouched, View view, NewsCardItem newsCardItem, int position, int viewType);
}
