/*
 * Forwards events to TCAgent, but only when that class can be found at runtime. The first
 * support() call does the lookup once and caches it, and every onEvent returns early without it.
 */
package com.smart.jijia.android.LookWorldShortVideo.infostream.stats;

import android.content.Context;

import com.smart.jijia.android.LookWorldShortVideo.infostream.common.util.CommonUtils;
import com.tendcloud.tenddata.TCAgent;

import java.util.Map;

public class TdStatsWrapper {

    /**
     * Null means the class lookup has not run yet. After the first support() call it keeps that
     * result for the life of the process.
     */
    private static Boolean sSupport;


    public static void onEvent(Context ctx, String eventId) {
        if (!support()) {
            return;
        }

        TCAgent.onEvent(ctx, eventId);
    }

    public static boolean support() {
        if (sSupport == null) {
            sSupport = CommonUtils.findClass("com.tendcloud.tenddata.TCAgent");
        }

        return sSupport;
    }

    public static void onEvent(Context ctx, String eventId, String eventLabel) {
        if (!support()) {
            return;
        }

        TCAgent.onEvent(ctx, eventId, eventLabel);
    }

    public static void onEvent(Context ctx, String eventId, Map map) {
        if (!support()) {
            return;
        }

        // TCAgent has no map-only overload here, so an empty label is passed along with the map.
        TCAgent.onEvent(ctx, eventId, "", map);
    }
}
