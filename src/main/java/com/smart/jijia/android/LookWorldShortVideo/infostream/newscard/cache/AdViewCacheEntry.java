package com.smart.jijia.android.LookWorldShortVideo.infostream.newscard.cache;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.smart.jijia.android.LookWorldShortVideo.infostream.entity.AdSdkNativeAd;
import com.smart.system.advertisement.AdBaseView;

/**
 * One loaded ad kept by a view cache: the ad view or the native ad data, and the list item (key)
 * it was shown for. canRecycle is true once no item shows it any more.
 */
public class AdViewCacheEntry {
    public final String posId;
    public final String channelId;
    public final String adId;
    public final Object key;
    @Nullable
    public AdBaseView adView;
    @Nullable
    public AdSdkNativeAd adData;
    /**
     * Free text of the owner cache; AdViewCache keeps the activity the ad view was made in.
     */
    public final String extra;
    public boolean canRecycle;

    public AdViewCacheEntry(String posId, String channelId, String adId, Object key,
                            @Nullable AdBaseView adView, @Nullable AdSdkNativeAd adData, String extra) {
        this.posId = posId;
        this.channelId = channelId;
        this.adId = adId;
        this.key = key;
        this.adView = adView;
        this.adData = adData;
        this.extra = extra;
    }

    /**
     * Same channel, same ad place and the very same key object.
     */
    public boolean equals(String channelId, String adId, Object key) {
        return TextUtils.equals(this.channelId, channelId) && TextUtils.equals(this.adId, adId) && this.key == key;
    }

    @Override
    public String toString() {
        return "AdViewCacheEntry{" +
                "posId='" + posId + '\'' +
                ", channelId='" + channelId + '\'' +
                ", adId='" + adId + '\'' +
                ", key=" + key +
                ", adView=" + adView +
                ", adData=" + adData +
                ", extra='" + extra + '\'' +
                ", canRecycle=" + canRecycle +
                '}';
    }
}
