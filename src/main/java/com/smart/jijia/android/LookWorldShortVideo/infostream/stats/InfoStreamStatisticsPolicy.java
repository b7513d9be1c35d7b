/*
 * Turns info stream user actions and request results into analytics events. Public methods build a
 * DataMap of string attributes, or delegate to a method that does, and pass it with an event id to
 * the private onEvent. onEvent picks a Context and forwards both to StatsAgent. Card clicks and
 * exposures share one attribute set from cardItemMap, and their adType decides whether they go to
 * the ad events or the info stream events. Methods without a Context parameter pass null and rely
 * on the application context from SmartInfoStream. No state is kept between calls.
 */
package com.smart.jijia.android.LookWorldShortVideo.infostream.stats;

import android.content.Context;
import android.support.annotation.Nullable;

import com.smart.jijia.android.LookWorldShortVideo.infostream.SmartInfoStream;
import com.smart.jijia.android.LookWorldShortVideo.infostream.common.debug.DebugLogUtil;
import com.smart.jijia.android.LookWorldShortVideo.infostream.entity.InfoStreamNewsBean;
import com.smart.jijia.android.LookWorldShortVideo.infostream.entity.MultiChannel;
import com.smart.jijia.android.LookWorldShortVideo.infostream.stats.umeng.UmEventId;

/**
 * 信息流统计上报
 * Every method builds a DataMap and hands it to StatsAgent, which forwards it to the analytics
 * wrappers. Common keys: sv SDK version, pid position id, cid channel id, ac access cp, cpKey.
 * <p>
 * adType: 1 ad, 2 news, 3 SDK ad slot, 5 entry widget. Clicks and exposures of SDK ad slots go to
 * the ad events, all others to the info stream click and exposure events.
 */
public class InfoStreamStatisticsPolicy {
    private static final String TAG = "InfoStreamStatisticsPolicy";

    /**
     * Sent as sv only by info_click and info_exp; every other method takes sv from its caller.
     */
    private static final String SDK_VERSION = "1.29.2";

    /**
     * The adType value that sends clicks and exposures to the ad events instead of the info stream
     * events.
     */
    private static final int AD_TYPE_AD_PLACE = 3;

    private static void onEvent(@Nullable Context context, String eventId, DataMap map) {
        // Logging comes before the context check, so an event that is later dropped still shows up
        // in debug output.
        DebugLogUtil.d(TAG, "onEvent " + eventId + " " + map);
        // The caller's application context is preferred. A null context falls back to
        // SmartInfoStream.getAppCtx(), and if that is null too, the event is dropped without
        // reaching StatsAgent.
        Context ctx = context != null ? context.getApplicationContext() : SmartInfoStream.getAppCtx();
        if (ctx == null) {
            return;
        }
        StatsAgent.onEvent(ctx, eventId, map);
    }

    /**
     * 频道切换
     *
     * @param type 1 滑动, 2 点击tab, 3 默认进入
     */
    public static void channelInfoStreamTabSlideStatistics(Context context, String sdkVersion, String posId, int type, String channelId) {
        // type is passed through as given, for example 2 when a tab was tapped.
        onEvent(context, UmEventId.EVENT_INFO_STREAM_SWITCH, DataMap.get()
                .append("sv", sdkVersion)
                .append("pid", posId)
                .append("cid", channelId)
                .append("type", type));
    }

    /**
     * 应用下载状态
     */
    public static void downloadAppStatistis(Context context, String sdkVersion, String posId, String channelId, int accessCp,
                                            String cpKey, int status, String packageName) {
        // accessCp and status are ints, so they are sent as their decimal text, for example ac
        // "1".
        onEvent(context, UmEventId.EVENT_APP_DOWNLOAD, DataMap.get()
                .append("sv", sdkVersion)
                .append("pid", posId)
                .append("cid", channelId)
                .append("ac", accessCp)
                .append("cpKey", cpKey)
                .append("status", status)
                .append("pkg", packageName));
    }

