/*
 * Plain description of one statistics source. The id and name are fixed. The interval starts at 0
 * and can be set after construction; StatisticsSdk reads it both when registering and on each
 * timed upload.
 */
package com.smart.system.statistics.bean;

/**
 * 一个统计来源：来源 id、名称和定时上传的间隔 (ms，0 表示不定时上传)。
 */
public class StatisticsBean {
    private final String mSourceId;
    private final String mSourceName;
    private long mInterval;

    public StatisticsBean(String sourceId, String sourceName) {
        mSourceId = sourceId;
        mSourceName = sourceName;
    }

    public void setInterval(long interval) {
        mInterval = interval;
    }

    public String getSourceId() {
        return mSourceId;
    }

    public String getSourceName() {
        return mSourceName;
    }

    public long getInterval() {
        return mInterval;
    }

    @Override
    public String toString() {
        return "StatisticsBean{sourceId=" + mSourceId + ", sourceName=" + mSourceName + ", interval=" + mInterval + "}";
    }
}
