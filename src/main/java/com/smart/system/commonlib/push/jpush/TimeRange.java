package com.smart.system.commonlib.push.jpush;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A daily time span for push requests, from start to end, each "HH:mm".
 */
public class TimeRange {
    @SerializedName("start")
    @Expose
    private String start;

    @SerializedName("end")
    @Expose
    private String end;

    @Override
    public String toString() {
        return "TimeRange{" +
                "start='" + start + '\'' +
                ", end='" + end + '\'' +
                '}';
    }
}
