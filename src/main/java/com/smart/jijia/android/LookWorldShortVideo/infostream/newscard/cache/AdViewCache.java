package com.smart.jijia.android.LookWorldShortVideo.infostream.newscard.cache;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.MainThread;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.smart.jijia.android.LookWorldShortVideo.infostream.AdSdKWrapper;
import com.smart.jijia.android.LookWorldShortVideo.infostream.SmartInfoStream;
import com.smart.jijia.android.LookWorldShortVideo.infostream.common.debug.DebugLogUtil;
import com.smart.jijia.android.LookWorldShortVideo.infostream.entity.NewsCardItemAd;
import com.smart.system.advertisement.AdBaseView;
import com.smart.system.advertisement.AdPosition;

import java.util.ArrayList;
import java.util.List;

/**
 * 信息流列表广告缓存
 * Keeps the SDK ad view loaded for each ad place item of the lists, so an item scrolled out and
 * back shows the same ad instead of loading a new one. Items that wait for an ad sit in the
 * waiting queue until the ad arrives or their holder leaves the screen. Main thread only.
 */
public class AdViewCache {
    private static final String TAG = "AdViewCache";

    /**
     * 最多保留的未在展示中的广告数，超出时销毁最早的
     */
    private static final int AD_VIEW_CACHE_MAX_NUM = 10;

    private static volatile AdViewCache sInstance;

    /**
     * 已加载的广告，最早的在前
     */
    private final ArrayList<AdViewCacheEntry> mAdViewCache = new ArrayList<>();

    /**
     * 等待广告返回的列表项
     */
    private final ArrayList<WaitingAdCallBackEntry> mWaitingAdViewQueue = new ArrayList<>();

    /**
     * 正在请求广告的列表项，同一项不重复请求
     */
    private final ArrayList<NewsCardItemAd> mRequestingItems = new ArrayList<>();

    private final Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * 请求广告前的延时，毫秒
     */
    private long mRequestAdDelay = 0;

    private AdViewCache() {
    }

    public static AdViewCache getInstance() {
        if (sInstance == null) {
            synchronized (AdViewCache.class) {
                if (sInstance == null) {
                    sInstance = new AdViewCache();
                }
            }
        }
        return sInstance;
    }

    /**
     * Name of the activity the context belongs to (class and instance), or the context's class
     * name when it belongs to none. An ad view is only reused in the activity it was made in.
     */
    public static String getActivityCtxName(Context context) {
        Context ctx = context;
        while (ctx instanceof ContextWrapper && !(ctx instanceof Activity)) {
            Context base = ((ContextWrapper) ctx).getBaseContext();
            if (base == null || base == ctx) {
                break;
            }
            ctx = base;
        }
        if (ctx instanceof Activity) {
            return ctx.getClass().getName() + "@" + Integer.toHexString(System.identityHashCode(ctx));
        }
        return context != null ? context.getClass().getName() : null;
    }

    /**
     * Logs the view tree of an ad view, one line per view, with level as the depth prefix.
     */
    public static void printAllChildViews(String tag, AdBaseView adView, String level) {
        if (DebugLogUtil.isLogcatEnable()) {
            printViewTree(tag, adView, level);
        }
    }

