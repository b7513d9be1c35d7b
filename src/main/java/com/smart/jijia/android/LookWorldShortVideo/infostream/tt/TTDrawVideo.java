/*
 * Hosts a paged video feed widget, built through DPHolder's shared instance, inside an activity
 * and reports what happens in it to the app's stats. The constructor stores the channel, builds
 * the widget, then swaps the widget's fragment into the given container. Two anonymous listeners
 * receive feed and ad callbacks. Most of them only write debug logs, while request results, video
 * plays, ad shows, ad clicks and ad play starts send StatsAgent events tagged with the channel's
 * position id, cp key, SDK channel and name. Back presses and destruction are passed on to the
 * widget.
 */
package com.smart.jijia.android.LookWorldShortVideo.infostream.tt;

import android.app.Activity;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;

import com.bytedance.sdk.dp.DPWidgetDrawParams;
import com.bytedance.sdk.dp.IDPAdListener;
import com.bytedance.sdk.dp.IDPDrawListener;
import com.bytedance.sdk.dp.IDPWidget;
import com.smart.jijia.android.LookWorldShortVideo.infostream.SmartInfoStream;
import com.smart.jijia.android.LookWorldShortVideo.infostream.common.debug.DebugLogUtil;
import com.smart.jijia.android.LookWorldShortVideo.infostream.common.util.CommonUtils;
import com.smart.jijia.android.LookWorldShortVideo.infostream.entity.ChannelBean;
import com.smart.jijia.android.LookWorldShortVideo.infostream.stats.DataMap;
import com.smart.jijia.android.LookWorldShortVideo.infostream.stats.StatsAgent;

import java.util.List;
import java.util.Map;

/**
 * Each instance owns one widget built for one channel; onBackPressed and onDestroy override
 * TTContentWrapper hooks and both delegate to that widget.
 */
public class TTDrawVideo extends TTContentWrapper {

    private static final String TAG = "TTDrawVideo";
    /**
     * Built once in the constructor and never reassigned; the null checks in onBackPressed and
     * onDestroy only matter if building returned null.
     */
    private IDPWidget mIDPWidget;
    private long mLastBackTime = -1;
    /**
     * Read by the stats callbacks each time they fire, so every reported event carries this
     * channel's identifiers.
     */
    private ChannelBean mChannel;

    public TTDrawVideo(Activity activity, @IdRes int container, ChannelBean channel) {
        // Assigned before initDrawWidget so the listeners, which read mChannel whenever the widget
        // calls them, never see it unset.
        mChannel = channel;
        // The widget must exist before the fragment transaction below, because its fragment is
        // what gets placed in the container.
        initDrawWidget();
        // A support FragmentActivity takes the widget's support-library fragment from getFragment;
        // any other activity uses the framework fragment manager with getFragment2, since each
        // manager only accepts its own fragment type.
        if (activity instanceof FragmentActivity) { //support
            ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction()
                    .replace(container, mIDPWidget.getFragment())
                    .commitAllowingStateLoss();
        } else {
            // As in the branch above, commitAllowingStateLoss lets the replace go through even
            // after the activity's state was saved, at the cost that the change may be missing if
            // that saved state is restored.
            activity.getFragmentManager().beginTransaction()
                    .replace(container, mIDPWidget.getFragment2())
                    .commitAllowingStateLoss();
        }
    }

