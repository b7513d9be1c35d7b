package com.smart.app.jijia.LookWorldShortVideo.ui;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The answers given so far to the notification guide, stored as JSON under
 * "notification_settings_dialog_times" by NotificationSettingsHelper.
 */
@Keep
public class NotificationDialogTimes {
    /**
     * How many times the dialog was answered.
     */
    @SerializedName("times")
    @Expose
    public int times;

    /**
     * The alive days at the last answer; the next prompt waits for a gap from it.
     */
    @SerializedName("lastAliveDays")
    @Expose
    public int lastAliveDays;

    @SerializedName("lastShowTime")
    @Expose
    public long lastShowTime;

    /**
     * Whether the user ever chose to open the settings.
     */
    @SerializedName("positive")
    @Expose
    public boolean positive;

    @Override
    public String toString() {
        return "NotificationDialogTimes{" +
                "times=" + times +
                ", lastAliveDays=" + lastAliveDays +
                ", lastShowTime=" + lastShowTime +
                ", positive=" + positive +
                '}';
    }
}
