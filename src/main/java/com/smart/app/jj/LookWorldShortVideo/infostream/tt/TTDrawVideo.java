/*
 * Builds a content-SDK draw video widget, puts its fragment into a container of the host activity,
 * and reports selected widget events to stats. The constructor stores the channel, calls
 * initDrawWidget to build the widget through DPHolder with a feed listener and an ad listener,
 * then commits a fragment transaction that shows the widget. Most listener callbacks only write a
 * debug log. Page request results, video starts, ad starts, ad clicks and ad shows also send
 * StatsAgent events tagged with the channel's position id, cp key, SDK channel id and name.
 * onBackPressed and onDestroy pass through to the widget the constructor built.
 */
package com.smart.app.jj.LookWorldShortVideo.infostream.tt;

import android.app.Activity;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;

import com.bytedance.sdk.dp.DPWidgetDrawParams;
import com.bytedance.sdk.dp.IDPAdListener;
import com.bytedance.sdk.dp.IDPDrawListener;
import com.bytedance.sdk.dp.IDPWidget;
import com.smart.app.jj.LookWorldShortVideo.infostream.SmartInfoStream;
import com.smart.app.jj.LookWorldShortVideo.infostream.common.debug.DebugLogUtil;
import com.smart.app.jj.LookWorldShortVideo.infostream.common.util.CommonUtils;
import com.smart.app.jj.LookWorldShortVideo.infostream.entity.ChannelBean;
import com.smart.app.jj.LookWorldShortVideo.infostream.stats.DataMap;
import com.smart.app.jj.LookWorldShortVideo.infostream.stats.StatsAgent;

import java.util.List;
import java.util.Map;

public class TTDrawVideo extends TTContentWrapper {
    private static final String TAG = "TTDrawVideo";
    /**
     * Assigned once in initDrawWidget from the constructor; the null checks in onBackPressed and
     * onDestroy cover a builder that returns null.
     */
    private IDPWidget mIDPWidget;
    /**
     * Read lazily inside every stats-reporting callback, so it must be set before the SDK can fire
     * any of them.
     */
    private ChannelBean mChannel;
    private long mLastBackTime = -1;

    public TTDrawVideo(Activity context, @IdRes int containerId, ChannelBean channelBean) {
        // Assigned before initDrawWidget so the channel is already in place when the listeners
        // built there first run.
        mChannel = channelBean;
        initDrawWidget();

        // A FragmentActivity takes the support-library fragment from getFragment(); any other
        // Activity takes the framework fragment from getFragment2(). commitAllowingStateLoss lets
        // the commit go ahead after the activity has saved its state instead of throwing, at the
        // cost that the change can be lost if that state is restored.
        if (context instanceof FragmentActivity) {
            ((FragmentActivity) context).getSupportFragmentManager()
                    .beginTransaction()
                    .replace(containerId, mIDPWidget.getFragment()).commitAllowingStateLoss();
        } else {
            context.getFragmentManager().beginTransaction()
                    .replace(containerId, mIDPWidget.getFragment2())
                    .commitAllowingStateLoss();
        }
    }

