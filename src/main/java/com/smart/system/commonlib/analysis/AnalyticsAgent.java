package com.smart.system.commonlib.analysis;

import android.content.Context;

import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * Hands each event to the analytics agents the app carries: Umeng and TalkingData.
 */
public class AnalyticsAgent {

    public static void onEvent(Context context, String eventId) {
        MobclickAgent.onEvent(context, eventId);
        TCAgent.onEvent(context, eventId);
    }

    /**
     * The map's values are sent as they are; TalkingData gets them without a label.
     */
    public static void onEvent(Context context, String eventId, Map<String, String> data) {
        MobclickAgent.onEvent(context, eventId, data);
        TCAgent.onEvent(context, eventId, "", new HashMap<String, Object>(data));
    }
}
