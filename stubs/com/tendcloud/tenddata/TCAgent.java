/* Stand-in for the TalkingData analytics SDK (not served by any registry): records nothing and uses no network. */
package com.tendcloud.tenddata;

import android.content.Context;

import java.util.Map;

public final class TCAgent {

    /** Logging switch; nothing reads it here. */
    public static boolean LOG_ON = false;

    private TCAgent() {
    }

    public static void init(Context context, String appId, String channelId) {
    }

    public static void setReportUncaughtExceptions(boolean report) {
    }

    public static void onPageStart(Context context, String pageName) {
    }

    public static void onPageEnd(Context context, String pageName) {
    }

    public static void onEvent(Context context, String eventId) {
    }

    public static void onEvent(Context context, String eventId, String label) {
    }

    public static void onEvent(Context context, String eventId, String label, Map<String, Object> values) {
    }
}