    private void initDrawWidget() {
        // Builds the widget from one parameter chain: adOffset 0, hideClose with false and no
        // listener, then the feed listener and the ad listener below. The two listeners are
        // anonymous inner classes, so each callback reads mChannel at the moment it fires.
        mIDPWidget = DPHolder.getInstance().buildDrawWidget(DPWidgetDrawParams.obtain()
                .adOffset(0)
                .hideClose(false, null)
                // drawListener
                .listener(new IDPDrawListener() {
                    /**
                     * 红人来源点击
                     */
                    @Override
                    public void onDPClickAuthorName(Map<String, Object> map) {
                        DebugLogUtil.d(TAG, "onDPClickAuthorName map = " + map.toString());
                    }

                    /**
                     * 头像来源点击
                     */
                    @Override
                    public void onDPClickAvatar(Map<String, Object> map) {
                        DebugLogUtil.d(TAG, "onDPClickAvatar map = " + map.toString());
                    }

                    @Override
                    public void onDPClickComment(Map<String, Object> map) {
                        DebugLogUtil.d(TAG, "onDPClickComment map = " + map.toString());
                    }

                    @Override
                    public void onDPClickLike(boolean like, Map<String, Object> map) {
                        DebugLogUtil.d(TAG, "onDPClickLike isLike = " + like + ", map = " + map.toString());
                    }

                    /**
                     * 关闭视频播放页面
                     */
                    @Override
                    public void onDPClose() {
                        DebugLogUtil.d(TAG, "onDPClose");
                    }

                    /**
                     * 页面切换监听
                     */
                    @Override
                    public void onDPPageChange(int position) {
                        DebugLogUtil.d(TAG, "onDPPageChange: " + position);
                    }

                    /**
                     * 下拉刷新结果监听
                     */
                    @Override
                    public void onDPRefreshFinish() {
                        DebugLogUtil.d(TAG, "onDPRefreshFinish");
                    }

                    /**
                     * @param isSuc true 上报成功 false 上报失败
                     */
                    @Override
                    public void onDPReportResult(boolean isSuc) {
                        DebugLogUtil.d(TAG, "onDPReportResult isSucceed = " + isSuc);
                    }

                    /**
                     * 分页请求事件失败回调
                     *
                     * @param code     错误码
                     * @param msg      错误信息
                     * @param extraMap 扩展字段
                     */
                    @Override
                    public void onDPRequestFail(int code, String msg, @Nullable Map<String, Object> extraMap) {
                        // A failed page request sends the same event name as a successful one,
                        // with ret "0" and reqNum "0". The two outcomes are told apart only by
                        // ret.
                        StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "smart_info_tt_news_req",
                                DataMap.get().append("posId", mChannel.getPositionId())
                                        .append("cpKey", mChannel.getCpKey())
                                        .append("sdkChannel", mChannel.getSdkChannelId())
                                        .append("chName", mChannel.getName())
                                        .append("ret", "0")
                                        .append("reqNum", "0")
                        );
                        DebugLogUtil.d(TAG, "onDPRequestFail  code = " + code + ", msg = " + msg + ", map = " + extraMap);
                    }

                    /**
                     * 分页请求事件开始回调
                     *
                     * @param extraMap 扩展字段
                     */
                    @Override
                    public void onDPRequestStart(@Nullable Map<String, Object> extraMap) {
                        DebugLogUtil.d(TAG, "onDPRequestStart");
                    }

                    /**
                     * 分页请求事件成功回调
                     *
                     * @param infoList 当次请求数据
                     */
                    @Override
                    public void onDPRequestSuccess(List<Map<String, Object>> infoList) {
                        // Success sends ret "1", and reqNum is the size of the returned page as
                        // counted by CommonUtils.getListSize. For example, a page of 6 items gives
                        // reqNum 6, and the error code and message are never part of either event.
                        StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "smart_info_tt_news_req",
                                DataMap.get().append("posId", mChannel.getPositionId())
                                        .append("cpKey", mChannel.getCpKey())
                                        .append("sdkChannel", mChannel.getSdkChannelId())
                                        .append("chName", mChannel.getName())
                                        .append("ret", "1")
                                        .append("reqNum", CommonUtils.getListSize(infoList))
                        );
                        DebugLogUtil.d(TAG, "onDPRequestSuccess  list = " + infoList);
                    }

                    /**
                     * 视频播放结束
                     */
                    @Override
                    public void onDPVideoCompletion(Map<String, Object> map) {
                        DebugLogUtil.d(TAG, "onDPVideoCompletion map = " + map.toString());
                    }

                    /**
                     * 点击手动恢复视频播放
                     */
                    @Override
                    public void onDPVideoContinue(Map<String, Object> map) {
                        DebugLogUtil.d(TAG, "onDPVideoContinue map = " + map.toString());
                    }

                    @Override
                    public void onDPVideoOver(Map<String, Object> map) {
                        DebugLogUtil.d(TAG, "onDPVideoOver map = " + map.toString());
                    }

                    /**
                     * 视频播放暂停
                     */
                    @Override
                    public void onDPVideoPause(Map<String, Object> map) {
                        DebugLogUtil.d(TAG, "onDPVideoPause map = " + map.toString());
                    }

                    /**
                     * 视频开始播放
                     */
                    @Override
                    public void onDPVideoPlay(Map<String, Object> map) {
                        DebugLogUtil.d(TAG, "onDPVideoPlay map = " + map.toString());
                        // One play event is counted per onDPVideoPlay call. A manual resume
                        // arrives through onDPVideoContinue, which only logs, so resumes are not
                        // counted as plays.
                        StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "smart_info_tt_news_video_play",
                                DataMap.get().append("posId", mChannel.getPositionId())
                                        .append("cpKey", mChannel.getCpKey())
                                        .append("sdkChannel", mChannel.getSdkChannelId())
                                        .append("chName", mChannel.getName())
                        );
                    }

                    @Override
                    public void onDPPageChange(int position, Map<String, Object> map) {
                        // This two-argument variant returns early when the map is null, so no log
                        // line is written for that page change.
                        if (map == null) {
                            return;
                        }

                        DebugLogUtil.d(TAG, "onDPPageChange: " + position + ", map = " + map.toString());
                    }

                    /**
                     * @param map 扩展参数
                     */
                    @Override
                    public void onDPReportResult(boolean isSuc, Map<String, Object> map) {
                        DebugLogUtil.d(TAG, "onDPReportResult isSucceed = " + isSuc + ", map = " + map.toString());
                    }

                }).adListener(new IDPAdListener() {
                    // 广告回调
                    /**
                     * 广告展示完成
                     */
                    @Override
                    public void onDPAdPlayComplete(Map<String, Object> map) {
                        DebugLogUtil.d(TAG, "onDPAdPlayComplete map = " + map.toString());
                    }

                    /**
                     * 广告恢复播放
                     */
                    @Override
                    public void onDPAdPlayContinue(Map<String, Object> map) {
                        DebugLogUtil.d(TAG, "onDPAdPlayContinue map = " + map.toString());
                    }

                    /**
                     * 广告暂停播放
                     */
                    @Override
                    public void onDPAdPlayPause(Map<String, Object> map) {
                        DebugLogUtil.d(TAG, "onDPAdPlayPause map = " + map.toString());
                    }

                    /**
                     * 广告开始播放
                     */
                    @Override
                    public void onDPAdPlayStart(Map<String, Object> map) {
                        DebugLogUtil.d(TAG, "onDPAdPlayStart map = " + map.toString());
                        // Counts each ad start under its own event name, with the same four
                        // channel fields as the video events and nothing taken from the callback
                        // map.
                        StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "smart_info_tt_news_ad_play",
                                DataMap.get().append("posId", mChannel.getPositionId())
                                        .append("cpKey", mChannel.getCpKey())
                                        .append("sdkChannel", mChannel.getSdkChannelId())
                                        .append("chName", mChannel.getName())
                        );
                    }

                    /**
                     * 广告点击
                     */
                    @Override
                    public void onDPAdClicked(Map<String, Object> map) {
                        DebugLogUtil.d(TAG, "onDPAdClicked map = " + map.toString());
                        // An ad click is counted separately from the ad show event below, so
                        // click-through can be computed from the two counts per channel.
                        StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "smart_info_tt_news_ad_click",
                                DataMap.get().append("posId", mChannel.getPositionId())
                                        .append("cpKey", mChannel.getCpKey())
                                        .append("sdkChannel", mChannel.getSdkChannelId())
                                        .append("chName", mChannel.getName())
                        );
                    }

                    /**
                     * 广告展示
                     */
                    @Override
                    public void onDPAdShow(Map<String, Object> map) {
                        DebugLogUtil.d(TAG, "onDPAdShow map = " + map.toString());
                        // Ad request, fill failure, pause, resume and completion are only logged.
                        // Show, start and click are the only ad callbacks that reach stats.
                        StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "smart_info_tt_news_ad_show",
                                DataMap.get().append("posId", mChannel.getPositionId())
                                        .append("cpKey", mChannel.getCpKey())
                                        .append("sdkChannel", mChannel.getSdkChannelId())
                                        .append("chName", mChannel.getName())
                        );
                    }

                    /**
                     * 广告填充失败
                     *
                     * @param map 扩展字段
                     */
                    @Override
                    public void onDPAdFillFail(Map<String, Object> map) {
                        DebugLogUtil.d(TAG, "onDPAdFillFail map = " + map.toString());
                    }


                    /**
                     * 广告请求
                     *
                     * @param map 扩展字段
                     */
                    @Override
                    public void onDPAdRequest(Map<String, Object> map) {
                        DebugLogUtil.d(TAG, "onDPAdRequest map =  " + map.toString());
                    }

                    /**
                     * 广告请求失败
                     *
                     * @param code         错误码
                     * @param message      错误消息
                     * @param expandParams 扩展字段
                     */
                    @Override
                    public void onDPAdRequestFail(int code, String message,
                                                  Map<String, Object> expandParams) {
                        DebugLogUtil.d(TAG, "onDPAdRequestFail map = " + expandParams.toString());
                    }

                    /**
                     * 广告请求成功
                     *
                     * @param expandParams 扩展字段
                     */
                    @Override
                    public void onDPAdRequestSuccess(Map<String, Object> expandParams) {
                        DebugLogUtil.d(TAG, "onDPAdRequestSuccess map = " + expandParams.toString());
                    }
                })
        );
    }

    @Override
    public boolean onBackPressed() {
        // Answers with the widget's canBackPress result and gives false when no widget was built.
        return mIDPWidget != null && mIDPWidget.canBackPress();
    }

    @Override
    public void onDestroy() {
        // Releases the widget's resources. The field keeps its reference afterwards, so
        // onBackPressed still reaches the same widget object.
        if (mIDPWidget != null) {
            mIDPWidget.destroy();
        }
    }
}