    private static void printViewTree(String tag, View view, String level) {
        if (view == null) {
            return;
        }
        DebugLogUtil.d(TAG, tag + " [" + level + "] " + view.getClass().getName() + ", visibility:" + view.getVisibility()
                + ", w:" + view.getWidth() + ", h:" + view.getHeight());
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printViewTree(tag, group.getChildAt(i), level + "-" + i);
            }
        }
    }

    public void setRequestAdDelay(long delay) {
        DebugLogUtil.d(TAG, "setRequestAdDelay " + delay);
        mRequestAdDelay = delay;
    }

    /**
     * Hands the item its cached ad when one was loaded for it in the same activity; otherwise the
     * item waits in the queue and one ad is requested for it (after the request delay).
     */
    @MainThread
    public void getAdView(Context context, final String posId, final String channelId, final String adPlaceId,
                          final NewsCardItemAd item, boolean darkMode, final AdPosition adPosition,
                          final WaitingAdCallBackEntry waitingEntry) {
        final String activityCtxName = getActivityCtxName(context);
        AdViewCacheEntry cacheEntry = findCacheEntry(channelId, adPlaceId, item);
        if (cacheEntry != null && cacheEntry.adView != null && TextUtils.equals(cacheEntry.extra, activityCtxName)) {
            DebugLogUtil.d(TAG, "getAdView [从缓存获取] channelId:" + channelId + ", adPlaceId:" + adPlaceId + ", item:" + item);
            if (waitingEntry.onLoadSuccess(cacheEntry.adView)) {
                cacheEntry.canRecycle = false;
                cacheEntry.adView.setShowedOnScreen(true);
            }
            return;
        }
        if (cacheEntry != null) {
            // made in another activity, it cannot be shown here
            releaseEntry(cacheEntry);
        }

        mWaitingAdViewQueue.remove(waitingEntry);
        mWaitingAdViewQueue.add(waitingEntry);

        if (!SmartInfoStream.canLoadAdFromSDK() || TextUtils.isEmpty(adPlaceId)) {
            DebugLogUtil.d(TAG, "getAdView can not load ad, adPlaceId:" + adPlaceId);
            return;
        }
        if (mRequestingItems.contains(item)) {
            DebugLogUtil.d(TAG, "getAdView [请求中] item:" + item);
            return;
        }
        mRequestingItems.add(item);

        final Context ctx = context;
        final boolean dark = darkMode;
        Runnable request = new Runnable() {
            @Override
            public void run() {
                requestAd(ctx, posId, channelId, adPlaceId, item, dark, adPosition, activityCtxName);
            }
        };
        if (mRequestAdDelay > 0) {
            mHandler.postDelayed(request, mRequestAdDelay);
        } else {
            request.run();
        }
    }

    private void requestAd(Context context, final String posId, final String channelId, final String adPlaceId,
                           final NewsCardItemAd item, boolean darkMode, AdPosition adPosition, final String activityCtxName) {
        DebugLogUtil.d(TAG, "requestAd [从广告SDK获取]<START> channelId:" + channelId + ", adPlaceId:" + adPlaceId
                + ", item:" + item + ", darkMode:" + darkMode);
        AdSdKWrapper.getInstance().loadListAd(context, posId, adPlaceId, 1, false, new AdSdKWrapper.ListAdCallback() {
            @Override
            public void loadAdSuccess(List<AdBaseView> adViews) {
                mRequestingItems.remove(item);
                AdBaseView adView = (adViews == null || adViews.isEmpty()) ? null : adViews.get(0);
                DebugLogUtil.d(TAG, "requestAd [从广告SDK获取]<END> channelId:" + channelId + ", adPlaceId:" + adPlaceId
                        + ", item:" + item + ", adView:" + adView);
                if (adView == null) {
                    return;
                }
                AdViewCacheEntry cacheEntry = new AdViewCacheEntry(posId, channelId, adPlaceId, item, adView, null, activityCtxName);
                cacheEntry.canRecycle = true;
                mAdViewCache.add(cacheEntry);

                WaitingAdCallBackEntry waitingEntry = findWaitingEntry(channelId, adPlaceId, item);
                if (waitingEntry != null) {
                    mWaitingAdViewQueue.remove(waitingEntry);
                    boolean shown = waitingEntry.onLoadSuccess(adView);
                    cacheEntry.canRecycle = !shown;
                    adView.setShowedOnScreen(shown);
                }
                destroyRecycledAdView();
            }
        }, adPosition);
    }

    /**
     * Takes the entry out of the waiting queue; the ad already loaded for its item, if any, is no
     * longer on screen and may be recycled.
     */
    @MainThread
    public void removeWaitingAdViewQueue(@Nullable WaitingAdCallBackEntry waitingEntry) {
        if (waitingEntry == null) {
            return;
        }
        mWaitingAdViewQueue.remove(waitingEntry);
        AdViewCacheEntry cacheEntry = findCacheEntry(waitingEntry.mChannelId, waitingEntry.mAdPlaceId, waitingEntry.mNewsCardItemAd);
        if (cacheEntry != null) {
            cacheEntry.canRecycle = true;
        }
        destroyRecycledAdView();
    }

    /**
     * 释放某一项的广告(广告被用户关闭)
     */
    @MainThread
    public void releaseViewCache(String channelId, String adPlaceId, NewsCardItemAd item) {
        for (int i = mAdViewCache.size() - 1; i >= 0; i--) {
            AdViewCacheEntry cacheEntry = mAdViewCache.get(i);
            if (cacheEntry.equals(channelId, adPlaceId, item)) {
                releaseEntry(cacheEntry);
            }
        }
    }

    /**
     * 释放频道某一广告位的全部广告(列表被刷新)
     */
    @MainThread
    public void releaseAllAdView(String channelId, String adPlaceId) {
        DebugLogUtil.d(TAG, "releaseAllAdView channelId:" + channelId + ", adPlaceId:" + adPlaceId);
        for (int i = mAdViewCache.size() - 1; i >= 0; i--) {
            AdViewCacheEntry cacheEntry = mAdViewCache.get(i);
            if (TextUtils.equals(cacheEntry.channelId, channelId) && TextUtils.equals(cacheEntry.adId, adPlaceId)) {
                releaseEntry(cacheEntry);
            }
        }
        for (int i = mWaitingAdViewQueue.size() - 1; i >= 0; i--) {
            WaitingAdCallBackEntry waitingEntry = mWaitingAdViewQueue.get(i);
            if (TextUtils.equals(waitingEntry.mChannelId, channelId) && TextUtils.equals(waitingEntry.mAdPlaceId, adPlaceId)) {
                mWaitingAdViewQueue.remove(i);
            }
        }
    }

    /**
     * 释放全部广告
     */
    @MainThread
    public void releaseAllAdView() {
        DebugLogUtil.d(TAG, "releaseAllAdView size:" + mAdViewCache.size() + ", waiting:" + mWaitingAdViewQueue.size());
        for (int i = mAdViewCache.size() - 1; i >= 0; i--) {
            releaseEntry(mAdViewCache.get(i));
        }
        mAdViewCache.clear();
        mWaitingAdViewQueue.clear();
        mRequestingItems.clear();
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Keeps the newest AD_VIEW_CACHE_MAX_NUM ads that are not on screen and destroys older ones.
     */
    private void destroyRecycledAdView() {
        int count = 0;
        for (int i = mAdViewCache.size() - 1; i >= 0; i--) {
            AdViewCacheEntry cacheEntry = mAdViewCache.get(i);
            if (cacheEntry.canRecycle) {
                count++;
                if (count > AD_VIEW_CACHE_MAX_NUM) {
                    releaseEntry(cacheEntry);
                }
            }
        }
        DebugLogUtil.d(TAG, "destroyRecycledAdView 缓存剩余：" + mAdViewCache.size());
    }

    private void releaseEntry(AdViewCacheEntry cacheEntry) {
        mAdViewCache.remove(cacheEntry);
        AdBaseView adView = cacheEntry.adView;
        if (adView != null) {
            ViewGroup parent = (ViewGroup) adView.getParent();
            if (parent != null) {
                parent.removeView(adView);
            }
            adView.onDestroy();
        }
    }

    @Nullable
    private AdViewCacheEntry findCacheEntry(String channelId, String adPlaceId, Object item) {
        for (int i = mAdViewCache.size() - 1; i >= 0; i--) {
            AdViewCacheEntry cacheEntry = mAdViewCache.get(i);
            if (cacheEntry.equals(channelId, adPlaceId, item)) {
                return cacheEntry;
            }
        }
        return null;
    }

    /**
     * The newest item waiting for this ad place.
     */
    @Nullable
    private WaitingAdCallBackEntry findWaitingEntry(String channelId, String adPlaceId, NewsCardItemAd item) {
        for (int i = mWaitingAdViewQueue.size() - 1; i >= 0; i--) {
            WaitingAdCallBackEntry waitingEntry = mWaitingAdViewQueue.get(i);
            if (waitingEntry.mNewsCardItemAd == item && TextUtils.equals(waitingEntry.mChannelId, channelId)
                    && TextUtils.equals(waitingEntry.mAdPlaceId, adPlaceId)) {
                return waitingEntry;
            }
        }
        return null;
    }
}
