/*
 * Supplies entry widgets to news list items from three pools: a preload pool keyed by provider
 * name and content position id, a map of widgets currently bound to a NewsEntry, and an
 * insertion-ordered recycle map capped at MAX_NUM. getEntryWidget serves an entry from the recycle
 * map, else from the preload pool, then tops the pool up through checkPreloadWidget, which starts
 * loads in preloadWidget. recycleEntryWidget moves a bound widget back to the recycle map, and
 * destroy releases the widgets in all three pools.
 */
package com.smart.system.infostream.ui.newscard.entryWidget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.support.annotation.MainThread;
import android.support.annotation.Nullable;

import com.bytedance.sdk.dp.IDPElement;
import com.smart.system.commonlib.AppUtils;
import com.smart.system.commonlib.module.console.Console;
import com.smart.jijia.android.LookWorldShortVideo.infostream.common.debug.DebugLogUtil;
import com.smart.jijia.android.LookWorldShortVideo.infostream.entity.NewsEntry;
import com.smart.system.infostream.ks.KsSDKInitUtil;
import com.smart.system.infostream.tt.DPHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map.Entry;

public class NewsCardEntryWidgetManager {
	
	private static final int MAX_NUM = 5;
	private static final String TAG = "EntryWidget";
	private String mPosId;
	/**
	 * Insertion-ordered, so the first entry is the oldest recycled one and is the one evicted in
	 * recycleEntryWidget.
	 */
	private LinkedHashMap<NewsEntry, IEntryElement> mRecycledWidgets = new LinkedHashMap<>();
	private HashMap<NewsEntry, IEntryElement> mObjToAdView = new HashMap<>();
	/**
	 * Provider name, then content position id, then loaded widgets waiting to be used; lists are
	 * appended at the end and taken from index 0.
	 */
	private HashMap<String, LinkedHashMap<Long, List<IEntryElement>>> mPreloadWidgets = new HashMap<>();
	
	/**
	 * Keyed by request id; an entry with isReq true blocks another load with the same id until
	 * success, error or the 30-second timeout clears it.
	 */
	private HashMap<String, ReqParams> mReqStatusMap = new HashMap<>();
	private Handler mHandler = new Handler(Looper.getMainLooper());

	public NewsCardEntryWidgetManager(String posId) {
		this.mPosId = posId;
	}
	
	private static class ReqParams{
		boolean isReq;	//是否正在请求
		long lastReqTime;
		public ReqParams(boolean isReq, long lastReqTime) {
			this.isReq = isReq;
			this.lastReqTime = lastReqTime;
		}
	}
	
