/*
 * Turns one upload request for a registered source into an analytics event carrying the source's
 * id and name. The timers in StatisticsSdk call it once per interval for each source.
 */
package com.smart.system.statistics;

import android.content.Context;
import android.util.Log;

import com.smart.system.commonlib.analysis.AnalyticsAgent;
import com.smart.system.statistics.bean.StatisticsBean;

import java.util.HashMap;
import java.util.Map;

public class StatisticsAgent {
    private static final String TAG = "StatisticsAgent";

    /**
     * 上传一个已登记来源的统计：交给分析层 (AnalyticsAgent) 作为 "statistics_upload_log" 事件。未登记的来源不上传。
     */
    public static void uploadLog(Context context, String sourceId) {
        StatisticsBean source = StatisticsSdk.getInstance().getSource(sourceId);
        // Unknown ids are only logged, so registerSource must be called first.
        if (source == null) {
            Log.d(TAG, "uploadLog source not registered: " + sourceId);
            return;
        }
        Map<String, String> data = new HashMap<>();
        data.put("source_id", source.getSourceId());
        data.put("source_name", source.getSourceName());
        AnalyticsAgent.onEvent(context, "statistics_upload_log", data);
    }
}