    /**
     * 收藏或取消收藏
     */
    public static void favorite(InfoStreamNewsBean bean, String posId, boolean favorite) {
        // bean must be non-null. The null context makes onEvent use the application context.
        // status is 1 when the item was favorited and 0 when it was unfavorited.
        onEvent(null, UmEventId.EVENT_FAVORITE, DataMap.get()
                .append("pid", posId)
                .append("cid", bean.getJjChannelId())
                .append("cpKey", bean.getCpKey())
                .append("status", favorite ? 1 : 0));
    }

    /**
     * 收藏、历史列表中的资讯点击
     */
    public static void info_click(MultiChannel channel, InfoStreamNewsBean bean, int adType) {
        // Both channel and bean must be non-null. pid and cid come from the channel and sv is the
        // fixed SDK_VERSION. The shorter overload fills adId with "", and display is the
        // String.valueOf text of bean.getDisplay().
        infosCardItemClickStatistics(null, channel, SDK_VERSION, channel.getPositionId(), channel.getId(),
                bean.getAccessCp(), bean.getCpKey(), bean.getCpSrc(), adType,
                String.valueOf(bean.getDisplay()), bean.getUseScene());
    }

    /**
     * 收藏、历史列表中的资讯曝光
     */
    public static void info_exp(MultiChannel channel, InfoStreamNewsBean bean, int adType, boolean foreground) {
        // Same attribute source as info_click. adId is passed explicitly as "", and foreground
        // becomes fg.
        infosCardItemExposureStatistics(null, channel, SDK_VERSION, channel.getPositionId(), channel.getId(),
                bean.getAccessCp(), bean.getCpKey(), bean.getCpSrc(), adType, "",
                String.valueOf(bean.getDisplay()), foreground, bean.getUseScene());
    }

    /**
     * 列表项点击
     */
    public static void infosCardItemClickStatistics(Context context, @Nullable MultiChannel channel, String sdkVersion, String posId,
                                                    String channelId, @Nullable Integer accessCp, String cpKey, String cpSrc,
                                                    int adType, String display, int useScene) {
        // For items that are not SDK ad slots: this delegates with an empty adId.
        infosCardItemClickStatistics(context, channel, sdkVersion, posId, channelId, accessCp, cpKey, cpSrc,
                adType, "", display, useScene);
    }

    /**
     * 列表项点击
     *
     * @param adId 广告位ID, 非广告为空
     */
    public static void infosCardItemClickStatistics(Context context, @Nullable MultiChannel channel, String sdkVersion, String posId,
                                                    String channelId, @Nullable Integer accessCp, String cpKey, String cpSrc,
                                                    int adType, String adId, String display, int useScene) {
        // For example, adType 3 gives EVENT_AD_CLICK, and 1, 2 or 5 give EVENT_INFO_STREAM_CLICK.
        // The attributes are the same either way.
        String eventId = adType == AD_TYPE_AD_PLACE ? UmEventId.EVENT_AD_CLICK : UmEventId.EVENT_INFO_STREAM_CLICK;
        onEvent(context, eventId, cardItemMap(channel, sdkVersion, posId, channelId, accessCp, cpKey, cpSrc,
                adType, adId, display, useScene));
    }

    /**
     * 列表项曝光
     *
     * @param foreground 曝光时列表是否处于前台可见
     */
    public static void infosCardItemExposureStatistics(Context context, @Nullable MultiChannel channel, String sdkVersion, String posId,
                                                       String channelId, @Nullable Integer accessCp, String cpKey, String cpSrc,
                                                       int adType, String adId, String display, boolean foreground, int useScene) {
        String eventId = adType == AD_TYPE_AD_PLACE ? UmEventId.EVENT_AD_EXPOSURE : UmEventId.EVENT_INFO_STREAM_EXPOSURE;
        // Uses the same attributes as a click, plus fg, which is 1 when the list was visible in
        // the foreground and 0 otherwise.
        onEvent(context, eventId, cardItemMap(channel, sdkVersion, posId, channelId, accessCp, cpKey, cpSrc,
                adType, adId, display, useScene)
                .append("fg", foreground ? 1 : 0));
    }

