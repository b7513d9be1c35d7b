/*
 * Callback for a tapped feed item, giving an ad-click flag, the view, the item, its type and the
 * child position.
 */
package com.smart.app.jj.LookWorldShortVideo.infostream.newscard.view;

import android.view.View;

import com.smart.app.jj.LookWorldShortVideo.infostream.entity.NewsCardItem;

public interface OnRvItemClickListener {
    void onItemClick(boolean adClick, View view, NewsCardItem item, int itemType, int childPos);
}
