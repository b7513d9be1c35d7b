/*
 * Holds per-page display options for the info stream: a favorite-page flag, three ComBox style
 * toggles for avatar, update time and ad logo, direct video play, and widget params. Every setter
 * except setSmartInfoWidgetParams returns this, so calls can be chained. The page also owns an ad
 * SDK view cache built in the constructor and an entry element cache built on first request.
 */
package com.smart.jijia.android.LookWorldShortVideo.infostream;

import android.support.annotation.NonNull;

import com.smart.jijia.android.LookWorldShortVideo.infostream.newscard.AdSdkViewCache;
import com.smart.jijia.android.LookWorldShortVideo.infostream.newscard.cache.EntryElementCache;

/**
 * 用于在针对特定的页面设置信息流个性化样式
 */

public class SmartInfoPage {
    /***是否为收藏页面**/
    private boolean isFavoritePage = false;

    /** 是否显示信息流ComBoX 统一风格样式头像**/
    private boolean supportComBoxAvatar = true;
    /** 是否显示信息流ComBoX 统一风格样式更新时间**/
    private boolean supportComBoxUpdateTime = true;
    /** 是否显示信息流ComBoX 统一风格样式ad Logo**/
    private boolean supportComBoxAdLogo = true;


    //视频直接播放，无需点击播放按钮
    private boolean supportDirectPlay = false;

    /**
     * Stays null until getEntryElementCache first runs, and is then reused.
     */
    private EntryElementCache entryElementCache;
    private AdSdkViewCache mAdSdkViewCache;

    /**
     * Null until setSmartInfoWidgetParams is called; the getter returns null before that.
     */
    private SmartInfoWidgetParams smartInfoWidgetParams;


    public SmartInfoPage(){
        mAdSdkViewCache = new AdSdkViewCache(5);
    }

    public boolean isFavoritePage() {
        return isFavoritePage;
    }

    public SmartInfoPage setFavoritePage(boolean favoritePage) {
        isFavoritePage = favoritePage;
        return this;
    }

    /**
     * Synchronized so concurrent first calls create a single cache and share it.
     */
    public synchronized EntryElementCache getEntryElementCache() {
        if (entryElementCache == null) {
            entryElementCache = new EntryElementCache();
        }
        return entryElementCache;
    }

    @NonNull
    public AdSdkViewCache getAdSdkViewCache() {
        return mAdSdkViewCache;
    }

    public SmartInfoPage setSupportComBoxAvatar(boolean supportComBoxAvatar) {
        this.supportComBoxAvatar = supportComBoxAvatar;
        return this;
    }

    public SmartInfoPage setSupportComBoxUpdateTime(boolean supportComBoxUpdateTime) {
        this.supportComBoxUpdateTime = supportComBoxUpdateTime;
        return this;
    }

    public SmartInfoPage setSupportComBoxAdLogo(boolean supportComBoxAdLogo) {
        this.supportComBoxAdLogo = supportComBoxAdLogo;
        return this;
    }

    public boolean isSupportComBoxAvatar() {
        return supportComBoxAvatar;
    }

    public boolean isSupportComBoxUpdateTime() {
        return supportComBoxUpdateTime;
    }

    public boolean isSupportComBoxAdLogo() {
        return supportComBoxAdLogo;
    }

    /**
     * 获取个性化配置参数Bean
     */

    public SmartInfoWidgetParams getSmartInfoWidgetParams() {
        return smartInfoWidgetParams;
    }

    /**
     * 设置个性化配置参数
     * @param smartInfoWidgetParams 个性化配置参数
     */

    public void setSmartInfoWidgetParams(SmartInfoWidgetParams smartInfoWidgetParams) {
        this.smartInfoWidgetParams = smartInfoWidgetParams;
    }

    /**
     * Off by default; when on, video plays without tapping a play button, per the field's comment.
     */
    public SmartInfoPage setSupportDirectPlay(boolean supportDirectPlay) {
        this.supportDirectPlay = supportDirectPlay;
        return this;
    }

    public boolean isSupportDirectPlay() {
        return supportDirectPlay;
    }




}
