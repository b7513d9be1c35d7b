/*
 * Forwards events to MobclickAgent only when a one-time reflective lookup finds that class. In
 * builds without it, every call here does nothing.
 */
package com.smart.app.jj.LookWorldShortVideo.infostream.stats.umeng;

import android.content.Context;

import com.smart.app.jj.LookWorldShortVideo.infostream.common.util.CommonUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.Map;

/**
 * 兼容友盟统计接口
 * 友盟统计
 */
public class UmStatsWrapper {

    /**
     * Holds the cached lookup result: null until support() first runs, then shared by all three
     * onEvent overloads.
     */
    private static Boolean sSupport = null;


    public static boolean support() {
        if (sSupport == null) {
            sSupport = CommonUtils.findClass("com.umeng.analytics.MobclickAgent");
        }
        return sSupport;
    }

    public static void onEvent(final Context cxt, String eventId) {
        if (support()) {
            MobclickAgent.onEvent(cxt, eventId);
        }
    }

    public static void onEvent(final Context cxt, String eventId, String strLabel) {
        if (support()) {
            MobclickAgent.onEvent(cxt, eventId, strLabel);
        }
    }

    /**
     * Unlike the TCAgent wrapper, this overload passes the map straight through with no label
     * argument.
     */
    public static void onEvent(final Context cxt, String eventId, Map<String, String> values) {
        if (support()) {
            MobclickAgent.onEvent(cxt, eventId, values);
        }
    }
}
