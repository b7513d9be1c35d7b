package com.smart.app.jijia.LookWorldShortVideo.analysis.uploadactive;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * What was last done about one upload, stored as JSON by UploadActiveUtils. status: 0 not yet
 * (the default), 1 uploaded, -1 failed or given up.
 */
@Keep
public class UploadRecord {

    /**
     * The day of the attempt, in DateUtils.DATE_FORMAT ("yyyy-MM-dd").
     */
    @SerializedName("date")
    @Expose
    public String date;

    /**
     * The app's versionName at the attempt.
     */
    @SerializedName("version")
    @Expose
    public String version;

    @SerializedName("status")
    @Expose
    public long status;

    public UploadRecord() {
    }

    public UploadRecord(String date, String version, long status) {
        this.date = date;
        this.version = version;
        this.status = status;
    }

    @Override
    public String toString() {
        return "UploadRecord{" +
                "date='" + date + '\'' +
                ", version='" + version + '\'' +
                ", status=" + status +
                '}';
    }
}
