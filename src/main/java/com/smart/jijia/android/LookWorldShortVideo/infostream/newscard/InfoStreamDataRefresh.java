package com.smart.jijia.android.LookWorldShortVideo.infostream.newscard;

import android.content.Context;

import com.smart.jijia.android.LookWorldShortVideo.infostream.InfoStreamPreferences;
import com.smart.jijia.android.LookWorldShortVideo.infostream.common.debug.DebugLogUtil;

/**
 * 频道数据刷新时间记录
 * The time of the last refresh of each channel is kept in InfoStreamPreferences, so it survives a
 * restart. A channel never refreshed reads 0 and is due at once.
 */
public class InfoStreamDataRefresh {
    private static final String TAG = "InfoStreamDataRefresh";

    /**
     * 进入频道时自动刷新的间隔：30分钟
     */
    private static final long AUTO_REFRESH_INTERVAL = 30 * 60 * 1000;

    /**
     * 切换频道时刷新的间隔：10分钟
     */
    private static final long SWITCH_CHANNEL_REFRESH_INTERVAL = 10 * 60 * 1000;

    /**
     * 进入频道时是否需要自动刷新
     */
    public static boolean isInfoDataNeedAutoRefresh(Context context, String channelId) {
        return isRefreshIntervalPassed(context, channelId, AUTO_REFRESH_INTERVAL);
    }

    /**
     * 切换到频道时是否需要刷新
     */
    public static boolean isInfoDataNeedSwitchChannelRefresh(Context context, String channelId) {
        return isRefreshIntervalPassed(context, channelId, SWITCH_CHANNEL_REFRESH_INTERVAL);
    }

    /**
     * 记录频道的刷新时间
     */
    public static void setInfoCardRefreshTime(Context context, String channelId) {
        InfoStreamPreferences.getInstance(context).setChannelRefreshTime(channelId, System.currentTimeMillis());
    }

    private static boolean isRefreshIntervalPassed(Context context, String channelId, long interval) {
        long lastRefreshTime = InfoStreamPreferences.getInstance(context).getChannelRefreshTime(channelId);
        // Math.abs makes a clock set backwards count as elapsed time too.
        long elapsed = Math.abs(System.currentTimeMillis() - lastRefreshTime);
        DebugLogUtil.d(TAG, "channelId:" + channelId + ", lastRefreshTime:" + lastRefreshTime + ", elapsed:" + elapsed + ", interval:" + interval);
        return elapsed >= interval;
    }
}