	private void preloadWidget(Context context, String scene, String reqId, String entryCP, long codeId) {

		DebugLogUtil.d(TAG, "preloadWidget[%s] reqId:%s, CP[%s], codeId:%s",
				scene, reqId, entryCP, codeId);

		ReqParams reqParams = mReqStatusMap.get(reqId);
		long curTime = SystemClock.elapsedRealtime();
		if(reqParams != null && reqParams.isReq){
			DebugLogUtil.d(TAG, "preloadWidget[%s] reqId:%s 正在请求... codeId[%d] return: ",
					scene, reqId, codeId);
			return;
		}

		// Chooses the implementation by provider string, and only when that SDK is supported; any
		// other value yields null, so nothing is loaded or marked in progress.
		final IEntryElement entryWidget = "kuaishou".equals(entryCP) && KsSDKInitUtil.getInstance().isSupportKsSDK()
				? new KsEntryElementImpl(mPosId, reqId, codeId)
				: "chuanshanjia".equals(entryCP) && DPHolder.getInstance().isSupportDpSdk()
				? new TTEntryElementImpl(mPosId, reqId, codeId) : null;
		if (entryWidget == null) {
			DebugLogUtil.d(TAG, "preloadWidget[%s] reqId:%s, CP[%s], codeId[%d] 参数不合法 or 未集成相关SDK return",
					scene, reqId, entryCP, codeId);
			return;
		}

		ReqParams newReqStatus = new ReqParams(true, curTime);
		mReqStatusMap.put(reqId, newReqStatus);


		// If neither callback arrives within 30 s, the request stops counting as in progress and
		// the widget is destroyed; each callback removes this runnable first.
		final Runnable timeOutAction = new Runnable() {
			@Override
			public void run() {
				DebugLogUtil.d(TAG, "preloadWidget[%s] reqId:%s, CP[%s], codeId[%d] 30秒还未返回状态 ",
						scene, reqId, entryCP, codeId);
				newReqStatus.isReq = false;
				entryWidget.destroy();
			}
		};
		mHandler.postDelayed(timeOutAction, 30 * 1000L);

		entryWidget.loadEntryElement(context, new IEntryElement.LoadEntryCallback() {
			@Override
			public void onSuccess(IDPElement entryElement) {
				long useTime = SystemClock.elapsedRealtime() - curTime;
				DebugLogUtil.d(TAG, "preloadWidget[%s].onSuccess(请求成功) reqId:%s, CP[%s], codeId[%d], idpElement:%s, 用时：%d",
						scene, reqId, entryCP, codeId, entryElement, useTime);
				newReqStatus.isReq = false;
				mHandler.removeCallbacks(timeOutAction);

				// Only successful loads enter the preload pool; on error the widget is simply
				// dropped.
				setPreloadWidget(entryCP, codeId, entryWidget);
								
				if(DebugLogUtil.isLogcatEnable()) Console.log("[穿山甲小视频入口] %d 请求成功", codeId);
				
				printPreloadWidgets();
			}

			@Override
			public void onError(int errorCode, String msg) {
				long useTime = SystemClock.elapsedRealtime() - curTime;				
				DebugLogUtil.d(TAG, "preloadWidget[%s].onError(请求失败) reqId:%s, CP[%s], codeId[%d], errorCode:%d msg:%s, 用时：%d",
						scene, reqId, entryCP, codeId, errorCode, msg, useTime);
				newReqStatus.isReq = false;
				mHandler.removeCallbacks(timeOutAction);
				
				if(DebugLogUtil.isLogcatEnable()) Console.log("[穿山甲小视频入口] %d 请求失败%d, %s", codeId, errorCode, msg);
			}
		});

	}
	
	private void printPreloadWidgets(){
		DebugLogUtil.d(TAG, "\n\n");
		DebugLogUtil.d(TAG, "****************预加载缓存池**************** <start>");
		Iterator<Entry<String, LinkedHashMap<Long, List<IEntryElement>>>> iter1 = mPreloadWidgets.entrySet().iterator();
		while (iter1.hasNext()) {
			Entry<String, LinkedHashMap<Long, List<IEntryElement>>> entry1 = iter1.next();
			String entryCP = entry1.getKey();
			LinkedHashMap<Long, List<IEntryElement>> entry1Value = entry1.getValue();
			
			if(entry1Value == null || entry1Value.isEmpty()){
				DebugLogUtil.d(TAG, "预加载缓存池--> CP[%s] 无内容", entryCP);
			}else{				
				Iterator<Entry<Long, List<IEntryElement>>> iter2 = entry1Value.entrySet().iterator();
				while (iter2.hasNext()) {
					Entry<Long, List<IEntryElement>> entry2  = iter2.next();
					Long codeId = entry2.getKey();
					List<IEntryElement> entry2Value = entry2.getValue();						
					DebugLogUtil.d(TAG, "预加载缓存池--> CP[%s], codeId[%s] widget:%s", entryCP, codeId, entry2Value);
				}
			}
		}
		DebugLogUtil.d(TAG, "****************预加载缓存池**************** <end>");
		DebugLogUtil.d(TAG, "\n\n");
	}
	
	/**
	 * Creates missing levels on demand and appends, so widgets for one id are handed out oldest
	 * first.
	 */
	private void setPreloadWidget(String entryCp, Long contentPosID, IEntryElement widget){
		//第一级
		LinkedHashMap<Long, List<IEntryElement>> entry1 = mPreloadWidgets.get(entryCp);
		if(entry1 == null){
			entry1 = new LinkedHashMap<>();
			mPreloadWidgets.put(entryCp, entry1);
		}
		
		//第二级
		List<IEntryElement> entry2 = entry1.get(contentPosID);
		if(entry2 == null){
			entry2 = new ArrayList<>();
			entry1.put(contentPosID, entry2);
		}
		
		//最后设置widget
		entry2.add(widget);
	}
	
