/*
 * Keeps content elements per content position id so a news card can reuse one instead of loading a
 * new one. preload() starts one load per id, skipping it if a load is running, one started within
 * 10 seconds, or a preload is already held; a 30-second timer gives up on slow loads. A successful
 * load is parked in mPreloads until getEntryElement() hands it to a card. Cards return elements
 * through recycleEntryElement() into mUsedCache, and getEntryElement() checks that cache first.
 * All maps are plain HashMaps, so calls are expected on the main thread, and destroy() releases
 * every loaded element.
 */
package com.smart.jijia.android.LookWorldShortVideo.infostream.newscard.cache;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.support.annotation.MainThread;
import android.support.annotation.Nullable;

import com.bytedance.sdk.dp.IDPElement;
import com.smart.jijia.android.LookWorldShortVideo.infostream.common.debug.DebugLogUtil;
import com.smart.jijia.android.LookWorldShortVideo.infostream.common.util.CommonUtils;
import com.smart.jijia.android.LookWorldShortVideo.infostream.entity.IEntryElement;
import com.smart.jijia.android.LookWorldShortVideo.infostream.entity.NewsEntry;
import com.smart.system.infostream.ui.newscard.entryWidget.TTEntryElementImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class EntryElementCache {
    private static final String TAG = "EntryElementCache";
    //最大数量
    private static final int MAX_NUM = 5;

    //持有的全部 IEntryElement
    private List<IEntryElement> mAllEntryElement = new ArrayList<>();
    //已经使用的缓存
    private HashMap<Long, List<IEntryElement>> mUsedCache = new HashMap<>();
    //预加载数据
    private HashMap<Long, IEntryElement> mPreloads = new HashMap<>();
    //记录当前请求的状态
    private HashMap<Long, ReqParams> mReqStatusMap = new HashMap<>();
    /**
     * Runs the preload timeout on the main thread, the same thread as the load callbacks.
     */
    private Handler mH = new Handler(Looper.getMainLooper());


    public static interface LoadEntryCallback extends com.smart.system.infostream.ui.newscard.entryWidget.IEntryElement.LoadEntryCallback {

        void onSuccess(IDPElement ksNativeAd);

        void onError(int code, String msg);
    }

    /**
     * 放入数据
     */
    private void putEntryElementToMap(long ttContentPosId, IEntryElement ksFeedAd,
            HashMap<Long, List<IEntryElement>> map) {
        // Creates the id's list on first use so callers can always append.
        List<IEntryElement> list = map.get(ttContentPosId);
        if (list == null) {
            list = new ArrayList<>();
            map.put(ttContentPosId, list);
        }
        list.add(ksFeedAd);
    }

    /**
     * mReqStatusMap is not cleared here, so running-request flags and cooldown times carry over.
     */
    public void destroy() {
        for (int i = 0; i < mAllEntryElement.size(); i++) {
            mAllEntryElement.get(i).destroy();
        }
        mAllEntryElement.clear();
        mUsedCache.clear();
        mPreloads.clear();
    }

    /**
     * 获取可用的 IEntryElement，依次查找已绑定的、可刷新的和预加载的
     */
    @MainThread
    public @Nullable
    IEntryElement getEntryElement(NewsEntry ksEntry) {
        long ttContentPosId = ksEntry.getContentPosId();
        List<IEntryElement> list = mUsedCache.get(ttContentPosId);

        // Lookup order: the element already bound to this exact entry, then any element of the id
        // if the entry can refresh its view, then the preload.
        if (!CommonUtils.isEmpty(list)) {
            // 已经绑定了
            IEntryElement finalKsEntry = null;
            for (int i = 0; i < list.size(); i++) {
                final IEntryElement ttEntryElementImpl = list.get(i);
                // Compares by identity, so only the same NewsEntry object counts as already bound.
                if (ksEntry == ttEntryElementImpl.getNewsEntry()) {
                    finalKsEntry = ttEntryElementImpl;
                    break;
                }
            }
            if (finalKsEntry != null) {
                //之前绑定的。直接拿来用
                finalKsEntry.setNewsEntry(ksEntry);
                DebugLogUtil.d(TAG, "getEntryElement " + "之前绑定的 : " + ksEntry + ", " + finalKsEntry);
                return finalKsEntry;
            } else {
                boolean supp = ksEntry.supportRefreshView();
                if (supp) {
                    // 不是之前绑定的。这里取出来。支持刷新了就走这里
                    finalKsEntry = list.remove(0);
                    finalKsEntry.refresh();
                    finalKsEntry.setNewsEntry(ksEntry);
                    DebugLogUtil.d(TAG, "getEntryElement " + "非之前绑定的, 但是支持刷新，可以刷新后再使用 : " + ksEntry + ", " + finalKsEntry);
                    return finalKsEntry;
                }
            }
        }
        //看看是否有预加载的
        IEntryElement finalKsEntry = mPreloads.get(ttContentPosId);
        // A preload without an element is not handed out and stays in mPreloads, which also keeps
        // preload() returning early for this id.
        if (finalKsEntry == null || finalKsEntry.getElement() == null) {
            DebugLogUtil.d(TAG, "getEntryElement " + "无内容 : " + ksEntry + ", finalKsEntry：" + finalKsEntry);
            return null;
        }
        // Removed so the same preload is never given to two cards.
        mPreloads.remove(ttContentPosId);
        finalKsEntry.setNewsEntry(ksEntry);
        DebugLogUtil.d(TAG, "getEntryElement " + "从预加载缓存中获取 : " + ksEntry + ", " + finalKsEntry);
        return finalKsEntry;
    }

    /**
     * 预加载
     */
    @MainThread
    public void preload(Context context, String scene, final long ttContentPosId) {
        final ReqParams reqParams = mReqStatusMap.get(ttContentPosId);
        final long curTime = SystemClock.elapsedRealtime();
        if (reqParams != null) {
            if (reqParams.isReq) {
                DebugLogUtil.d(TAG, "preload" + ".loadEntryElement. " + "正在预加载 return: " + ttContentPosId);
                return;
            } else {
                // Example: a load started at 100000 ms elapsed time and finished; a call at 105000
                // ms differs by 5000 ≤ 10000 and returns, while a call at 111000 ms proceeds.
                if (Math.abs(curTime - reqParams.lastReqTime) <= 10 * 1000) {
                    //频繁请求
                    DebugLogUtil.d(TAG, "preload" + ".loadEntryElement. " + "频繁请求 return: " + ttContentPosId);
                    return;
                }
            }
        }
        if (mPreloads.containsKey(ttContentPosId)) {
            //已经预加载
            DebugLogUtil.d(TAG, "preload" + ".loadEntryElement. " + "已经预加载 return: " + ttContentPosId);
            return;
        }
        DebugLogUtil.d(TAG, "preload" + ".loadEntryElement. " + "ttContentPosId " + ttContentPosId);

        final TTEntryElementImpl entryElementImpl = new TTEntryElementImpl(scene, scene, ttContentPosId);
        final ReqParams newReqParams = new ReqParams(true, curTime);
        // Marked as running before the load starts, so any call made meanwhile returns at the
        // isReq check.
        mReqStatusMap.put(ttContentPosId, newReqParams);
        // If no callback arrives within 30 seconds, clears the running flag and destroys the
        // element, which was never added to any list.
        final Runnable r = new Runnable() {
            @Override
            public void run() {
                DebugLogUtil.d(TAG, "preload.loadEntryElement. " + "30秒还未返回状态 " + ttContentPosId);
                newReqParams.isReq = false;
                entryElementImpl.destroy();
            }
        };
        mH.postDelayed(r, 30 * 1000);
        entryElementImpl.loadEntryElement(context, new LoadEntryCallback() {
            @Override
            public void onSuccess(IDPElement ksNativeAd) {
                long time = SystemClock.elapsedRealtime() - curTime;
                DebugLogUtil.d(TAG, "preload" + ".loadEntryElement." + "onEntryLoad(" + "请求成功" + ") " + ksNativeAd + ", contentPosId:" + ttContentPosId + ", " + "用时：" + time);
                newReqParams.isReq = false;
                // Cancels the timeout so a finished element is not destroyed later.
                mH.removeCallbacks(r);
                // Added to mAllEntryElement even without content so destroy() still releases it;
                // only a non-null result becomes a preload.
                mAllEntryElement.add(entryElementImpl);
                if (ksNativeAd != null) {
                    mPreloads.put(ttContentPosId, entryElementImpl);
                }
            }

            @Override
            public void onError(int code, String msg) {
                long time = SystemClock.elapsedRealtime() - curTime;
                DebugLogUtil.d(TAG, "preload" + ".loadEntryElement." + "onError(" + "请求失败" + ") " + code + ", msg:" + msg + ", contentPosId:" + ttContentPosId + ", " + "用时：" + time);
                // lastReqTime stays at the request start, so the 10-second cooldown is measured
                // from when the load began.
                newReqParams.isReq = false;
                mH.removeCallbacks(r);
                entryElementImpl.destroy();
            }
        });
    }

    /**
     * 释放
     */
    @MainThread
    public void recycleEntryElement(NewsEntry ksEntry, IEntryElement ttEntryElement) {
        long ttContentPosId = ksEntry.getContentPosId();
        DebugLogUtil.d(TAG, "recycleEntryElement : " + ksEntry + ", " + ttEntryElement);
        boolean supp = ksEntry.supportRefreshView();
        // Only entries that cannot refresh their view trigger the size check and eviction.
        if (!supp) {
            //非复用的话移除

            IEntryElement removeKsNativeAdExt = null;
            Long key = null;
            Set<Map.Entry<Long, List<IEntryElement>>> entrySet = mUsedCache.entrySet();
            int sum = 0;
            for (Map.Entry<Long, List<IEntryElement>> entry : entrySet) {
                Long key1 = entry.getKey();
                List<IEntryElement> value = entry.getValue();
                // Sums elements across every id, not just this one.
                sum += value.size();
                for (int i = 0; i < value.size(); i++) {
                    IEntryElement ksNativeAdExt = value.get(i);
                    // Scans all lists for the element with the smallest last-use time and
                    // remembers its id.
                    if (removeKsNativeAdExt == null) {
                        removeKsNativeAdExt = ksNativeAdExt;
                        key = key1;
                    } else {
                        // Keeps the element with the smallest last-use time; on equal times the
                        // first one found stays chosen.
                        if (removeKsNativeAdExt.getLastUseTime() > ksNativeAdExt.getLastUseTime()) {
                            removeKsNativeAdExt = ksNativeAdExt;
                            key = key1;
                        }
                    }
                }
            }

            if (sum >= MAX_NUM) {
                if (removeKsNativeAdExt != null && key != null) {
                    // Eviction takes the element out of both the used cache and the master list
                    // before destroying it, so destroy() never touches it again.
                    mUsedCache.get(key).remove(removeKsNativeAdExt);
                    mAllEntryElement.remove(removeKsNativeAdExt);
                    removeKsNativeAdExt.destroy();
                }
            }
        }

        // The element is added in every case, and its timestamp becomes the age the next eviction
        // scan compares.
        putEntryElementToMap(ttContentPosId, ttEntryElement, mUsedCache);
        ttEntryElement.setLastUseTime(SystemClock.elapsedRealtime());
    }

    /**
     * Mutable record shared between mReqStatusMap and the load callbacks, which update isReq in
     * place.
     */
    private static class ReqParams {

        boolean isReq;
        long lastReqTime;

        public ReqParams(boolean isReq, long lastReqTime) {
            this.isReq = isReq;
            this.lastReqTime = lastReqTime;
        }
    }
}
