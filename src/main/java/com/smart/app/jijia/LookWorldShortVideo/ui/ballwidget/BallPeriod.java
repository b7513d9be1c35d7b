/*
 * Gson-mapped schedule slot for a ball entry. It holds an optional date range, a list of daily
 * time windows, and its own deeplink, image and animation URL. isVailRange checks a Calendar
 * against both the date range and the windows. getDateRange and getTimeRange parse the raw strings
 * on first use and keep the results in fields that are not part of JSON, equals or hashCode. Later
 * calls reuse those parsed values.
 */
package com.smart.app.jijia.LookWorldShortVideo.ui.ballwidget;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.smart.app.jijia.LookWorldShortVideo.utils.CommonUtils;
import com.smart.app.jijia.LookWorldShortVideo.utils.DateUtils;
import com.smart.system.commonlib.util.Pair;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Objects;

@Keep
public class BallPeriod {

    @Expose
    @SerializedName("dateRangeStart")
    private String dateRangeStart;
    @Expose
    @SerializedName("dateRangeEnd")
    private String dateRangeEnd;
    @Expose
    @SerializedName("deeplink")
    private String deeplink;
    @Expose
    @SerializedName("imageUrl")
    private String imageUrl;
    @Expose
    @SerializedName("animUrl")
    private String animUrl;
    @Expose
    @SerializedName("timeRange")
    private List<String> timeRange;

    /**
     * Parsed start and end in epoch milliseconds. 0 means not parsed yet, and -1 means the string
     * did not parse, which leaves that side of the range open.
     */
    private long[] dateRangeTimeMIlls = {0, 0};

    /**
     * Daily windows as (start, end) pairs encoded as hour + minute/100. Null until getTimeRange
     * first runs.
     */
    private List<Pair<Float, Float>> timeRangeList;

    public String getDeeplink() {
        return deeplink;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getAnimUrl() {
        return animUrl;
    }

    /**
     * Each side is parsed when its slot still holds 0. A failed parse stores -1, so it is not
     * retried.
     */
    private long[] getDateRange() {
        if (dateRangeTimeMIlls[0] == 0) {
            Date date = DateUtils.parse(dateRangeStart);
            if (date != null) {
                dateRangeTimeMIlls[0] = date.getTime();
            }else{
                dateRangeTimeMIlls[0] = -1;
            }
        }
        if (dateRangeTimeMIlls[1] == 0) {
            Date date = DateUtils.parse(dateRangeEnd);
            if (date != null) {
                dateRangeTimeMIlls[1] = date.getTime();
            }else{
                dateRangeTimeMIlls[1] = -1;

            }
        }
        return dateRangeTimeMIlls;
    }

    /**
     * Each entry must look like start-end, with each side as hour:minute; e.g. "08:30-21:05"
     * becomes (8.30, 21.05). An entry is skipped if it does not split into exactly two parts on
     * "-", if a side has fewer than two ":" parts, or if any part parses to -1. The resulting list
     * may therefore be empty.
     */
    private List<Pair<Float, Float>> getTimeRange(){
        if(this.timeRangeList == null){
            this.timeRangeList = new ArrayList<>();

            int size = CommonUtils.size(this.timeRange);
            for(int i = 0; i< size; i++){
                String time = this.timeRange.get(i);
                String[] timeSplit = CommonUtils.split(time, "-");
                if(timeSplit == null || timeSplit.length != 2){
                    continue;
                }
                String[] startTimes = CommonUtils.split(timeSplit[0], ":");
                String[] endTimes = CommonUtils.split(timeSplit[1], ":");

                if(startTimes == null || startTimes.length < 2){
                    continue;
                }
                int startHour = CommonUtils.parseInt(startTimes[0], -1);
                if(startHour == -1) continue;
                int startMinute = CommonUtils.parseInt(startTimes[1], -1);
                if(startMinute == -1) continue;
                if(endTimes == null || endTimes.length < 2){
                    continue;
                }
                int endHour = CommonUtils.parseInt(endTimes[0], -1);
                if(endHour == -1) continue;
                int endMinute = CommonUtils.parseInt(endTimes[1], -1);
                if(endMinute == -1) continue;
                // Minutes divided by 100 stay below 0.6, so the encoded values order the same way
                // real times of day do.
                this.timeRangeList.add(new Pair<>(startHour + startMinute/100.0f, endHour + endMinute/100.0f));
            }

        }
        return this.timeRangeList;
    }

    /**
     * 是否处于有效日期范围内且落在某个时间段内
     */
    public boolean isVailRange(Calendar date) {
        long time = date.getTimeInMillis();
        long[] dateRangeTIME = this.getDateRange();

        // Both date bounds are inclusive, and a -1 bound places no limit on its side.
        if((dateRangeTIME[0] != -1 && time < dateRangeTIME[0]) || (dateRangeTIME[1] != -1 && time > dateRangeTIME[1])){
            //范围外的时间
            return false;
        }
        List<Pair<Float, Float>> timeRangeList = this.getTimeRange();
        // Encodes the time the same way as the windows, e.g. 14:07 becomes 14.07. The loop returns
        // true on the first window containing it, with both ends inclusive. An empty list returns
        // false, and so does any window whose end precedes its start.
        float curTime = date.get(Calendar.HOUR_OF_DAY) + date.get(Calendar.MINUTE)/100.0f;
        for(int i = 0; i < timeRangeList.size(); i++){
            Pair<Float, Float> timeRange = timeRangeList.get(i);
            if(curTime >= timeRange.key && curTime <= timeRange.value){
                return true;
            }
        }
        return false;
    }


    @Override
    public String toString() {
        return "BallPeriod{" +
                "dateRangeStart='" + dateRangeStart + '\'' +
                ", dateRangeEnd='" + dateRangeEnd + '\'' +
                ", timeRange=" + timeRange +
                '}';
    }

    /**
     * Compares only the JSON fields and leaves out the parsed caches.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        BallPeriod that = (BallPeriod) o;
        return Objects.equals(deeplink, that.deeplink) && Objects.equals(imageUrl, that.imageUrl) &&
                Objects.equals(animUrl, that.animUrl) && Objects.equals(dateRangeStart, that.dateRangeStart) &&
                Objects.equals(dateRangeEnd, that.dateRangeEnd) && Objects.equals(timeRange, that.timeRange);
    }

    @Override
    public int hashCode() {
        return Objects.hash(deeplink, imageUrl, animUrl, dateRangeStart, dateRangeEnd, timeRange);
    }
}