	public void checkPreloadWidget(Context context, String scene, String entryCP, List<Long> contentPosIds){
		DebugLogUtil.d(TAG, "checkPreloadWidget[%s] entryCP[%s], contentPosIds:%s",
				scene, entryCP, contentPosIds);
		int codeSize = contentPosIds.size();
		LinkedHashMap<Long, List<IEntryElement>> entryCPMap = mPreloadWidgets.get(entryCP);
		// The provider map is created even if nothing loads, so printPreloadWidgets may list it as
		// having no content.
		if(entryCPMap == null){
			entryCPMap = new LinkedHashMap<>();
			mPreloadWidgets.put(entryCP, entryCPMap);
		}
		for(int i = 0; i < codeSize; i++){

			Long codeId = contentPosIds.get(i);
			List<IEntryElement> cache = entryCPMap.get(codeId);
			// With a single id the pool is kept at two widgets: id 123 with one cached gives
			// loadCount 1 and request id "123-0"; with none cached, "123-0" and "123-1" are
			// started.
			if(codeSize == 1){  //如果只有一个代码位
				DebugLogUtil.d(TAG, "checkPreloadWidget 只有1个代码位ID，会预加载2条" + ", 目前已经存在%d条", AppUtils.size(cache));
				if(AppUtils.size(cache) < 2){
					int loadCount = 2 - AppUtils.size(cache);
					for(int j = 0; j < loadCount; j++){
						preloadWidget(context, scene, codeId + "-" + j, entryCP, codeId);
					}
				}
			}else{
				DebugLogUtil.d(TAG, "checkPreloadWidget 有多个代码位ID" );
				// With several ids each id gets one widget, loaded only when its list is empty;
				// the request id is the plain id.
				if(AppUtils.isEmpty(cache)){
					preloadWidget(context, scene, String.valueOf(codeId), entryCP, codeId);
				}
			}
		}
	}
	
	/**
	 * Destroys every widget in the recycled, bound and preloaded pools, then empties all three.
	 */
	public void destroy() {
		DebugLogUtil.d(TAG, "destroy");
		Iterator<Entry<NewsEntry, IEntryElement>> iter = mRecycledWidgets.entrySet().iterator();
		while (iter.hasNext()) {
			Entry<NewsEntry, IEntryElement> entry = iter.next();
			IEntryElement element = entry.getValue();
			element.destroy();
		}
		iter = mObjToAdView.entrySet().iterator();
		while (iter.hasNext()) {
			Entry<NewsEntry, IEntryElement> entry = iter.next();
			IEntryElement element = entry.getValue();
			element.destroy();
		}
		
		Iterator<Entry<String, LinkedHashMap<Long, List<IEntryElement>>>> iter1 = mPreloadWidgets.entrySet().iterator();
		while (iter1.hasNext()) {
			Entry<String, LinkedHashMap<Long, List<IEntryElement>>> entry1 = iter1.next();
			LinkedHashMap<Long, List<IEntryElement>> entry1Value = entry1.getValue();
			
			if(entry1Value != null && !entry1Value.isEmpty()){				
				Iterator<Entry<Long, List<IEntryElement>>> iter2 = entry1Value.entrySet().iterator();
				while (iter2.hasNext()) {
					Entry<Long, List<IEntryElement>> entry2  = iter2.next();
					List<IEntryElement> entry2Value = entry2.getValue();						
					if(!AppUtils.isEmpty(entry2Value)){
						for(int i = 0, size = entry2Value.size(); i < size; i++){
							IEntryElement element = entry2Value.get(i);
							element.destroy();
						}
					}
				}
			}
		}
		mRecycledWidgets.clear();
		mObjToAdView.clear();
		mPreloadWidgets.clear();
	}

