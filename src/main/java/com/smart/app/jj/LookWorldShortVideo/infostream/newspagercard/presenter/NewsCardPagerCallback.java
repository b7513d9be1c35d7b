/*
 * Declares the calls a presenter makes on its view: delivering loaded channels, installing a pager
 * adapter, switching between empty, no-network and refresh views, and reading the current page and
 * position id.
 */
package com.smart.app.jj.LookWorldShortVideo.infostream.newspagercard.presenter;

import android.support.v4.view.PagerAdapter;

import com.smart.app.jj.LookWorldShortVideo.infostream.entity.MultiChannel;

import java.util.List;

/**
 * 资讯页面callback,用于Presenter和view交互
 */

public interface NewsCardPagerCallback {

    void onChannelInfoLoadComplete(List<MultiChannel> multiChannels);

    void setAdapter(PagerAdapter adapter);

    void showEmptyView();

    void showNoNetView();

    void showRefreshView();

    int getCurrentPage();

    void onChannelPagerRefreshed();

    String getPositionId();
}
