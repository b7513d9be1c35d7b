/*
 * Builds the Baidu content view the first time the card is shown and adds it as a child that fills
 * the card. fetchCpuVideo creates the view with the channel id, app sid and request extras, then
 * asks it for data straight away. resume, pause and destroy pass through to that view only once it
 * exists, so they do nothing before the first show. The SDK status listener only logs and changes
 * no state.
 */
package com.smart.jijia.android.LookWorldShortVideo.infostream.baiducpu;

import android.content.Context;
import android.widget.RelativeLayout;

import com.baidu.mobads.sdk.api.CPUWebAdRequestParam;
import com.baidu.mobads.sdk.api.CpuAdView;
import com.baidu.mobads.sdk.api.CpuInfoManager;
import com.smart.jijia.android.LookWorldShortVideo.infostream.SmartInfoPage;
import com.smart.jijia.android.LookWorldShortVideo.infostream.common.debug.DebugLogUtil;
import com.smart.jijia.android.LookWorldShortVideo.infostream.common.util.CommonUtils;
import com.smart.jijia.android.LookWorldShortVideo.infostream.entity.MultiChannel;
import com.smart.jijia.android.LookWorldShortVideo.infostream.newscard.view.AbsNewsCardView;

/**
 * 百度内容联盟视频频道卡片：页面内容是百度SDK的内容视图（CpuAdView）。The view is built on the
 * first show with the CPU app sid and the channel's Baidu channel id (its sdkChannelId, the video
 * channel when that is not a number), and follows the card's resume, pause and destroy.
 */
public class CpuCardViewVideo extends AbsNewsCardView {

    private static final String TAG = "CpuCardViewVideo";

    /**
     * Null until the first show(); the null checks in the lifecycle methods depend on this.
     */
    private CpuAdView mCpuAdView;

    public CpuCardViewVideo(Context context, MultiChannel multiChannel, SmartInfoPage smartInfoPage) {
        super(context, multiChannel, smartInfoPage);
    }

    private void fetchCpuVideo() {
        // Only the first channel of the multi-channel is consulted for the Baidu channel id.
        int channelId = CommonUtils.parseInt(getMultiChannel().getFirstChannel().getSdkChannelId(),
                CpuChannel.CHANNEL_VIDEO.getValue());
        // The sid is read again on each build, not stored; it is passed to the SDK without an
        // empty check here.
        String appSid = CpuManager.getInstance().getBdCpuAppSid();
        DebugLogUtil.d(TAG, "fetchCpuVideo appSid:" + appSid + ", channelId:" + channelId);

        // The same persisted user id and locknews extra as the native loader uses, so both paths
        // identify the user the same way to the SDK.
        CPUWebAdRequestParam param = new CPUWebAdRequestParam.Builder()
                .setCustomUserId(CpuNativeDataLoader.getUserId(getContext()))
                .addExtra("locknews", CpuUtils.getLockNewsValue())
                .build();
        // Every callback below only logs; an error does not clear mCpuAdView, so a later show()
        // will not build or request the view again.
        mCpuAdView = new CpuAdView(getContext(), appSid, channelId, param,
                new CpuInfoManager.CpuAdViewInternalStatusListener() {
                    @Override
                    public void loadDataError(String msg) {
                        DebugLogUtil.d(TAG, "loadDataError: " + msg);
                    }

                    @Override
                    public void onAdClick() {
                        DebugLogUtil.d(TAG, "onAdClick");
                    }

                    @Override
                    public void onAdImpression(String impressionAdNums) {
                        DebugLogUtil.d(TAG, "onAdImpression: " + impressionAdNums);
                    }

                    @Override
                    public void onContentClick() {
                        DebugLogUtil.d(TAG, "onContentClick");
                    }

                    @Override
                    public void onContentImpression(String impressionContentNums) {
                        DebugLogUtil.d(TAG, "onContentImpression: " + impressionContentNums);
                    }
                });
        // MATCH_PARENT in both directions makes the SDK view take the whole card area.
        addView(mCpuAdView, new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        // Called after the view is added, so the content loads into a view already in the card's
        // hierarchy.
        mCpuAdView.requestData();
    }

    @Override
    public void show(boolean focusable) {
        super.show(focusable);
        // Built once; later shows keep the same content view.
        if (mCpuAdView == null) {
            fetchCpuVideo();
        }
    }

    @Override
    public void resume() {
        if (mCpuAdView != null) {
            mCpuAdView.onResume();
        }
    }

    @Override
    public void pause() {
        if (mCpuAdView != null) {
            mCpuAdView.onPause();
        }
    }

    @Override
    public void destroy() {
        if (mCpuAdView != null) {
            // The reference is kept after onDestroy, so a show() after destroy does not create a
            // new view.
            mCpuAdView.onDestroy();
        }
    }
}