	@MainThread
	@Nullable
	public IEntryElement getEntryWidget(Context context, NewsEntry bean, long expectContentPosId) {
		
		// An entry marked as failed gets null at once, and no further preload is started for it;
		// this method sets that mark when it finds no widget.
		if (bean.isHasLoadFailure()) {
			DebugLogUtil.d(TAG, "getEntryWidget [之前加载失败了，下次再回到这个位置将不再加载] %s, expectContentPosId:%d", bean, expectContentPosId);
			return null;
		}		
		
		//有就用之前的
		IEntryElement widget = mRecycledWidgets.remove(bean);
		if (widget != null) {
			DebugLogUtil.d(TAG, "getEntryWidget [使用记录里有，就直接用] %s, expectContentPosId:%d", bean, expectContentPosId);
			mObjToAdView.put(bean, widget);
			return widget;
		}

		List<Long> contentPosIds = bean.getContentPosIds();
		String entryCP = bean.getEntryCp();
		LinkedHashMap<Long, List<IEntryElement>> entryCPMap = mPreloadWidgets.get(entryCP);
		if (entryCPMap == null || entryCPMap.isEmpty()) {
			widget = null;
		} else {
			List<IEntryElement> subList = entryCPMap.get(expectContentPosId);		
			if (AppUtils.isEmpty(subList)) {
				widget = null;
				//遍历 预加载的缓存池，然后 再转移到此
				Iterator<Entry<Long, List<IEntryElement>>> iter = entryCPMap.entrySet().iterator();
				while (iter.hasNext()) {
					Entry<Long, List<IEntryElement>> entry = iter.next();
					Long key = entry.getKey();
					if(contentPosIds.contains(key)){
						List<IEntryElement> value = entry.getValue();
						if (!AppUtils.isEmpty(value)) {
							widget = value.remove(0);
							DebugLogUtil.d(TAG, "getEntryWidget [真幸运，预加载池子里有其他代码位入口] %s, expectContentPosId:%d, codeId:%d", bean, expectContentPosId, key);
							break;
						}
					}
				}				
			} else {
				// Removing index 0 consumes the widget, so one preloaded widget is never handed to
				// two entries.
				widget = subList.remove(0);
				DebugLogUtil.d(TAG, "getEntryWidget [真幸运，预加载池子里有想要的代码位入口] %s, expectContentPosId:%d", bean, expectContentPosId);
			}
		}

		if (widget != null) {
			// The widget is tied to this entry, and the id it was actually loaded for is stored on
			// the entry; under the fallback that id can differ from expectContentPosId.
			widget.setNewsEntry(bean);

			//!!!重要., 这里需要记录真实的 广告位ID, 到bean里
			bean.setRealContentPosId(widget.getContentPosId());

			mObjToAdView.put(bean, widget);
		} else {
			// Marks the entry, so later calls for it return null at the first check.
			bean.setHasLoadFailure(true);
		}
		
		//请求预加载数据
		checkPreloadWidget(context, "listpage", entryCP, contentPosIds);
		return widget;
	}

	@MainThread
	public void recycleEntryWidget(NewsEntry bean, IEntryElement widget) {
		//放回去
		mRecycledWidgets.put(bean, widget);
		mObjToAdView.remove(bean);

		DebugLogUtil.d(TAG, "recycleEntryWidget Recycled缓存个数[%d] %s, %s", mRecycledWidgets.size(), bean, widget);

		// Eviction runs only when the entry just recycled does not support view refresh and the
		// map exceeds MAX_NUM; one oldest entry is removed and destroyed, so a sixth recycled
		// entry evicts the first. Putting an existing key again keeps its old position.
		if(!bean.supportRefreshView() && mRecycledWidgets.size() > MAX_NUM) {
			Iterator<Entry<NewsEntry, IEntryElement>> iter = mRecycledWidgets.entrySet().iterator();
			if (iter.hasNext()) {
				Entry<NewsEntry, IEntryElement> entry = iter.next();
				IEntryElement adView = mRecycledWidgets.remove(entry.getKey());
				DebugLogUtil.d(TAG, "recycleEntryWidget 释放 %s", adView);
				if (adView != null) {
					adView.destroy();
				}
			}
		}
	}
	
}
