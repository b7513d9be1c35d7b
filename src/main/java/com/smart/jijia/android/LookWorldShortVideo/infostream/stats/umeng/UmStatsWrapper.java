package com.smart.jijia.android.LookWorldShortVideo.infostream.stats.umeng;

import android.content.Context;

import com.smart.jijia.android.LookWorldShortVideo.infostream.common.util.CommonUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.Map;

public class UmStatsWrapper {
    /**
     * support() sets this on first use to whether MobclickAgent is on the classpath, then reuses
     * it for every event.
     */
    private static Boolean sSupport;


    public static void onEvent(Context context, String eventId) {
        // Skipping the call when the library is absent means MobclickAgent is never resolved in
        // builds that leave it out.
        if (!support()) {
            return;
        }

        MobclickAgent.onEvent(context, eventId);
    }

    public static boolean support() {
        if (sSupport == null) {
            sSupport = CommonUtils.findClass("com.umeng.analytics.MobclickAgent");
        }
        return sSupport;
    }

    public static void onEvent(Context context, String eventId, String eventLabel) {
        if (!support()) {
            return;
        }

        MobclickAgent.onEvent(context, eventId, eventLabel);
    }

    public static void onEvent(Context context, String eventId, Map<String, String> map) {
        if (!support()) {
            return;
        }

        MobclickAgent.onEvent(context, eventId, map);
    }
}
