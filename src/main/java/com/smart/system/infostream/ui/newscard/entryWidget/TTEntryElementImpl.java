/*
 * Wraps a video card element from the DPSdk content library as one feed entry in the info stream
 * list. A caller constructs it with a position id and a content position id, then calls
 * loadEntryElement; when the SDK delivers an IDPElement, it is kept in mIDPElement, and getView,
 * refresh and reportShow all act on it. The content position id picks which card kind is requested
 * and how relayoutViews adjusts that card's views: -1, -14, -24, or any positive value, which is
 * used as a card height. Two listener objects turn card events into analytics events tagged with
 * posId and contentPosId, and item clicks also mark the position as having jumped to another page.
 */
package com.smart.system.infostream.ui.newscard.entryWidget;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bytedance.sdk.dp.DPSdk;
import com.bytedance.sdk.dp.DPWidgetVideoCardParams;
import com.bytedance.sdk.dp.DPWidgetVideoSingleCardParams;
import com.bytedance.sdk.dp.IDPElement;
import com.bytedance.sdk.dp.IDPVideoCardListener;
import com.bytedance.sdk.dp.IDPVideoSingleCardListener;
import com.bytedance.sdk.dp.IDPWidgetFactory;
import com.smart.app.jijia.LookWorldShortVideo.analysis.DataMap;
import com.smart.system.commonlib.analysis.AnalyticsAgent;
import com.smart.jijia.android.LookWorldShortVideo.infostream.InfoStreamManager;
import com.smart.system.infostream.R;
import com.smart.jijia.android.LookWorldShortVideo.infostream.SmartInfoStream;
import com.smart.jijia.android.LookWorldShortVideo.infostream.common.debug.DebugLogUtil;
import com.smart.jijia.android.LookWorldShortVideo.infostream.common.util.CommonUtils;
import com.smart.jijia.android.LookWorldShortVideo.infostream.common.util.DeviceUtils;
import com.smart.jijia.android.LookWorldShortVideo.infostream.entity.NewsEntry;
import com.smart.jijia.android.LookWorldShortVideo.infostream.entity.TextSize;
import com.smart.jijia.android.LookWorldShortVideo.infostream.tt.DPHolder;

import java.util.List;
import java.util.Map;

/**
 * Implements both the widget-level and the entity-level IEntryElement interfaces, so the same
 * object serves the list adapter and the entry cache; state is plain fields with no locking, and
 * retries are run on the main thread through mHandler.
 */
