/*
 * Forwards events to TCAgent only after a one-time reflective lookup confirms that the class
 * exists, so TCAgent is never called in builds without it.
 */
package com.smart.app.jj.LookWorldShortVideo.infostream.stats;

import android.content.Context;

import com.smart.app.jj.LookWorldShortVideo.infostream.common.util.CommonUtils;
import com.tendcloud.tenddata.TCAgent;

import java.util.Map;

/**
 * 兼容第三方接口服务
 */
public class TdStatsWrapper {

    /**
     * Holds the cached lookup result: null until support() first runs, then reused by every later
     * call.
     */
    private static Boolean sSupport = null;


    public static boolean support() {
        if (sSupport == null) {
            sSupport = CommonUtils.findClass("com.tendcloud.tenddata.TCAgent");
        }
        return sSupport;
    }

    public static void onEvent(final Context cxt, String eventId) {
        if (support()) {
            TCAgent.onEvent(cxt, eventId);
        }
    }

    public static void onEvent(final Context cxt, String eventId, String strLabel) {
        if (support()) {
            TCAgent.onEvent(cxt, eventId, strLabel);
        }
    }

    /**
     * An empty string fills the label argument, because this overload receives only the event id
     * and the values.
     */
    public static void onEvent(final Context cxt, String eventId, Map values) {
        if (support()) {
            TCAgent.onEvent(cxt, eventId, "", values);
        }
    }

}
