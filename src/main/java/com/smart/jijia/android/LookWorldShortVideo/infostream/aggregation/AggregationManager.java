package com.smart.jijia.android.LookWorldShortVideo.infostream.aggregation;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.smart.jijia.android.LookWorldShortVideo.infostream.ISmartInfoAggregation;
import com.smart.jijia.android.LookWorldShortVideo.infostream.InfoStreamPreferences;
import com.smart.jijia.android.LookWorldShortVideo.infostream.SmartInfoStream;
import com.smart.jijia.android.LookWorldShortVideo.infostream.baiducpu.CpuManager;
import com.smart.jijia.android.LookWorldShortVideo.infostream.common.debug.DebugLogUtil;
import com.smart.jijia.android.LookWorldShortVideo.infostream.common.thread.UiThreadUtil;
import com.smart.jijia.android.LookWorldShortVideo.infostream.newscard.FnRunnable;

import java.util.HashSet;
import java.util.Set;

/**
 * Hands out Baidu hot-topic aggregations and keeps the record of the ones already exposed (pref
 * aggregation_record), so an aggregation is shown once.
 */
public class AggregationManager {
    static final String TAG = "AggregationManager";

    private AggregationManager() {
    }

    public static AggregationManager getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * 获取聚合视图，结果在主线程通过listener返回。
     * The Baidu SDK here is a stand-in that serves no aggregation item, so the listener always
     * receives null (no aggregation).
     */
    public void getAggregationView(Activity activity, @NonNull String posId, @NonNull FnRunnable<ISmartInfoAggregation> listener) {
        DebugLogUtil.d(TAG, "getAggregationView posId:" + posId + ", appSid:" + CpuManager.getInstance().getBdCpuAppSid());
        UiThreadUtil.getInstance().runOnUiThread(listener.setArg(null));
    }

    /**
     * Marks the aggregation as used and adds its content id to the exposure record.
     */
    public synchronized void handleExpAggregation(BdAggregation bdAggregation) {
        DebugLogUtil.d(TAG, "handleExpAggregation " + bdAggregation);
        bdAggregation.setUsed(true);
        InfoStreamPreferences preferences = InfoStreamPreferences.getInstance(SmartInfoStream.getAppCtx());
        // The stored set must not be modified in place, so a copy is written back.
        Set<String> record = new HashSet<>(preferences.getStringSetPreferences(
                InfoStreamPreferences.PREF_KEY_AGGREGATION_RECORD, new HashSet<String>()));
        if (record.add(bdAggregation.getContentId())) {
            preferences.setStringSetPreferences(InfoStreamPreferences.PREF_KEY_AGGREGATION_RECORD, record);
        }
    }

    private static class SingletonHolder {
        private static AggregationManager instance = new AggregationManager();
    }
}