public class TTEntryElementImpl implements IEntryElement,
        com.smart.jijia.android.LookWorldShortVideo.infostream.entity.IEntryElement {
    /**
     * Built once in the constructor from the ad name and content position id, so log lines from
     * different cards can be told apart.
     */
    private final String TAG;

    /**
     * Drives every branch in this class: getExpectHeight, relayoutViews and the switch in
     * loadEntryElement2 all read it. It is fixed at construction.
     */
    private final long mContentPosId;
    /**
     * Null until a load succeeds, and it stays null if the load fails or if destroy() ran before
     * the SDK answered.
     */
    private IDPElement mIDPElement;

    /**
     * Only stored and returned here; callers set and read it, presumably to decide how long a
     * cached entry may be reused.
     */
    private long mLastUseTime;
    private NewsEntry ttNewsEntry;

    /**
     * Set by destroy() and read when the SDK answers, so an element that arrives late is released
     * instead of kept.
     */
    private boolean mIsDestroyed = false;
    /**
     * Bound to the main looper, so delayed retries run on the UI thread whatever thread started
     * the load; destroy() clears every message posted to it.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Sent with every analytics event and used as the key for setIsJumpOtherPage on clicks.
     */
    private String mPosId;

    public TTEntryElementImpl(String posId, String adName, long contentPosId) {
        super();
        TAG = "EntryWidget-TT-[" + adName + "]-" + contentPosId;
        mContentPosId = contentPosId;
        mPosId = posId;
    }

    /**
     * Left empty: clicks are observed through the SDK listeners below, not through this callback.
     */
    @Override
    public void setFeedClickListener(OnEntryClickListener feedClickListener) {
    }

    /**
     * Must be called when the entry leaves the list, so that pending retries stop and the SDK
     * element releases its resources.
     */
    @Override
    public void destroy() {
        // Passing null removes every pending retry, so a load still waiting for SDK start never
        // calls back after destroy.
        mHandler.removeCallbacksAndMessages(null);
        // Set before the SDK element is released, so any load that finishes afterwards takes the
        // destroy branch in onSuccess.
        mIsDestroyed = true;
        if(mIDPElement != null){
            mIDPElement.destroy();
        }
    }

    @Override
    public long getContentPosId() {
        return mContentPosId;
    }

    @Override
    public Object getElement() {
        return mIDPElement;
    }

    /**
     * Only the single-column card (-1) reserves a fixed size, 280 dp converted to pixels for the
     * current density; every other kind reports WRAP_CONTENT so the SDK view sizes itself.
     */
    @Override
    public int getExpectHeight(Context context) {
        if(mContentPosId == -1){
            return DeviceUtils.dp2px(context , 280);
        }
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    @Override
    public long getLastUseTime() {
        return mLastUseTime;
    }

    @Override
    public NewsEntry getNewsEntry() {
        return ttNewsEntry;
    }

    /**
     * Returns null until a load has succeeded, so callers must handle a missing view.
     */
    @Override
    public View getView() {
        if(mIDPElement != null) {
            return mIDPElement.getView();
        }else{
            return null;
        }
    }

    /**
     * Starts the load with a budget of 10 retries at 500 ms each, so it waits up to about 5
     * seconds for the SDK to finish starting.
     */
    @Override
    public void loadEntryElement(Context context, LoadEntryCallback loadEntryCallback) {
        loadEntryElement(context , loadEntryCallback , 10);
    }


    /**
     * Does nothing when no element has loaded yet.
     */
    @Override
    public void refresh() {
        if(mIDPElement != null){
            mIDPElement.refresh();
        }
    }

    /**
     * Adjusts views inside the SDK card after it is attached: it clears the root padding, applies
     * this list's own margins, and sets the title font size. Views are looked up by SDK resource
     * ids, and each one is skipped when it is missing.
     */
    @Override
    public void relayoutViews(Context context, View rootView, View entryView, TextSize textSize) {
        // The list card, small video card and custom-height card share one layout, whose title,
        // dislike and list views carry the same SDK ids, so one branch handles all three.
        if (mContentPosId == -24 // 小视频卡片
                || mContentPosId == -14 // 视频卡片
                || mContentPosId > 0 // 自定义高度
        ) {
            // The outer padding is removed here, and the spacing is put back as margins on the
            // title and list views below.
            rootView.setPadding(0,0,0,0);
            Resources resources = context.getResources();
            View titleLayout = entryView.findViewById(com.bytedance.pangrowthsdk.R.id.ttdp_video_card_title_layout);
            if(titleLayout != null){
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) titleLayout.getLayoutParams();
                // Top and left margins on the title row replace the padding just removed from the
                // root.
                layoutParams.topMargin = resources.getDimensionPixelSize(R.dimen.smart_info_card_item_paddingTopOrBottom);
                layoutParams.leftMargin = resources.getDimensionPixelSize(R.dimen.smart_info_card_item_paddingStartOrEnd);
                titleLayout.setLayoutParams(layoutParams);
            }
            View dislikeView = entryView.findViewById(com.bytedance.pangrowthsdk.R.id.ttdp_video_card_dislike);
            if(dislikeView != null){
                // The dislike control is hidden, and GONE also drops its space from the layout.
                dislikeView.setVisibility(View.GONE);
            }
            View rv_view = entryView.findViewById(com.bytedance.pangrowthsdk.R.id.ttdp_video_card_rv);
            if(rv_view != null){
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) rv_view.getLayoutParams();
                // The bottom margin on the inner list keeps spacing below the card once the root
                // padding is gone.
                layoutParams.bottomMargin = resources.getDimensionPixelSize(R.dimen.smart_info_card_item_paddingTopOrBottom);
                rv_view.setLayoutParams(layoutParams);
            }
            View titleTextView = entryView.findViewById(com.bytedance.pangrowthsdk.R.id.ttdp_video_card_title_tv);
            if(titleTextView instanceof TextView){
                TextView textView = (TextView)titleTextView;
                // A TextSize whose size is null counts as no size, and the default title dimension
                // is used, in pixels so the dimen value is not scaled a second time.
                if(textSize != null && textSize.size != null){
                    CommonUtils.setTextSize(textView , textSize);
                }else{
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_PX ,
                            resources.getDimensionPixelSize(R.dimen.smart_info_card_item_title_text_size));
                }
            }
        } else if (-1 == mContentPosId) {
            // Cleared and then set again on the next lines, so the single-card root ends with the
            // list's standard item padding on all four sides.
            rootView.setPadding(0,0,0,0);
            Resources resources = context.getResources();
            int paddingTopOrBottom = resources.getDimensionPixelSize(R.dimen.smart_info_card_item_paddingTopOrBottom);
            int paddingStartOrEnd = resources.getDimensionPixelSize(R.dimen.smart_info_card_item_paddingStartOrEnd);
            rootView.setPadding(paddingStartOrEnd, paddingTopOrBottom, paddingStartOrEnd, paddingTopOrBottom);
            View titleTextView = entryView.findViewById(com.bytedance.pangrowthsdk.R.id.ttdp_video_single_card_news_title);
            if(titleTextView instanceof TextView){
                TextView textView = (TextView)titleTextView;
                // When the SDK left the title empty, a fixed fallback text is shown so the card
                // still has a heading.
                if(TextUtils.isEmpty(textView.getText())){
                    textView.setText("精彩小视频>");
                }
                if(textSize != null && textSize.size != null){
                    CommonUtils.setTextSize(textView , textSize);
                }else{
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_PX ,
                            resources.getDimensionPixelSize(R.dimen.smart_info_card_item_title_text_size));
                }
            }
        }
    }


    /**
     * 列表卡片传入的标题字号（sp），-1 表示使用默认字号
     */
    @Override
    public void relayoutViews(Context context, View rootView, View entryView, int titleTextSize) {
        // Converts the int size into a TextSize: for example 16 gives a TextSize of 16.0f, while
        // -1 leaves it null so the overload above uses the default dimension.
        TextSize textSize = null;
        if (titleTextSize != -1) {
            textSize = new TextSize();
            textSize.size = (float) titleTextSize;
        }
        relayoutViews(context, rootView, entryView, textSize);
    }

    /**
     * Forwards the exposure report only when an element exists; before a load succeeds this call
     * is dropped.
     */
    @Override
    public void reportShow() {
        if(mIDPElement != null){
            mIDPElement.reportShow();
        }
    }

    @Override
    public void setLastUseTime(long lastUseTime) {
        mLastUseTime = lastUseTime;
    }

    @Override
    public void setNewsEntry(NewsEntry newsEntry) {
        ttNewsEntry = newsEntry;
    }

    /**
     * Checks SDK start once per call and recurses through a delayed post. With retryCount 10, a
     * failing SDK is checked at 0, 500, … 5000 ms, eleven checks in all, and the check with count
     * 0 reports onError(-1).
     */
    private void loadEntryElement(Context context, IEntryElement.LoadEntryCallback loadEntryCallback, int retryCount) {
        boolean startSuccess = DPSdk.isStartSuccess();
        DebugLogUtil.d(TAG, "loadEntryElement retryCount[%d], 穿山甲小视频SDK初始化 isStartSuccess[%s] ", retryCount, startSuccess);
        if (startSuccess) {
            loadEntryElement2(context, loadEntryCallback);
        } else {
            // Once the budget is used up, the caller gets an error instead of waiting forever; the
            // callback may be null.
            if (retryCount <= 0) {
                if (loadEntryCallback != null) {
                    loadEntryCallback.onError(-1, "没有初始化完成");
                }
                return;
            }
            // The retry is posted on mHandler, not run inline, so destroy() can cancel it with
            // removeCallbacksAndMessages.
            mHandler.postDelayed(() -> retryLoadEntryElement(context, loadEntryCallback, retryCount), 500L);
        }
    }

    /**
     * Each hop lowers the budget by one, which is what ends the chain of retries.
     */
    private void retryLoadEntryElement(Context context, IEntryElement.LoadEntryCallback loadEntryCallback, int retryCount) {
        loadEntryElement(context, loadEntryCallback, retryCount - 1);
    }

    private boolean isDestroyed(){
        return mIsDestroyed;
    }

    /**
     * Builds one factory callback, then requests the card kind that mContentPosId selects from
     * DPHolder. The callback reports to the caller first, and only then stores or releases the
     * element depending on isDestroyed().
     */
    private void loadEntryElement2(Context context, LoadEntryCallback callback) {
        // Checked again because this method can be reached without passing through the retry path.
        if (!DPSdk.isStartSuccess()) {
            if (callback != null) {
                callback.onError(-1, "没有初始化完成");
            }
            return;
        }

        // The SDK may call this after the entry is gone, so the destroyed flag is read inside
        // onSuccess rather than before the request.
        IDPWidgetFactory.Callback iDPWidgetFactoryCallback = new IDPWidgetFactory.Callback() {
            @Override
            public void onError(int code, String msg) {
                if (callback != null) {
                    callback.onError(code, msg);
                }
            }

            @Override
            public void onSuccess(IDPElement dpElement) {
                // A success without an element is turned into onError with code 0, so the caller
                // never receives a null element as success.
                if (callback != null) {
                    if(dpElement != null) {
                        callback.onSuccess(dpElement);
                    }else{
                        callback.onError(0 , "load err");
                    }
                }
                // The element is handled even when no caller callback was given, so it is either
                // stored or released, never dropped unreleased.
                if(dpElement != null) {
                    if (!isDestroyed()) {
                        mIDPElement = dpElement;
                    } else {
                        // The entry was destroyed while the request was in flight; the element is
                        // released at once rather than stored in a dead holder.
                        dpElement.destroy();
                    }
                }
            }
        };

        // Narrowed to int because switch cannot take a long, and because cardHeight below takes an
        // int.
        int contentPosId = (int) mContentPosId;
        switch (contentPosId) {
            // Only this kind uses the single-card params and listener; every other kind shares
            // mIDPVideoCardListenerImpl.
            case -1: {// 单列视频卡片
                DPHolder.getInstance().loadVideoSingleCard4News(
                        DPWidgetVideoSingleCardParams.obtain()
                                .hidePlay(false)
                                .hideTitle(false)
                                .hideBottomInfo(false)
                                .listener(mIDPVideoSingleCardListenerImpl)
                        , iDPWidgetFactoryCallback
                );
                break;
            }
            case -14: {// 视频卡片
                DPHolder.getInstance().loadVideoCard(
                        DPWidgetVideoCardParams.obtain()
                                .hideTitle(false)
                                .listener(mIDPVideoCardListenerImpl)
                        , iDPWidgetFactoryCallback
                );
                break;
            }
            case -24: {// 小视频卡片
                DPHolder.getInstance().loadSmallVideoCard(
                        DPWidgetVideoCardParams.obtain()
                                .hideTitle(false)
                                .listener(mIDPVideoCardListenerImpl)
                        , iDPWidgetFactoryCallback
                );
                break;
            }
            default:{
                // Any positive id is passed through as the card height, for example 320 requests a
                // card 320 high. Zero and negative ids that match no case request nothing.
                if(contentPosId > 0){
                    DebugLogUtil.d(TAG , "loadEntryElement 高度:%d" , contentPosId);
                    DPHolder.getInstance().loadCustomVideoCard(
                            DPWidgetVideoCardParams.obtain()
                                    .hideTitle(false)
                                    .cardHeight(contentPosId)
                                    .listener(mIDPVideoCardListenerImpl)
                            , iDPWidgetFactoryCallback
                    );
                }
                break;
            }
        }
    }

    /**
     * A field initializer, so it is created during construction and is set before any load can
     * pass it to the SDK. It only logs, except for the show, click and request events, which also
     * record analytics.
     */
    private IDPVideoCardListener mIDPVideoCardListenerImpl = new IDPVideoCardListener() {
        @Override
        public void onDPClickAuthorName(Map<String, Object> map) {
            super.onDPClickAuthorName(map);
            DebugLogUtil.d(TAG , "IDPVideoCardListener.onDPClickAuthorName id:" + mContentPosId + ", " + map);
        }

        @Override
        public void onDPClickAvatar(Map<String, Object> map) {
            super.onDPClickAvatar(map);
            DebugLogUtil.d(TAG , "IDPVideoCardListener.onDPClickAvatar id:" + mContentPosId + ", " + map);
        }

        @Override
        public void onDPClickComment(Map<String, Object> map) {
            super.onDPClickComment(map);
            DebugLogUtil.d(TAG , "IDPVideoCardListener.onDPClickComment id:" + mContentPosId + ", " + map);
        }

        @Override
        public void onDPClickLike(boolean b, Map<String, Object> map) {
            super.onDPClickLike(b, map);
            DebugLogUtil.d(TAG , "IDPVideoCardListener.onDPClickLike id:" + mContentPosId + ", " + map);
        }

        @Override
        public void onDPClientShow(@Nullable Map<String, Object> map) {
            super.onDPClientShow(map);
            DebugLogUtil.d(TAG , "IDPVideoCardListener.onDPClientShow id:" + mContentPosId + ", " + map);
            // The application context is used because the event can fire after the hosting view is
            // gone.
            Context ctx = SmartInfoStream.getAppCtx();
            DataMap dataMap = DataMap.create();
            dataMap.putString("posId" , mPosId);
            dataMap.putLong("contentPosId" , mContentPosId);
            // One show event per SDK client-show callback, tagged with the same posId and
            // contentPosId as the click and request events so they can be joined.
            AnalyticsAgent.onEvent(ctx , "smart_info_tt_entry_show" , dataMap);
        }

        @Override
        public void onDPClose() {
            super.onDPClose();
            DebugLogUtil.d(TAG , "IDPVideoCardListener.onDPClose id:" + mContentPosId);
        }

        @Override
        public void onDPItemClick(Map<String, Object> map) {
            super.onDPItemClick(map);
            DebugLogUtil.d(TAG , "IDPVideoCardListener.onDPItemClick id:" + mContentPosId + ", " + map);
            // Marks this position as having left for another page, before the click is recorded.
            InfoStreamManager.getInstance().setIsJumpOtherPage(mPosId, true);
            Context ctx = SmartInfoStream.getAppCtx();
            DataMap dataMap = DataMap.create();
            dataMap.putString("posId" , mPosId);
            dataMap.putLong("contentPosId" , mContentPosId);
            AnalyticsAgent.onEvent(ctx , "smart_info_tt_entry_click" , dataMap);
        }

        @Override
        public void onDPLSwipeEnter() {
            super.onDPLSwipeEnter();
            DebugLogUtil.d(TAG , "IDPVideoCardListener.onDPLSwipeEnter id:" + mContentPosId);
        }

        @Override
        public void onDPPageChange(int i) {
            super.onDPPageChange(i);
            DebugLogUtil.d(TAG , "IDPVideoCardListener.onDPPageChange id:" + mContentPosId + ", " + i);
        }

        @Override
        public void onDPPageChange(int i, Map<String, Object> map) {
            super.onDPPageChange(i, map);
            DebugLogUtil.d(TAG , "IDPVideoCardListener.onDPPageChange id:" + mContentPosId + ", " + i + ", " + map);
        }

        @Override
        public void onDPRefreshFinish() {
            super.onDPRefreshFinish();
            DebugLogUtil.d(TAG , "IDPVideoCardListener.onDPRefreshFinish id:" + mContentPosId);
        }

        @Override
        public void onDPReportResult(boolean b) {
            super.onDPReportResult(b);
        }

        @Override
        public void onDPReportResult(boolean b, Map<String, Object> map) {
            super.onDPReportResult(b, map);
            DebugLogUtil.d(TAG , "IDPVideoCardListener.onDPReportResult id:" + mContentPosId + ", " + b + ", " + map);
        }

        @Override
        public void onDPRequestFail(int i, String s, @Nullable Map<String, Object> map) {
            super.onDPRequestFail(i, s, map);
            DebugLogUtil.d(TAG , "IDPVideoCardListener.onDPRequestFail id:" + mContentPosId + ", " + i + ", " + s+ ", " + map);
            Context ctx = SmartInfoStream.getAppCtx();
            DataMap dataMap = DataMap.create();
            dataMap.putString("posId" , mPosId);
            dataMap.putLong("contentPosId" , mContentPosId);
            // Request failure and success share the event name "smart_info_tt_entry_req"; ret "0"
            // here and "1" on success tell them apart.
            dataMap.putString("ret" , "0");
            AnalyticsAgent.onEvent(ctx , "smart_info_tt_entry_req" , dataMap);
        }

        @Override
        public void onDPRequestStart(@Nullable Map<String, Object> map) {
            super.onDPRequestStart(map);
            DebugLogUtil.d(TAG , "IDPVideoCardListener.onDPRequestStart id:" + mContentPosId + ", " + map);
        }

        // Records ret "1" for a successful request; the returned item list is only logged.
        @Override
        public void onDPRequestSuccess(List<Map<String, Object>> list) {
            super.onDPRequestSuccess(list);
            DebugLogUtil.d(TAG , "IDPVideoCardListener.onDPRequestSuccess id:" + mContentPosId + ", " + list);
            Context ctx = SmartInfoStream.getAppCtx();
            DataMap dataMap = DataMap.create();
            dataMap.putString("posId" , mPosId);
            dataMap.putLong("contentPosId" , mContentPosId);
            dataMap.putString("ret" , "1");
            AnalyticsAgent.onEvent(ctx , "smart_info_tt_entry_req" , dataMap);
        }

        @Override
        public void onDPVideoCompletion( Map<String, Object> map) {
            super.onDPVideoCompletion( map);
            DebugLogUtil.d(TAG , "IDPVideoCardListener.onDPVideoCompletion id:" + mContentPosId + ", " + map);
        }

        @Override
        public void onDPVideoContinue( Map<String, Object> map) {
            super.onDPVideoContinue( map);
            DebugLogUtil.d(TAG , "IDPVideoCardListener.onDPVideoContinue id:" + mContentPosId + ", " + map);
        }

        @Override
        public void onDPVideoOver(Map<String, Object> map) {
            super.onDPVideoOver(map);
            DebugLogUtil.d(TAG , "IDPVideoCardListener.onDPVideoOver id:" + mContentPosId + ", " + map);
        }

        @Override
        public void onDPVideoPause(Map<String, Object> map) {
            super.onDPVideoPause(map);
            DebugLogUtil.d(TAG , "IDPVideoCardListener.onDPVideoPause id:" + mContentPosId + ", " + map);
        }

        @Override
        public void onDPVideoPlay(Map<String, Object> map) {
            super.onDPVideoPlay(map);
            DebugLogUtil.d(TAG , "IDPVideoCardListener.onDPVideoPlay id:" + mContentPosId + ", " + map);
        }
    };

    /**
     * Used only for the single-column card (-1). Its events match mIDPVideoCardListenerImpl,
     * except that the click arrives through onDPClick instead of onDPItemClick.
     */
    private IDPVideoSingleCardListener mIDPVideoSingleCardListenerImpl = new IDPVideoSingleCardListener() {

        // Performs the same jump marking and click event as onDPItemClick in the list-card
        // listener.
        @Override
        public void onDPClick(Map<String, Object> map) {
            super.onDPClick(map);
            DebugLogUtil.d(TAG , "IDPVideoCardListener.onDPClick id:" + mContentPosId + ", " + map);
            InfoStreamManager.getInstance().setIsJumpOtherPage(mPosId, true);
            Context ctx = SmartInfoStream.getAppCtx();
            DataMap dataMap = DataMap.create();
            dataMap.putString("posId" , mPosId);
            dataMap.putLong("contentPosId" , mContentPosId);
            AnalyticsAgent.onEvent(ctx , "smart_info_tt_entry_click" , dataMap);
        }

        @Override
        public void onDPClickAuthorName(Map<String, Object> map) {
            super.onDPClickAuthorName(map);
            DebugLogUtil.d(TAG , "IDPVideoCardListener.onDPClickAuthorName id:" + mContentPosId + ", " + map);
        }

        @Override
        public void onDPClickAvatar(Map<String, Object> map) {
            super.onDPClickAvatar(map);
            DebugLogUtil.d(TAG , "IDPVideoCardListener.onDPClickAvatar id:" + mContentPosId + ", " + map);
        }

        @Override
        public void onDPClickComment(Map<String, Object> map) {
            super.onDPClickComment(map);
            DebugLogUtil.d(TAG , "IDPVideoCardListener.onDPClickComment id:" + mContentPosId + ", " + map);
        }

        @Override
        public void onDPClickLike(boolean b, Map<String, Object> map) {
            super.onDPClickLike(b, map);
            DebugLogUtil.d(TAG , "IDPVideoCardListener.onDPClickLike id:" + mContentPosId + ", " + map);
        }

        // Records the same show event as the list-card listener, so both card kinds are counted
        // together under one event name.
        @Override
        public void onDPClientShow(@Nullable Map<String, Object> map) {
            super.onDPClientShow(map);
            DebugLogUtil.d(TAG , "IDPVideoCardListener.onDPClientShow id:" + mContentPosId + ", " + map);
            Context ctx = SmartInfoStream.getAppCtx();
            DataMap dataMap = DataMap.create();
            dataMap.putString("posId" , mPosId);
            dataMap.putLong("contentPosId" , mContentPosId);
            AnalyticsAgent.onEvent(ctx , "smart_info_tt_entry_show" , dataMap);
        }

        @Override
        public void onDPClose() {
            super.onDPClose();
            DebugLogUtil.d(TAG , "IDPVideoCardListener.onDPClose id:" + mContentPosId);
        }

        @Override
        public void onDPPageChange(int i) {
            super.onDPPageChange(i);
            DebugLogUtil.d(TAG , "IDPVideoCardListener.onDPPageChange id:" + mContentPosId + ", " + i);
        }

        @Override
        public void onDPPageChange(int i, Map<String, Object> map) {
            super.onDPPageChange(i, map);
            DebugLogUtil.d(TAG , "IDPVideoCardListener.onDPPageChange id:" + mContentPosId + ", " + i + ", " + map);
        }

        @Override
        public void onDPRefreshFinish() {
            super.onDPRefreshFinish();
            DebugLogUtil.d(TAG , "IDPVideoCardListener.onDPRefreshFinish id:" + mContentPosId);
        }

        @Override
        public void onDPReportResult(boolean b) {
            super.onDPReportResult(b);
        }

        @Override
        public void onDPReportResult(boolean b, Map<String, Object> map) {
            super.onDPReportResult(b, map);
            DebugLogUtil.d(TAG , "IDPVideoCardListener.onDPReportResult id:" + mContentPosId + ", " + b + ", " + map);
        }

        // Failure is recorded with ret "0", matching the list-card listener.
        @Override
        public void onDPRequestFail(int i, String s, @Nullable Map<String, Object> map) {
            super.onDPRequestFail(i, s, map);
            DebugLogUtil.d(TAG , "IDPVideoCardListener.onDPRequestFail id:" + mContentPosId + ", " + i + ", " + s+ ", " + map);
            Context ctx = SmartInfoStream.getAppCtx();
            DataMap dataMap = DataMap.create();
            dataMap.putString("posId" , mPosId);
            dataMap.putLong("contentPosId" , mContentPosId);
            dataMap.putString("ret" , "0");
            AnalyticsAgent.onEvent(ctx , "smart_info_tt_entry_req" , dataMap);
        }

        @Override
        public void onDPRequestStart(@Nullable Map<String, Object> map) {
            super.onDPRequestStart(map);
            DebugLogUtil.d(TAG , "IDPVideoCardListener.onDPRequestStart id:" + mContentPosId + ", " + map);
        }

        // Success is recorded with ret "1", matching the list-card listener.
        @Override
        public void onDPRequestSuccess(List<Map<String, Object>> list) {
            super.onDPRequestSuccess(list);
            DebugLogUtil.d(TAG , "IDPVideoCardListener.onDPRequestSuccess id:" + mContentPosId + ", " + list);
            Context ctx = SmartInfoStream.getAppCtx();
            DataMap dataMap = DataMap.create();
            dataMap.putString("posId" , mPosId);
            dataMap.putLong("contentPosId" , mContentPosId);
            dataMap.putString("ret" , "1");
            AnalyticsAgent.onEvent(ctx , "smart_info_tt_entry_req" , dataMap);
        }

        @Override
        public void onDPVideoCompletion( Map<String, Object> map) {
            super.onDPVideoCompletion( map);
            DebugLogUtil.d(TAG , "IDPVideoCardListener.onDPVideoCompletion id:" + mContentPosId + ", " + map);
        }

        @Override
        public void onDPVideoContinue( Map<String, Object> map) {
            super.onDPVideoContinue( map);
            DebugLogUtil.d(TAG , "IDPVideoCardListener.onDPVideoContinue id:" + mContentPosId + ", " + map);
        }

        @Override
        public void onDPVideoOver(Map<String, Object> map) {
            super.onDPVideoOver(map);
            DebugLogUtil.d(TAG , "IDPVideoCardListener.onDPVideoOver id:" + mContentPosId + ", " + map);
        }

        @Override
        public void onDPVideoPause(Map<String, Object> map) {
            super.onDPVideoPause(map);
            DebugLogUtil.d(TAG , "IDPVideoCardListener.onDPVideoPause id:" + mContentPosId + ", " + map);
        }

        @Override
        public void onDPVideoPlay(Map<String, Object> map) {
            super.onDPVideoPlay(map);
            DebugLogUtil.d(TAG , "IDPVideoCardListener.onDPVideoPlay id:" + mContentPosId + ", " + map);
        }
    };
}
