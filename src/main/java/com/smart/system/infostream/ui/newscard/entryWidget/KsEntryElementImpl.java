/*
 * Wraps a Kuaishou SDK entry element for one content position id. A load first waits for the
 * Kuaishou SDK to report startup, polling on a main-looper handler, then asks KsLoadManager for
 * the element and keeps it in mKsEntryElement. getView builds the entry view from that element
 * once and caches it. Taps reported by the SDK are passed on to the listener set through
 * setFeedClickListener.
 */
package com.smart.system.infostream.ui.newscard.entryWidget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;

import com.kwad.components.ct.entry.view.EntryScrollView;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsEntryElement;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.smart.system.commonlib.ViewUtils;
import com.smart.system.infostream.R;
import com.smart.system.infostream.SmartInfoStream;
import com.smart.jijia.android.LookWorldShortVideo.infostream.common.debug.DebugLogUtil;
import com.smart.jijia.android.LookWorldShortVideo.infostream.entity.NewsEntry;
import com.smart.jijia.android.LookWorldShortVideo.infostream.entity.TextSize;
import com.smart.system.infostream.ks.KsSDKInitUtil;

public class KsEntryElementImpl implements KsEntryElement.OnFeedClickListener, IEntryElement {

	private final String TAG;
	private long mContentPosID;
	private View view;
	private KsEntryElement mKsEntryElement;
	// 标记上次使用的时间
	private long mLastUseTime;
	private NewsEntry mEntryBean;
	private Handler mHandler = new Handler(Looper.getMainLooper());
	private OnEntryClickListener mOnEntryClickListener;

	@Override
	public int getExpectHeight(Context context) {
		// Returns the layout flag WRAP_CONTENT (-2), not a pixel height, so the entry view sizes
		// itself.
		return ViewGroup.LayoutParams.WRAP_CONTENT;
	}

	@Override
	public void reportShow() {
	}

	public KsEntryElementImpl(String posId, String reqId, long contentPosId) {
		this.TAG = "EntryWidget" + "-KS-" + "[" + reqId + "]" + "-" + contentPosId ;
		this.mContentPosID = contentPosId;
	}
	
	/**
	 * Each retry passes one less than it received, so the count reaches zero and the chain ends.
	 */
	private void loadEntryElementRetry(Context context, LoadEntryCallback callback, int retryCount){
		loadEntryElement(context, callback, retryCount - 1);
	}
	
	private void requestEntryElement(Context context, LoadEntryCallback cb){
		KsLoadManager ksLoadManager = KsAdSDK.getLoadManager();
		if(ksLoadManager == null){
			DebugLogUtil.d(TAG, "loadEntryElement. ksLoadManager is null");
			cb.onError(0, "load err");
			return;
		}
		KsScene mKsScene = new KsScene.Builder(mContentPosID).build();
		DebugLogUtil.d(TAG, "loadEntryElement <start>. %s", mContentPosID);
		// On success the element is stored in mKsEntryElement and the callback gets null; callers
		// read the element through getElement or getView.
		ksLoadManager.loadEntryElement(mKsScene, new KsLoadManager.EntryElementListener<KsEntryElement>() {
			@Override
			public void onEntryLoad(@Nullable KsEntryElement ksEntryElement) {
				DebugLogUtil.d(TAG, "loadEntryElement <end>.onEntryLoad %s", ksEntryElement);
				mKsEntryElement = ksEntryElement;
				cb.onSuccess(null);
			}
			@Override
			public void onError(int code, String msg) {
				DebugLogUtil.d(TAG, "loadEntryElement <end>.onError %d, %s", code, msg);
				cb.onError(code, msg);
			}
		});
	}

	@Override
	public void destroy(){
		// Removes any pending retry poll, so a load still waiting for SDK startup never reaches
		// its callback after this.
		this.mHandler.removeCallbacksAndMessages(null);
	}

	@Override
	public long getContentPosId() {
		return mContentPosID;
	}

	@Override
	public Object getElement() {
		return mKsEntryElement;
	}

	@Override
	public long getLastUseTime() {
		return mLastUseTime;
	}

	@Override
	public NewsEntry getNewsEntry() {
		return mEntryBean;
	}

	@Override
	public View getView(){
		if(view == null){
			// Needs a successful load first, because it reads mKsEntryElement; the view is created
			// on the first call and the same instance is returned afterwards.
			view = mKsEntryElement.getEntryView(SmartInfoStream.getAppCtx(),this);
		}
		DebugLogUtil.d(TAG, "getView %s", view);
		return view;
	}

	@Override
	public void handleFeedClick(@KsEntryElement.EntranceType int entranceType, int position, View view) {
		DebugLogUtil.d(TAG, "handleFeedClick");
		if(mOnEntryClickListener != null){
			mOnEntryClickListener.handleFeedClick(entranceType, position, view);
		}
	}

	@Override
	public void loadEntryElement(Context context, LoadEntryCallback callback) {
		// Starts with 10 retries: while the SDK is not started it is checked again every 500 ms
		// with counts 9 down to 0, so about 5 seconds pass before onError(-1) is reported.
		loadEntryElement(context, callback, 10);
	}

	@Override
	public void refresh() {
		if(mKsEntryElement != null){
			mKsEntryElement.refresh();
		}
	}

	@Override
	public void relayoutViews(Context context, View parentView, View container, TextSize textSize) {
		// Only an EntryScrollView container is adjusted: start padding comes from the card
		// dimension, top and bottom become 12dp, and the right padding is kept.
		if(container instanceof EntryScrollView){
			int paddingStartOrEnd = context.getResources().getDimensionPixelSize(R.dimen.smart_info_card_item_paddingStartOrEnd);
			int padding12Dp = ViewUtils.dp2px(context, 12);
			container.setPadding(paddingStartOrEnd, padding12Dp, container.getPaddingRight(), padding12Dp);
		}
	}

	@Override
	public void setFeedClickListener(OnEntryClickListener listener) {
		mOnEntryClickListener = listener;
	}

	@Override
	public void setLastUseTime(long lastUseTime) {
		this.mLastUseTime = lastUseTime;
	}

	@Override
	public void setNewsEntry(NewsEntry newsEntry) {
		this.mEntryBean = newsEntry;
	}

	private void loadEntryElement(Context context, LoadEntryCallback callback, int retryCount){
		boolean startSuccess = KsSDKInitUtil.getInstance().isStartSuccess();
		DebugLogUtil.d(TAG, "loadEntryElement retryCount[%d], 快手SDK初始化 isStartSuccess[%s] ", retryCount, startSuccess);
		if(startSuccess){
			requestEntryElement(context, callback);
		}else{
			// At zero the polling stops and the caller gets error -1; a null callback is skipped
			// in this branch.
			if(retryCount > 0){
				mHandler.postDelayed(() -> { loadEntryElementRetry(context, callback, retryCount); }, 500L);
			}else{
				if(callback != null){
					callback.onError(-1, "没有初始化完成");
				}
			}
		}
	}
}