    /**
     * Shared attribute set for card clicks and exposures. Because DataMap stores String.valueOf
     * text, a null channel sends chName "null", and a null accessCp sends ac "null" rather than
     * leaving the key out.
     */
    private static DataMap cardItemMap(@Nullable MultiChannel channel, String sdkVersion, String posId, String channelId,
                                       @Nullable Integer accessCp, String cpKey, String cpSrc, int adType, String adId,
                                       String display, int useScene) {
        return DataMap.get()
                .append("sv", sdkVersion)
                .append("pid", posId)
                .append("cid", channelId)
                .append("chName", channel != null ? channel.getName() : null)
                .append("ac", accessCp)
                .append("cpKey", cpKey)
                .append("cpSrc", cpSrc)
                .append("type", adType)
                .append("adId", adId)
                .append("display", display)
                .append("scene", useScene);
    }

    /**
     * 列表首次滑动
     */
    public static void infosPageScrollStatistics(Context context, String sdkVersion, String posId, String channelId) {
        // Carries only sv, pid and cid; nothing in this method limits it to the first scroll.
        onEvent(context, UmEventId.EVENT_INFO_STREAM_SCROLL_VER, DataMap.get()
                .append("sv", sdkVersion)
                .append("pid", posId)
                .append("cid", channelId));
    }

    /**
     * 列表刷新
     *
     * @param type 刷新类型, 见 DataProcessHelper 的刷新类型, 6 切换频道
     */
    public static void infosRefreshStatistics(Context context, String sdkVersion, String posId, String channelId, int type) {
        // type is sent as its number, for example "6" when the refresh came from a channel switch.
        onEvent(context, UmEventId.EVENT_INFO_STREAM_REFRESH, DataMap.get()
                .append("sv", sdkVersion)
                .append("pid", posId)
                .append("cid", channelId)
                .append("type", type));
    }

    /**
     * 配置请求
     *
     * @param status 1 成功, 2 失败
     */
    public static void infosRequestConfigSstatistics(Context context, String sdkVersion, int status) {
        // Carries no position or channel, only the SDK version and the result status.
        onEvent(context, UmEventId.EVENT_INFO_STREAM_CONFIG_REQUEST, DataMap.get()
                .append("sv", sdkVersion)
                .append("status", status));
    }

    /**
     * 资讯列表请求
     *
     * @param duration 请求耗时, 毫秒
     * @param code     结果码, 见 Result, 或http错误码
     * @param counts   "资讯数,广告数"
     */
    public static void infosRequestSstatistics(Context context, String sdkVersion, String posId, String channelId, int accessCp,
                                               String cpKey, long duration, String code, String counts) {
        // duration is sent as its millisecond count in text, code as given, and counts as one
        // preformatted string rather than separate numbers.
        onEvent(context, UmEventId.EVENT_INFO_STREAM_REQUEST, DataMap.get()
                .append("sv", sdkVersion)
                .append("pid", posId)
                .append("cid", channelId)
                .append("ac", accessCp)
                .append("cpKey", cpKey)
                .append("duration", duration)
                .append("code", code)
                .append("counts", counts));
    }

    /**
     * 打开收藏列表
     */
    public static void start_favorite(String posId) {
        // The null context makes onEvent fall back to the application context; the same holds for
        // start_history and start_hot_list.
        onEvent(null, UmEventId.EVENT_START_FAVORITE, DataMap.get().append("pid", posId));
    }

    /**
     * 打开历史列表
     */
    public static void start_history(String posId) {
        onEvent(null, UmEventId.EVENT_START_HISTORY, DataMap.get().append("pid", posId));
    }

    /**
     * 打开热榜
     */
    public static void start_hot_list(String scene) {
        // Unlike the other methods, this one sends scene as a String.
        onEvent(null, UmEventId.EVENT_START_HOT_LIST, DataMap.get().append("scene", scene));
    }
}
