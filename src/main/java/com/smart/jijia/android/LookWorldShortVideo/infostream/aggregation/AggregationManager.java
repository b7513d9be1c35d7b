package com.smart.jijia.android.LookWorldShortVideo.infostream.aggregation;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.baidu.mobads.sdk.api.IBasicCPUAggregation;
import com.baidu.mobads.sdk.api.NativeCPUAggregationManager;
import com.smart.jijia.android.LookWorldShortVideo.infostream.ISmartInfoAggregation;
import com.smart.jijia.android.LookWorldShortVideo.infostream.InfoStreamPreferences;
import com.smart.jijia.android.LookWorldShortVideo.infostream.SmartInfoStream;
import com.smart.jijia.android.LookWorldShortVideo.infostream.baiducpu.CpuManager;
import com.smart.jijia.android.LookWorldShortVideo.infostream.common.debug.DebugLogUtil;
import com.smart.jijia.android.LookWorldShortVideo.infostream.common.thread.UiThreadUtil;
import com.smart.jijia.android.LookWorldShortVideo.infostream.newscard.FnRunnable;

import java.util.HashSet;
import java.util.List;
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
     * 获取聚合视图，结果在主线程通过listener返回。Asks the Baidu SDK for its hot-topic aggregations
     * and hands on the first one not exposed yet; null when there is none or no Baidu app sid.
     */
    public void getAggregationView(final Activity activity, @NonNull final String posId, @NonNull final FnRunnable<ISmartInfoAggregation> listener) {
        String appSid = CpuManager.getInstance().getBdCpuAppSid();
        DebugLogUtil.d(TAG, "getAggregationView posId:" + posId + ", appSid:" + appSid);
        if (TextUtils.isEmpty(appSid)) {
            UiThreadUtil.getInstance().runOnUiThread(listener.setArg(null));
            return;
        }
        new NativeCPUAggregationManager(activity, appSid, new NativeCPUAggregationManager.CPUAggregationListener() {
            @Override
            public void onAggregationLoaded(List<IBasicCPUAggregation> list) {
                Set<String> record = InfoStreamPreferences.getInstance(SmartInfoStream.getAppCtx()).getStringSetPreferences(
                        InfoStreamPreferences.PREF_KEY_AGGREGATION_RECORD, new HashSet<String>());
                ISmartInfoAggregation aggregation = null;
                for (IBasicCPUAggregation data : list) {
                    if (!record.contains(data.getContentId())) {
                        aggregation = new SmartInfoAggregationImpl(activity, new BdAggregation(data), posId);
                        break;
                    }
                }
                DebugLogUtil.d(TAG, "onAggregationLoaded " + list.size() + ", aggregation:" + aggregation);
                UiThreadUtil.getInstance().runOnUiThread(listener.setArg(aggregation));
            }

            @Override
            public void onAggregationError(String msg, int errorCode) {
                DebugLogUtil.d(TAG, "onAggregationError msg:" + msg + ", code:" + errorCode);
                UiThreadUtil.getInstance().runOnUiThread(listener.setArg(null));
            }
        }).loadHotAggregation();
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
