/*
 * Lets presenter code drive a news card view: read its position id and resume or foreground state,
 * scroll, show or finish refresh, attach an adapter and toggle the empty view.
 */
package com.smart.jijia.android.LookWorldShortVideo.infostream.newscard.presenter;

import com.smart.jijia.android.LookWorldShortVideo.infostream.newscard.view.RecyclerViewBaseAdapter;

public interface NewsCardViewCallback {

    String getPositionId();

    boolean isResume();

    void scrollToPosition(int position);

    void setRefreshComplete(String message);

    void scrollToTopAndShowRefreshView(Object token);

    void showRefreshView(Object token);

    void setAdapter(RecyclerViewBaseAdapter adapter);

    void showEmptyView(boolean show);

    boolean isForeground();
}
