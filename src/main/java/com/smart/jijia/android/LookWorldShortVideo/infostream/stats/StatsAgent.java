/*
 * Passes each analytics event to the Umeng wrapper first and then the TalkingData wrapper, with
 * the same id, label or map. Each wrapper checks for its own SDK, so one SDK being absent never
 * stops the other.
 */
package com.smart.jijia.android.LookWorldShortVideo.infostream.stats;

import android.content.Context;

import com.smart.jijia.android.LookWorldShortVideo.infostream.stats.umeng.UmStatsWrapper;

import java.util.Map;

public class StatsAgent {


    public static void onEvent(Context ctx, String eventId) {
        UmStatsWrapper.onEvent(ctx, eventId);
        TdStatsWrapper.onEvent(ctx, eventId);
    }

    /**
     * True if at least one of the two SDK classes can be found. It uses the cached lookups in the
     * wrappers.
     */
    public static boolean support() {
        return (UmStatsWrapper.support()) || TdStatsWrapper.support();
    }

    public static void onEvent(Context ctx, String eventId, String eventLabel) {
        UmStatsWrapper.onEvent(ctx, eventId, eventLabel);
        TdStatsWrapper.onEvent(ctx, eventId, eventLabel);
    }

    /**
     * The map goes to both SDKs unchanged. The TalkingData side adds an empty label.
     */
    public static void onEvent(Context ctx, String eventId, Map<String, String> map) {
        UmStatsWrapper.onEvent(ctx, eventId, map);
        TdStatsWrapper.onEvent(ctx, eventId, map);
    }
}
