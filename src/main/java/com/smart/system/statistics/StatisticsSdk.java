/*
 * A lazily created singleton keeps the registered sources and one repeating task per source on a
 * main-thread Handler. init must run before registerSource for a timer to start. Each task uploads
 * through StatisticsAgent and then posts itself again after the bean's interval, so the first
 * upload comes one interval after registration.
 */
package com.smart.system.statistics;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.smart.system.statistics.bean.StatisticsBean;

import java.util.HashMap;
import java.util.Map;

/**
 * 统计来源的登记处。每个来源按自己的间隔定时调用 StatisticsAgent.uploadLog；同一来源再次登记时替换旧的间隔。
 */
public class StatisticsSdk {
    private static final String TAG = "StatisticsSdk";

    private static StatisticsSdk sInstance;

    private Context mContext;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Map<String, StatisticsBean> mSources = new HashMap<>();
    private final Map<String, Runnable> mUploadTasks = new HashMap<>();

    public static synchronized StatisticsSdk getInstance() {
        if (sInstance == null) {
            sInstance = new StatisticsSdk();
        }
        return sInstance;
    }

    public void init(Context context) {
        mContext = context.getApplicationContext();
    }

    public synchronized void registerSource(final StatisticsBean bean) {
        Log.d(TAG, "registerSource " + bean);
        final String sourceId = bean.getSourceId();
        mSources.put(sourceId, bean);
        // Cancels the previous pending task for this source, so a re-registered source never runs
        // two timers.
        Runnable old = mUploadTasks.remove(sourceId);
        if (old != null) {
            mHandler.removeCallbacks(old);
        }
        // Without init, or with interval 0, the source is still stored, so
        // StatisticsAgent.uploadLog can send it on demand, but no timer runs.
        if (bean.getInterval() > 0 && mContext != null) {
            Runnable task = new Runnable() {
                @Override
                public void run() {
                    StatisticsAgent.uploadLog(mContext, sourceId);
                    // The interval is read on every run, so a later setInterval on the same bean
                    // changes the spacing of the uploads that follow.
                    mHandler.postDelayed(this, bean.getInterval());
                }
            };
            mUploadTasks.put(sourceId, task);
            mHandler.postDelayed(task, bean.getInterval());
        }
    }

    synchronized StatisticsBean getSource(String sourceId) {
        return mSources.get(sourceId);
    }
}
