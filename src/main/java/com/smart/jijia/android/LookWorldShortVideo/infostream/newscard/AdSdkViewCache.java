/*
 * Caches ad views and native ad data that were shown in a feed, so a card that asks again with the
 * same channel, ad id and key can reuse its ad instead of loading a new one. Every entry lives in
 * mAdViewCache in insertion order. The ones currently on screen are also mapped by key in
 * mObjToAdView. recycleAdView drops an entry from the map and marks it recyclable, and after each
 * fresh load destroyRecycledAdView trims the recyclable entries down to the limit given to the
 * constructor. All methods are meant to run on the main thread.
 */
package com.smart.jijia.android.LookWorldShortVideo.infostream.newscard;

import android.content.Context;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.smart.jijia.android.LookWorldShortVideo.infostream.AdSdKWrapper;
import com.smart.jijia.android.LookWorldShortVideo.infostream.common.debug.DebugLogUtil;
import com.smart.jijia.android.LookWorldShortVideo.infostream.common.util.CommonUtils;
import com.smart.jijia.android.LookWorldShortVideo.infostream.entity.AdSdkNativeAd;
import com.smart.jijia.android.LookWorldShortVideo.infostream.entity.ChannelBean;
import com.smart.jijia.android.LookWorldShortVideo.infostream.newscard.cache.AdViewCacheEntry;
import com.smart.jijia.android.LookWorldShortVideo.infostream.newscard.cache.WaitingAdCallBackEntry;
import com.smart.system.advertisement.AdBaseData;
import com.smart.system.advertisement.AdBaseView;
import com.smart.system.advertisement.AdPosition;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AdSdkViewCache {
    private final static String TAG = "AdSdkViewCache";

    /**
     * All cached entries, oldest first. Both getAdView's lookup and the trim walk this list from
     * the end, so newer entries win.
     */
    private ArrayList<AdViewCacheEntry> mAdViewCache = new ArrayList<>();

    /**
     * Maps a card key to the entry it is showing right now. An entry missing from this map is kept
     * only as recyclable.
     */
    private HashMap<Object, AdViewCacheEntry> mObjToAdView = new HashMap<>();

    /**
     * The number of recyclable entries kept after a trim. Entries still in use are not counted and
     * are never trimmed.
     */
    private final int AD_VIEW_CACHE_MAX_NUM;

    public AdSdkViewCache(int maxNum) {
        this.AD_VIEW_CACHE_MAX_NUM = maxNum;
    }

    @MainThread
    public void destroy() {
        DebugLogUtil.d(TAG, "onDestroy 缓存剩余：" + mAdViewCache.size() + ", mObjToAdView:" + mObjToAdView.size());
        for (int i = mAdViewCache.size() - 1; i >= 0; i--) {
            AdViewCacheEntry adViewCacheEntry = mAdViewCache.get(i);
            AdBaseView adView = adViewCacheEntry.adView;
            if (adView != null) {
                CommonUtils.removeFromParent(adView);
                adViewCacheEntry.adView.onDestroy();
            }
        }
        mAdViewCache.clear();
        mObjToAdView.clear();
    }

    @MainThread
    public void recycleAdView(Object obj) {
        AdViewCacheEntry adViewCacheEntry = mObjToAdView.remove(obj);
        if (adViewCacheEntry != null) {
            adViewCacheEntry.canRecycle = true;
        }
    }

    @MainThread
    private void destroyRecycledAdView() {
        int i;
        AdViewCacheEntry adViewCacheEntry;
        int count = 0;
        for (i = mAdViewCache.size() - 1; i >= 0; i--) {
            adViewCacheEntry = mAdViewCache.get(i);
            if(adViewCacheEntry.canRecycle) {
                count++;
                if(count > AD_VIEW_CACHE_MAX_NUM) {
                    if (adViewCacheEntry.adView != null) {
                        adViewCacheEntry.adView.onDestroy();
                    }
                    mAdViewCache.remove(i);
                }
            }
        }
        DebugLogUtil.d(TAG, "destroyRecycledAdView 缓存剩余：" + mAdViewCache.size() + ", mObjToAdView:" + mObjToAdView.size());

    }

    @MainThread
    @NonNull
    private AdViewCacheEntry addViewCache(String posId, String channelId, String adId,
                                          Object obj, @Nullable AdBaseView adView, @Nullable AdSdkNativeAd adData, String extra) {
        int size = mAdViewCache.size();
        DebugLogUtil.d(TAG, "addViewCache [添加到以展示缓存] channelId:" + channelId + ", adId:" + adId + ", key:" + obj
                + ", adView:" + adView + ", adData:" + adData + " cache size:" + size);
        AdViewCacheEntry adViewCacheEntry = new AdViewCacheEntry(posId, channelId, adId, obj, adView, adData, extra);
        mAdViewCache.add(adViewCacheEntry);
        return adViewCacheEntry;
    }

    @MainThread
    public void getAdView(Context context, final ChannelBean channel, final String posId, final String channelId,
                          final String adId, final Object key, boolean autoplay, final int w, final int h,
                          final WaitingAdCallBackEntry waitingAdEntry) {
        AdViewCacheEntry adViewCacheEntry = null;

        // Only the newest matching entry is considered; it is reused only if it still holds content
        for (int i = mAdViewCache.size() - 1; i >= 0; i--) {
            AdViewCacheEntry temp = mAdViewCache.get(i);
            if (temp.equals(channelId, adId, key)) {
                if((null != temp.adView && temp.adView.getChildCount() != 0) || null != temp.adData) {
                    adViewCacheEntry = temp;
                }
                break;
            }
        }

        // A matching entry that is empty was not selected here, so it falls through to a fresh SDK
        // load.
        if (adViewCacheEntry != null) {
            AdBaseView adView = adViewCacheEntry.adView;
            AdSdkNativeAd adData = adViewCacheEntry.adData;
            if (adView != null) {
                DebugLogUtil.d(TAG, "getAdView [从已展示缓存获取] channelId:" + channelId + ", adId:" + adId + ", key:" + key
                        + ", adView:" + adView);
                if (waitingAdEntry.onLoadSuccess(adView)) {
                    adViewCacheEntry.canRecycle = false;
                    adView.setShowedOnScreen(true);
                    mObjToAdView.put(key, adViewCacheEntry);
                }
            } else if (adData != null) {
                DebugLogUtil.d(TAG, "getAdView [从已展示缓存获取] channelId:" + channelId + ", adId:" + adId + ", key:" + key
                        + ", adView:" + adView);
                if (waitingAdEntry.onLoadSuccess(adData)) {
                    adViewCacheEntry.canRecycle = false;
                    adData.setShowedOnScreen(true);
                    mObjToAdView.put(key, adViewCacheEntry);
                }
            }
        } else {
            DebugLogUtil.d(TAG, "getAdView [从广告SDK获取]<START> channelId:" + channelId + ", adId:" + adId + ", key:" + key + ", w:" + w);
            // Asks the SDK for exactly one list ad sized w by h. The lambda-free anonymous
            // callback reads the final parameters captured from this call.
            AdSdKWrapper.getInstance().loadListAd(context,posId, adId, 1,
                    autoplay, new AdSdKWrapper.ListAdCallback() {
                        @Override
                        public void loadAdSuccess(List<AdBaseView> reqAdNum) {
                            DebugLogUtil.d(TAG, "loadListAd end reqAdNum:" + reqAdNum);
                            // A null first element means nothing is shown or cached.
                            AdBaseView adView = CommonUtils.getListIndex(reqAdNum, 0);

                            DebugLogUtil.d(TAG, "getAdView [从广告SDK获取]<END> channelId:" + channelId + ", adId:" + adId + ", key:" + key + ", w:" + w + ", AdView:" + adView);

                            if (adView != null) {
                                boolean loadSuccess = waitingAdEntry.onLoadSuccess(adView);
                                // The view is flagged as shown only if the waiting card accepted
                                // it. A refused view is destroyed rather than cached.
                                adView.setShowedOnScreen(loadSuccess);
                                if (loadSuccess) {
                                    AdViewCacheEntry adViewCacheEntry = addViewCache(posId, channelId, adId, key,
                                            adView, null, null);
                                    mObjToAdView.put(key, adViewCacheEntry);
                                    // The trim runs only after a new entry is added, so recycling
                                    // alone never shrinks the cache.
                                    destroyRecycledAdView();
                                } else {
                                    adView.onDestroy();
                                }
                            }
                        }

                        @Override
                        public void loadAdSuccess(List<AdBaseData> reqAdNum, List<AdBaseView> adSdkNativeAds) {
                            DebugLogUtil.d(TAG, "loadListAd end reqAdNum:" + reqAdNum);
                            AdBaseData adData = CommonUtils.getListIndex(reqAdNum, 0);
                            DebugLogUtil.d(TAG, "getAdView [从广告SDK获取]<END> channelId:" + channelId + ", adId:" + adId + ", key:" + key + ", w:" + w + ", adData:" + adData);
                            if (adData != null) {
                                // Native data is wrapped with the channel before it is handed
                                // over, and the cache stores that wrapper rather than the raw
                                // data.
                                AdSdkNativeAd adSdkNativeAd = new AdSdkNativeAd(channel, adData);
                                boolean loadSuccess = waitingAdEntry.onLoadSuccess(adSdkNativeAd);
                                adData.setShowedOnScreen(loadSuccess);
                                if (loadSuccess) {
                                    AdViewCacheEntry adViewCacheEntry = addViewCache(posId, channelId, adId, key,
                                            null, adSdkNativeAd, null);
                                    mObjToAdView.put(key, adViewCacheEntry);
                                    destroyRecycledAdView();
                                }
                            }
                        }

                        @Override
                        public void removeView(AdBaseView adBaseView) {

                        }
                    }, new AdPosition.Builder().setWidth(w).setHeight(h).build());
        }
    }

}
