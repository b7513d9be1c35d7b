/*
 * Reuses ads already shown in a feed and loads new ones from AdSdKWrapper when no usable one
 * matches. getAdView looks at the newest entry matching channel id, ad id and tag; a usable entry
 * is offered to the callback, otherwise one ad is requested and, if the callback accepts it,
 * stored as a new entry. mAdViewCache keeps entries in insertion order, and mObjToAdView maps each
 * tag to the entry it is showing. recycleAdView drops that mapping and marks the entry recyclable,
 * and destroyRecycledAdView then keeps only the newest AD_VIEW_CACHE_MAX_NUM recyclable entries.
 * Methods are marked for the main thread and the collections have no locking.
 */
package com.smart.app.jj.LookWorldShortVideo.infostream.newscard;

import android.content.Context;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.widget.FrameLayout;

import com.smart.app.jj.LookWorldShortVideo.infostream.AdSdKWrapper;
import com.smart.app.jj.LookWorldShortVideo.infostream.common.debug.DebugLogUtil;
import com.smart.app.jj.LookWorldShortVideo.infostream.common.util.CommonUtils;
import com.smart.app.jj.LookWorldShortVideo.infostream.entity.AdSdkNativeAd;
import com.smart.app.jj.LookWorldShortVideo.infostream.entity.ChannelBean;
import com.smart.app.jj.LookWorldShortVideo.infostream.newscard.cache.AdViewCacheEntry;
import com.smart.app.jj.LookWorldShortVideo.infostream.newscard.cache.WaitingAdCallBackEntry;
import com.smart.system.advertisement.AdBaseData;
import com.smart.system.advertisement.AdBaseView;
import com.smart.system.advertisement.AdPosition;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 广告SDK视图缓存池
 */
public class AdSdkViewCache {
    private static final String TAG = "AdSdkViewCache";

    // 缓存池的数量
    private final int AD_VIEW_CACHE_MAX_NUM;

    /**
     * cacheMax bounds recyclable entries only; entries whose canRecycle is false are never counted
     * or removed, so the list can grow past it while many ads are in use.
     */
    public AdSdkViewCache(int cacheMax) {
        AD_VIEW_CACHE_MAX_NUM = cacheMax;
    }

    @MainThread
    private @NonNull
    AdViewCacheEntry addViewCache(String channelCode, String channelId, String positionId, Object sourceObj, @Nullable AdBaseView adView, @Nullable AdSdkNativeAd adData, String extraData) {
        int cacheSize = mAdViewCache.size();
        DebugLogUtil.d(TAG, "addViewCache [添加到以展示缓存] channelId:" + channelId + ", adId:" + positionId + ", key:" + sourceObj + ", adView:" + adView + ", adData:" + adData + " cache size:" + cacheSize);

        // Appending puts the newest entry at the end, which is where getAdView and
        // destroyRecycledAdView start scanning.
        AdViewCacheEntry info = new AdViewCacheEntry(channelCode, channelId, positionId, sourceObj, adView, adData, extraData);
        mAdViewCache.add(info);
        return info;
    }

    /**
     * 缓存中超过限制的view，进行销毁
     */
    @MainThread
    private void destroyRecycledAdView() {
        // Scanning from the end keeps the first AD_VIEW_CACHE_MAX_NUM recyclable entries met,
        // which are the newest, and removing at i leaves the indexes still to visit unchanged.
        // E.g. with a limit of 2 and recyclable entries at 0, 1 and 3, entries 3 and 1 stay and 0
        // is destroyed.
        int i = mAdViewCache.size() - 1;
        int count = 0;
        for (; i >= 0; i--) {
            AdViewCacheEntry info = mAdViewCache.get(i);

            if (info.canRecycle) {
                count++;
                if (count > AD_VIEW_CACHE_MAX_NUM) {
                    //超过限制的view，进行销毁
                    if (info.adView != null) {
                        info.adView.onDestroy();
                    }
                    mAdViewCache.remove(i);
                }
            }
        }
        DebugLogUtil.d(TAG, "destroyRecycledAdView 缓存剩余：" + mAdViewCache.size() + ", mObjToAdView:" + mObjToAdView.size());
    }

