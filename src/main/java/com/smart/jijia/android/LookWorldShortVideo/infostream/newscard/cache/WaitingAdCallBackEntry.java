package com.smart.jijia.android.LookWorldShortVideo.infostream.newscard.cache;

import com.smart.jijia.android.LookWorldShortVideo.infostream.entity.AdSdkNativeAd;
import com.smart.jijia.android.LookWorldShortVideo.infostream.entity.NewsCardItemAd;
import com.smart.system.advertisement.AdBaseView;

/**
 * A list item waiting for its ad. The cache calls one of the onLoadSuccess methods when the ad is
 * there; the item returns true when it shows the ad, false when it no longer wants it (for example
 * its holder was recycled). Both return false unless overridden.
 */
public class WaitingAdCallBackEntry {
    String mChannelId;
    String mAdPlaceId;
    NewsCardItemAd mNewsCardItemAd;
    /**
     * Class name of the activity the ad is requested in, see AdViewCache.getActivityCtxName.
     */
    String mActivityCtxName;

    public WaitingAdCallBackEntry() {
    }

    public WaitingAdCallBackEntry(String channelId, String adPlaceId, NewsCardItemAd newsCardItemAd, String activityCtxName) {
        mChannelId = channelId;
        mAdPlaceId = adPlaceId;
        mNewsCardItemAd = newsCardItemAd;
        mActivityCtxName = activityCtxName;
    }

    public boolean onLoadSuccess(AdBaseView adView) {
        return false;
    }

    public boolean onLoadSuccess(AdSdkNativeAd adSdkNativeAd) {
        return false;
    }

    @Override
    public String toString() {
        return "WaitingAdCallBackEntry{" +
                "channelId='" + mChannelId + '\'' +
                ", adPlaceId='" + mAdPlaceId + '\'' +
                ", newsCardItemAd=" + mNewsCardItemAd +
                ", activityCtxName='" + mActivityCtxName + '\'' +
                '}';
    }
}
