/*
 * Callback through which the presenter drives the news pager view: it sets the adapter, reads the
 * current page and position id, and reports loaded channels, refreshes or which placeholder to
 * show.
 */
package com.smart.jijia.android.LookWorldShortVideo.infostream.newspagercard.presenter;

import android.support.v4.view.PagerAdapter;

import com.smart.jijia.android.LookWorldShortVideo.infostream.entity.MultiChannel;

import java.util.List;

/**
 * 新闻资讯视图回调
 */

public interface NewsCardPagerCallback {
    void setAdapter(PagerAdapter adapter);

    int getCurrentPage();

    void onChannelPagerRefreshed();

    String getPositionId();

    void onChannelInfoLoadComplete(List<MultiChannel> channels);

    void showEmptyView();

    void showRefreshView();

    void showNoNetView();
}
