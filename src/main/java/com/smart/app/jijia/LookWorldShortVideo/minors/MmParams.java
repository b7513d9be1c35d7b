package com.smart.app.jijia.LookWorldShortVideo.minors;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Minors-mode state, stored as JSON under the "minors_mode" preference key by MinorsModeManager.
 */
@Keep
public class MmParams {
    /**
     * The password set when the mode was started; null while the mode is off.
     */
    @SerializedName("password")
    @Expose
    public String password;

    @SerializedName("minorsMode")
    @Expose
    public boolean minorsMode;

    /**
     * The day ("yyyy-MM-dd" of DateUtil.DATE_FORMAT) the user asked to quit without the password;
     * the mode ends on a later day.
     */
    @SerializedName("forgotPasswordEndDate")
    @Expose
    public String forgotPasswordEndDate;

    @SerializedName("forgotPasswordElapsedRealtime")
    @Expose
    public long forgotPasswordElapsedRealtime;

    /**
     * The user chose "don't prompt again" in the daily dialog.
     */
    @SerializedName("notPrompt")
    @Expose
    public boolean notPrompt;

    /**
     * The day the daily dialog was last answered.
     */
    @SerializedName("lastDate")
    @Expose
    public String lastDate;

    @SerializedName("dialogAutoShowCount")
    @Expose
    public int dialogAutoShowCount;

    @Override
    public String toString() {
        return "MmParams{" +
                "hasPassword=" + (password != null) +
                ", minorsMode=" + minorsMode +
                ", forgotPasswordEndDate='" + forgotPasswordEndDate + '\'' +
                ", forgotPasswordElapsedRealtime=" + forgotPasswordElapsedRealtime +
                ", notPrompt=" + notPrompt +
                ", lastDate='" + lastDate + '\'' +
                ", dialogAutoShowCount=" + dialogAutoShowCount +
                '}';
    }
}
