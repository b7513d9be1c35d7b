/*
 * Builds a news card that loads a Baidu novel view the first time it is shown. Loading sets up the
 * novel SDK if needed and installs a logging trace delegate. It then builds a CPUNovelAd whose
 * request carries a user id and a locknews extra, and adds the returned view to fill the card.
 * mNovelView serves both as the content and as the "already loaded" flag checked in show. A touch
 * that starts near the top of the card stops the parent from intercepting the gesture.
 */
package com.smart.jijia.android.LookWorldShortVideo.infostream.newscard.view;

import android.app.Application;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.baidu.mobads.sdk.api.CPUNovelAd;
import com.baidu.mobads.sdk.api.CPUWebAdRequestParam;
import com.baidu.mobads.sdk.api.NovelSDKConfig;
import com.baidu.searchbox.novelinterface.NovelTraceApi;
import com.baidu.searchbox.novelinterface.NovelTraceDelegate;
import com.baidu.searchbox.novelinterface.info.NovelInfo;
import com.smart.jijia.android.LookWorldShortVideo.infostream.SmartInfoPage;
import com.smart.jijia.android.LookWorldShortVideo.infostream.SmartInfoStream;
import com.smart.jijia.android.LookWorldShortVideo.infostream.baiducpu.CpuManager;
import com.smart.jijia.android.LookWorldShortVideo.infostream.baiducpu.CpuNativeDataLoader;
import com.smart.jijia.android.LookWorldShortVideo.infostream.baiducpu.CpuUtils;
import com.smart.jijia.android.LookWorldShortVideo.infostream.common.debug.DebugLogUtil;
import com.smart.jijia.android.LookWorldShortVideo.infostream.entity.MultiChannel;

public class CpuNovelCardView extends AbsNewsCardView {

    private static final String TAG = "CpuNovelCardView";

    /**
     * Stays null until a fetch returns a view, and show checks it to decide whether to fetch
     * again.
     */
    private View mNovelView;

    public CpuNovelCardView(Context context, MultiChannel entry, SmartInfoPage sourcePage) {
        super(context, entry, sourcePage);
    }

    private void fetchCPUVideo() {
        boolean initNovelSDK = NovelSDKConfig.isInitNovelSDK();
        DebugLogUtil.d(TAG, "CpuNovelCardView initNovelSDK:" + initNovelSDK);
        // The SDK is attached only once. This casts the application context to Application, and
        // the same novel app sid is used as for the ad below.
        if (!initNovelSDK) {
            NovelSDKConfig.attachBaseContext((Application) getContext().getApplicationContext(),
                    CpuManager.getInstance().getBdNovelAppSid(), SmartInfoStream.getInstance().getAppName());
        }
        // The delegate only logs reader and feed events. It is set again on every fetch.
        NovelTraceApi.setTraceDelegate(new NovelTraceDelegate() {
            @Override
            public void enterReader(NovelInfo novelInfo) {
                DebugLogUtil.d(TAG, "enterReader: " + novelInfo.novelName);
            }

            @Override
            public void feedDuration(float v) {
                DebugLogUtil.d(TAG, "feedDuration: v = " + v);
            }

            @Override
            public void feedQuit(long l) {
                DebugLogUtil.d(TAG, "feedQuit: l = " + l);
            }

            @Override
            public void feedShow(long l) {
                DebugLogUtil.d(TAG, "feedShow: l = " + l);
            }

            @Override
            public void quitReader(NovelInfo novelInfo) {
                DebugLogUtil.d(TAG, "quitReader: " + novelInfo.readerDuration);
            }
        });


        CPUWebAdRequestParam.Builder builder = new CPUWebAdRequestParam.Builder();
        // The request is tagged with the user id from CpuNativeDataLoader and the locknews value
        // from CpuUtils.
        CPUWebAdRequestParam adRequestParam = builder.setCustomUserId(CpuNativeDataLoader.getUserId(getContext()))
                .addExtra("locknews",
                        CpuUtils.getLockNewsValue())
                .build();
        CPUNovelAd cpuNovelAd = new CPUNovelAd(getContext(), CpuManager.getInstance().getBdNovelAppSid(), adRequestParam, new CPUNovelAd.CpuNovelListener() {
            @Override
            public void onAdClick() {
                DebugLogUtil.e(TAG, "onAdClick: ");
            }

            @Override
            public void onAdImpression() {
                DebugLogUtil.e(TAG, "onAdImpression: ");
            }

            @Override
            public void onReadTime(long readTime) {
                DebugLogUtil.e(TAG, "onReadTime:  = " + readTime);
            }
        });
        // If the SDK returns no view, nothing is added, and the next call to show tries again.
        mNovelView = cpuNovelAd.getNovelView();
        if (mNovelView != null) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            addView(mNovelView, params);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // The 300 is in pixels measured from this view's top edge. A press at y=120 stops the
            // parent from intercepting for the rest of this gesture, so drags go to the novel
            // view. A press at y=450 leaves the parent free to take the scroll.
            if (ev.getY() < 300) {
                getParent().requestDisallowInterceptTouchEvent(true);
            }
        }
        // The event is still dispatched normally whichever branch ran.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void show(boolean focusable) {
        // The base show runs first, and loading happens only while no novel view is attached.
        super.show(focusable);
        if (mNovelView == null) {
            fetchCPUVideo();
        }
    }
}