    @MainThread
    public void destroy() {

        DebugLogUtil.d(TAG, "onDestroy 缓存剩余：" + mAdViewCache.size() + ", mObjToAdView:" + mObjToAdView.size());
        // Every view is detached from its parent before onDestroy, including ones still on screen;
        // afterwards both collections are empty and the cache can be filled again.
        int i = mAdViewCache.size() - 1;
        for (; i >= 0; i--) {

            AdViewCacheEntry info = mAdViewCache.get(i);

            AdBaseView adView = info.adView;
            if (adView != null) {
                CommonUtils.removeFromParent(adView);
                info.adView.onDestroy();
            }
        }
        mAdViewCache.clear();
        mObjToAdView.clear();
    }

    /**
     * 已展示广告的缓存
     */
    private ArrayList<AdViewCacheEntry> mAdViewCache = new ArrayList<>();
    /**
     * Tag of the slot showing an entry mapped to that entry; recycleAdView uses it to find what to
     * release.
     */
    private HashMap<Object, AdViewCacheEntry> mObjToAdView = new HashMap<>();

    /**
     * 获取广告View
     *
     * @param context      上下文
     * @param channelInfo  频道信息
     * @param channelCode  广告位标识
     * @param channelId    频道id
     * @param adId         广告id
     * @param adViewTag    视图标识
     * @param canCacheView 是否可以缓存View
     * @param width        宽
     * @param height       高
     * @param callBack     回调
     */
    @MainThread
    public void getAdView(Context context, final ChannelBean channelInfo, final String channelCode, final String channelId, final String adId, final Object adViewTag, boolean canCacheView, final int width, final int height, final @NonNull WaitingAdCallBackEntry callBack) {
        // 从缓存中获取广告View，只检查最近一个匹配的缓存项
        AdViewCacheEntry cache = null;
        // The first entry for which equals(channelId, adId, adViewTag) holds ends the loop even
        // when it is unusable, so an older match is never tried and an unusable one falls through
        // to a fresh load. canRecycle is not checked here.
        for (int i = mAdViewCache.size() - 1; i >= 0; i--) {
            AdViewCacheEntry info = mAdViewCache.get(i);
            // 从缓存池中寻找对应的 view
            if (info.equals(channelId, adId, adViewTag)) {
                // 判断广告是否还可用：view不为空且有子view，或者有广告数据
                FrameLayout adView = info.adView;
                // && binds tighter than ||, so this reads as (view present with children) or data
                // present.
                if (adView != null && adView.getChildCount() != 0 || info.adData != null) {
                    cache = info;
                }
                break;
            }
        }

        if (cache != null) {
            final AdViewCacheEntry adCacheEntry = cache;
            AdBaseView adView = null;
            if (adCacheEntry.adView != null) {
                adView = adCacheEntry.adView;
            }
            AdSdkNativeAd adData = null;
            if (adCacheEntry.adData != null) {
                adData = adCacheEntry.adData;
            }

            // When an entry has both a view and data, the view is offered and the data is ignored.
            if (adView != null) {
                DebugLogUtil.d(TAG, "getAdView [从已展示缓存获取] channelId:" + channelId + ", adId:" + adId + ", key:" + adViewTag + ", adView:" + adView);
                //尝试复用缓存中的view，展示出去
                boolean tryToShow = callBack.onLoadSuccess(adView);
                // If the callback declines, the entry keeps its canRecycle value and no mapping is
                // added.
                if (tryToShow) {
                    // 广告视图渲染到界面成功后
                    // 标记此view已经被使用
                    adCacheEntry.canRecycle = false;
                    adView.setShowedOnScreen(true);

                    //维护到 obj -> adEntry 的映射
                    mObjToAdView.put(adViewTag, adCacheEntry);
                }
            } else if (adData != null) {
                DebugLogUtil.d(TAG, "getAdView [从已展示缓存获取] channelId:" + channelId + ", adId:" + adId + ", key:" + adViewTag + ", adView:" + adView);
                //尝试复用缓存中的广告数据，展示出去
                boolean tryToShow = callBack.onLoadSuccess(adData);
                if (tryToShow) {
                    // 广告视图渲染到界面成功后
                    // 标记此广告已经被使用
                    adCacheEntry.canRecycle = false;
                    adData.setShowedOnScreen(true);

                    //维护到 obj -> adEntry 的映射
                    mObjToAdView.put(adViewTag, adCacheEntry);
                }
            }
        } else {// 缓存中找不到有效可用的广告了
            DebugLogUtil.d(TAG, "getAdView [从广告SDK获取]<START> channelId:" + channelId + ", adId:" + adId + ", key:" + adViewTag + ", w:" + width);
            // Requests one ad at the given width and height; the result arrives either as ready
            // views or as raw data, which is wrapped in AdSdkNativeAd with the channel info.
            AdSdKWrapper.getInstance().loadListAd(context, channelCode, adId, 1, canCacheView, new AdSdKWrapper.ListAdCallback() {
                @Override
                public void loadAdSuccess(List<AdBaseView> reqAdNum) {
                    DebugLogUtil.d(TAG, "loadListAd end reqAdNum:" + reqAdNum);
                    // Only the first item is used; a null result means nothing is shown or cached.
                    AdBaseView adView = CommonUtils.getListIndex(reqAdNum, 0);
                    DebugLogUtil.d(TAG, "getAdView [从广告SDK获取]<END> channelId:" + channelId + ", adId:" + adId + ", key:" + adViewTag + ", w:" + width + ", AdView:" + adView);

                    // 广告加载成功，等待渲染到列表中
                    if (adView != null) {
                        boolean tryToShow = callBack.onLoadSuccess(adView);
                        // The shown flag follows the callback's answer, whether true or false.
                        adView.setShowedOnScreen(tryToShow);

                        if (tryToShow) {
                            // 广告View添加到已展示的缓存中，可供复用
                            AdViewCacheEntry entry = addViewCache(channelCode, channelId, adId, adViewTag, adView, null, null);
                            // 存储映射关系，方便回收
                            mObjToAdView.put(adViewTag, entry);
                            //销毁并限制个数
                            destroyRecycledAdView();
                        } else {
                            // A view the callback rejected is destroyed at once and never enters
                            // the cache.
                            adView.onDestroy();
                        }
                    }
                }

                @Override
                public void loadAdSuccess(List<AdBaseData> reqAdNum, List<AdBaseView> adViews) {
                    DebugLogUtil.d(TAG, "loadListAd end reqAdNum:" + reqAdNum);
                    AdBaseData adData = CommonUtils.getListIndex(reqAdNum, 0);
                    DebugLogUtil.d(TAG, "getAdView [从广告SDK获取]<END> channelId:" + channelId + ", adId:" + adId + ", key:" + adViewTag + ", w:" + width + ", adData:" + adData);

                    // 广告加载成功，等待渲染到列表中
                    if (adData != null) {
                        AdSdkNativeAd nativeAd = new AdSdkNativeAd(channelInfo, adData);
                        boolean tryToShow = callBack.onLoadSuccess(nativeAd);
                        // A rejected nativeAd is not cached; only accepted ones reach
                        // addViewCache.
                        adData.setShowedOnScreen(tryToShow);

                        if (tryToShow) {
                            // 广告数据添加到已展示的缓存中，可供复用
                            AdViewCacheEntry entry = addViewCache(channelCode, channelId, adId, adViewTag, null, nativeAd, null);
                            // 存储映射关系，方便回收
                            mObjToAdView.put(adViewTag, entry);
                            //销毁并限制个数
                            destroyRecycledAdView();
                        }
                    }
                }

                @Override
                public void removeView(AdBaseView adBaseView) {

                }
            }, new AdPosition.Builder()
                    .setWidth(width)
                    .setHeight(height)
                    .build());
        }
    }

    /**
     * Called when the slot with this tag stops showing its ad: the mapping goes and the entry
     * becomes eligible for trimming, yet it stays in mAdViewCache and getAdView can still match
     * it. An unknown tag is ignored, and trimming itself only runs after the next accepted load.
     */
    @MainThread
    public void recycleAdView(Object adViewTag) {
        AdViewCacheEntry entry = mObjToAdView.remove(adViewTag);
        if (entry != null) {
            entry.canRecycle = true;
        }
    }
}