    /**
     * Configures the draw-widget parameters and stores the built widget in mIDPWidget. The close
     * button is not hidden and gets no close listener, the ad offset is 0, and one feed listener
     * and one ad listener are attached.
     */
    private void initDrawWidget() {
        mIDPWidget = DPHolder.getInstance().buildDrawWidget(
                DPWidgetDrawParams.obtain()
                        //是否隐藏右侧x
                        .hideClose(false, null)
                        .adOffset(0)
                        .listener(new IDPDrawListener() {
                            @Override
                            public void onDPRequestSuccess(@NonNull List<Map<String, Object>> list) {
                                StatsAgent.onEvent(SmartInfoStream.getAppCtx(),
                                        "smart_info_tt_news_req",
                                        DataMap.get().append("posId", mChannel.getPositionId())
                                                .append("cpKey", mChannel.getCpKey())
                                                .append("sdkChannel", mChannel.getSdkChannelId())
                                                .append("chName", mChannel.getName())
                                                .append("ret", "1")
                                                .append("reqNum", CommonUtils.getListSize(list)));

                                DebugLogUtil.d(TAG, "onDPRequestSuccess  list = " + list);
                            }

                            @Override
                            public void onDPRequestFail(int i, @NonNull String s, @Nullable Map<String, Object> map) {
                                StatsAgent.onEvent(SmartInfoStream.getAppCtx(),
                                        "smart_info_tt_news_req",
                                        DataMap.get().append("posId", mChannel.getPositionId())
                                                .append("cpKey", mChannel.getCpKey())
                                                .append("sdkChannel", mChannel.getSdkChannelId())
                                                .append("chName", mChannel.getName())
                                                .append("ret", "0")
                                                .append("reqNum", "0"));
                                DebugLogUtil.d(TAG, "onDPRequestFail  code = " + i + ", msg = " + s + ", map = " + map);
                            }

                            // This and the following feed callbacks down to onDPReportResult only
                            // log, except onDPVideoPlay, which also reports a stat.
                            @Override
                            public void onDPClickAvatar(@NonNull Map<String, Object> map) {

                                DebugLogUtil.d(TAG, "onDPClickAvatar map = " + map.toString());
                            }

                            @Override
                            public void onDPClickLike(boolean b, @NonNull Map<String, Object> map) {
                                DebugLogUtil.d(TAG, "onDPClickLike isLike = " + b + ", map = " + map.toString());
                            }

                            @Override
                            public void onDPClose() {
                                DebugLogUtil.d(TAG, "onDPClose");
                            }

                            @Override
                            public void onDPVideoOver(@NonNull Map<String, Object> map) {
                                DebugLogUtil.d(TAG, "onDPVideoOver map = " + map.toString());
                            }

                            // Counts each play start as one video-play event; pauses, resumes and
                            // completions below are only logged.
                            @Override
                            public void onDPVideoPlay(@NonNull Map<String, Object> map) {
                                DebugLogUtil.d(TAG, "onDPVideoPlay map = " + map.toString());
                                StatsAgent.onEvent(SmartInfoStream.getAppCtx(),
                                        "smart_info_tt_news_video_play",
                                        DataMap.get().append("posId", mChannel.getPositionId())
                                                .append("cpKey", mChannel.getCpKey())
                                                .append("sdkChannel", mChannel.getSdkChannelId())
                                                .append("chName", mChannel.getName()));
                            }

                            @Override
                            public void onDPClickAuthorName(Map<String, Object> map) {
                                DebugLogUtil.d(TAG, "onDPClickAuthorName map = " + map.toString());
                            }

                            @Override
                            public void onDPClickComment(Map<String, Object> map) {
                                DebugLogUtil.d(TAG, "onDPClickComment map = " + map.toString());
                            }

                            @Override
                            public void onDPVideoPause(Map<String, Object> map) {
                                DebugLogUtil.d(TAG, "onDPVideoPause map = " + map.toString());
                            }

                            @Override
                            public void onDPVideoContinue(Map<String, Object> map) {
                                DebugLogUtil.d(TAG, "onDPVideoContinue map = " + map.toString());
                            }

                            @Override
                            public void onDPVideoCompletion(Map<String, Object> map) {
                                DebugLogUtil.d(TAG, "onDPVideoCompletion map = " + map.toString());
                            }

                            @Override
                            public void onDPRefreshFinish() {
                                DebugLogUtil.d(TAG, "onDPRefreshFinish");
                            }

                            @Override
                            public void onDPRequestStart(@Nullable Map<String, Object> extraInfo) {
                                DebugLogUtil.d(TAG, "onDPRequestStart");
                            }

                            @Override
                            public void onDPPageChange(int i) {
                                DebugLogUtil.d(TAG, "onDPPageChange: " + i);
                            }

                            @Override
                            public void onDPPageChange(int i, @NonNull Map<String, Object> map) {
                                // Returns early on a null map, despite the annotation, so the log
                                // line's toString cannot throw.
                                if (map == null) {
                                    return;
                                }
                                DebugLogUtil.d(TAG, "onDPPageChange: " + i + ", map = " + map.toString());
                            }

                            @Override
                            public void onDPReportResult(boolean b) {
                                DebugLogUtil.d(TAG, "onDPReportResult isSucceed = " + b);
                            }

                            @Override
                            public void onDPReportResult(boolean b, @NonNull Map<String, Object> map) {
                                DebugLogUtil.d(TAG, "onDPReportResult isSucceed = " + b + ", map = " + map.toString());
                            }
                        })
                        .adListener(new IDPAdListener() {
                            // Of the ad callbacks, only onDPAdShow, onDPAdClicked and
                            // onDPAdPlayStart send stats; the rest only log.
                            @Override
                            public void onDPAdRequest(@NonNull Map<String, Object> map) {
                                DebugLogUtil.d(TAG, "onDPAdRequest map =  " + map.toString());
                            }

                            @Override
                            public void onDPAdRequestSuccess(@NonNull Map<String, Object> map) {
                                DebugLogUtil.d(TAG, "onDPAdRequestSuccess map = " + map.toString());
                            }

                            @Override
                            public void onDPAdRequestFail(int i, @NonNull String s, @NonNull Map<String, Object> map) {
                                // Only the extra map is logged here; the error code and message
                                // are not written anywhere.
                                DebugLogUtil.d(TAG, "onDPAdRequestFail map = " + map.toString());
                            }

                            @Override
                            public void onDPAdFillFail(@NonNull Map<String, Object> map) {
                                DebugLogUtil.d(TAG, "onDPAdFillFail map = " + map.toString());
                            }

                            @Override
                            public void onDPAdShow(@NonNull Map<String, Object> map) {
                                DebugLogUtil.d(TAG, "onDPAdShow map = " + map.toString());
                                // Reports one ad-show event per callback, with the same four
                                // channel fields as the feed events.
                                StatsAgent.onEvent(SmartInfoStream.getAppCtx(),
                                        "smart_info_tt_news_ad_show",
                                        DataMap.get().append("posId", mChannel.getPositionId())
                                                .append("cpKey", mChannel.getCpKey())
                                                .append("sdkChannel", mChannel.getSdkChannelId())
                                                .append("chName", mChannel.getName()));
                            }

                            @Override
                            public void onDPAdClicked(@NonNull Map<String, Object> map) {

                                DebugLogUtil.d(TAG, "onDPAdClicked map = " + map.toString());
                                // Reports one ad-click event per click, tagged like the show event
                                // so the two can be compared per channel.
                                StatsAgent.onEvent(SmartInfoStream.getAppCtx(),
                                        "smart_info_tt_news_ad_click",
                                        DataMap.get().append("posId", mChannel.getPositionId())
                                                .append("cpKey", mChannel.getCpKey())
                                                .append("sdkChannel", mChannel.getSdkChannelId())
                                                .append("chName", mChannel.getName()));
                            }

                            @Override
                            public void onDPAdPlayComplete(@NonNull Map<String, Object> map) {
                                DebugLogUtil.d(TAG, "onDPAdPlayComplete map = " + map.toString());
                            }

                            @Override
                            public void onDPAdPlayContinue(Map<String, Object> map) {
                                DebugLogUtil.d(TAG, "onDPAdPlayContinue map = " + map.toString());
                            }

                            @Override
                            public void onDPAdPlayPause(Map<String, Object> map) {
                                DebugLogUtil.d(TAG, "onDPAdPlayPause map = " + map.toString());
                            }

                            @Override
                            public void onDPAdPlayStart(Map<String, Object> map) {
                                DebugLogUtil.d(TAG, "onDPAdPlayStart map = " + map.toString());
                                // Counts ad play starts as an event of their own, separate from ad
                                // shows and clicks.
                                StatsAgent.onEvent(SmartInfoStream.getAppCtx(),
                                        "smart_info_tt_news_ad_play",
                                        DataMap.get().append("posId", mChannel.getPositionId())
                                                .append("cpKey", mChannel.getCpKey())
                                                .append("sdkChannel", mChannel.getSdkChannelId())
                                                .append("chName", mChannel.getName()));
                            }
                        })
        );
    }

    @Override
    public boolean onBackPressed() {
        return mIDPWidget != null && mIDPWidget.canBackPress();
    }

    @Override
    public void onDestroy() {
        // Skips the call when the widget was never built.
        if (mIDPWidget != null) {
            mIDPWidget.destroy();
        }
    }
}
