/*
 * Gives every list entry, news or ad, a common way to say whether it is an ad or an ad
 * placeholder, and defines the callback that reports ad clicks and app download progress for an
 * entry.
 */
package com.smart.jijia.android.LookWorldShortVideo.infostream.entity;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * 资讯、广告等列表条目的公共接口
 */
public interface IBaseNews {

    boolean isAd();

    /**
     * 是否为广告占位
     */
    boolean isAdPlace();

    /**
     * 广告点击和应用下载状态的回调
     */
    interface OnNewsStatusListener {

        void onAdClick(IBaseNews baseNews);

        void onAppDownloadStatusChanged(@NonNull IBaseNews curNews, @Nullable String appName, AppDownStatus appDownStatus, int downProgress);
    }
}
