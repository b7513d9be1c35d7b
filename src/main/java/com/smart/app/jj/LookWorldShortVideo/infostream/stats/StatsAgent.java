/*
 * Sends each analytics event to the MobclickAgent wrapper and then to the TCAgent wrapper, in that
 * order. Each wrapper drops the call when its SDK class is not found.
 */
package com.smart.app.jj.LookWorldShortVideo.infostream.stats;

import android.content.Context;

import com.smart.app.jj.LookWorldShortVideo.infostream.stats.umeng.UmStatsWrapper;

import java.util.Map;

/**
 * 整合第三方接口服务
 */
public class StatsAgent {

    public static void onEvent(final Context cxt, String eventId) {
        UmStatsWrapper.onEvent(cxt, eventId);
        TdStatsWrapper.onEvent(cxt, eventId);
    }

    public static void onEvent(final Context cxt, String eventId, String strLabel) {
        UmStatsWrapper.onEvent(cxt, eventId, strLabel);
        TdStatsWrapper.onEvent(cxt, eventId, strLabel);
    }

    public static void onEvent(final Context cxt, String eventId, Map<String, String> values) {
        UmStatsWrapper.onEvent(cxt, eventId, values);
        TdStatsWrapper.onEvent(cxt, eventId, values);
    }

    /**
     * True when at least one SDK class is found. The MobclickAgent check runs first, and a true
     * result there skips the TCAgent lookup.
     */
    public static boolean support() {
        return UmStatsWrapper.support() || TdStatsWrapper.support();
    }


}
