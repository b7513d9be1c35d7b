/*
 * Holds one info stream page's display options: combo-box avatar, update time and ad logo flags, a
 * favorite-page flag, direct play, widget params and two caches. The flag setters return this so
 * calls can be chained, while setSmartInfoWidgetParams does not.
 */
package com.smart.app.jj.LookWorldShortVideo.infostream;

import android.support.annotation.NonNull;

import com.smart.app.jj.LookWorldShortVideo.infostream.newscard.AdSdkViewCache;
import com.smart.app.jj.LookWorldShortVideo.infostream.newscard.cache.EntryElementCache;

public class SmartInfoPage {

    /**
     * Defaults show avatar, update time and ad logo, and have favorite page and direct play off.
     */
    private boolean supportComBoxAvatar = true;
    private boolean supportComBoxUpdateTime = true;
    private boolean supportComBoxAdLogo = true;
    private boolean isFavoritePage = false;
    private boolean supportDirectPlay = false;
    private SmartInfoWidgetParams smartInfoWidgetParams;
    /**
     * Built with the page, so getAdSdkViewCache never returns null.
     */
    private AdSdkViewCache mAdSdkViewCache = new AdSdkViewCache(5);
    private EntryElementCache entryElementCache;

    @NonNull
    public AdSdkViewCache getAdSdkViewCache() {
        return mAdSdkViewCache;
    }

    /**
     * Synchronized lazy creation, so concurrent first calls get the same cache instance.
     */
    public synchronized EntryElementCache getEntryElementCache() {
        if (entryElementCache == null) {
            entryElementCache = new EntryElementCache();
        }
        return entryElementCache;
    }

    public SmartInfoWidgetParams getSmartInfoWidgetParams() {
        // Null until setSmartInfoWidgetParams has been called.
        return smartInfoWidgetParams;
    }

    public boolean isFavoritePage() {
        return isFavoritePage;
    }

    public boolean isSupportComBoxAdLogo() {
        return supportComBoxAdLogo;
    }

    public boolean isSupportComBoxAvatar() {
        return supportComBoxAvatar;
    }

    public boolean isSupportComBoxUpdateTime() {
        return supportComBoxUpdateTime;
    }

    public boolean isSupportDirectPlay() {
        return supportDirectPlay;
    }

    /**
     * Chainable, as in new SmartInfoPage().setFavoritePage(true).setSupportDirectPlay(true).
     */
    public SmartInfoPage setFavoritePage(boolean favoritePage) {
        isFavoritePage = favoritePage;
        return this;
    }

    public void setSmartInfoWidgetParams(SmartInfoWidgetParams smartInfoWidgetParams) {
        this.smartInfoWidgetParams = smartInfoWidgetParams;
    }

    public SmartInfoPage setSupportComBoxAdLogo(boolean supportComBoxAdLogo) {
        this.supportComBoxAdLogo = supportComBoxAdLogo;
        return this;
    }

    public SmartInfoPage setSupportComBoxAvatar(boolean supportComBoxAvatar) {
        this.supportComBoxAvatar = supportComBoxAvatar;
        return this;
    }

    public SmartInfoPage setSupportComBoxUpdateTime(boolean supportComBoxUpdateTime) {
        this.supportComBoxUpdateTime = supportComBoxUpdateTime;
        return this;
    }

    public SmartInfoPage setSupportDirectPlay(boolean supportDirectPlay) {
        this.supportDirectPlay = supportDirectPlay;
        return this;
    }

}
