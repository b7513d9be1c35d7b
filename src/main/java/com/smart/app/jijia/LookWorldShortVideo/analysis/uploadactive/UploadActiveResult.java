/*
 * Gson model of the server's answer to an upload, plus a factory that builds the same failure
 * shape inside the app, so callers handle every outcome through one type; both toString methods
 * print the fields for logs.
 */
package com.smart.app.jijia.LookWorldShortVideo.analysis.uploadactive;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Outcome of one upload, as the server answers it: {"success":true} or
 * {"success":false,"error":{"errorCode":"..","errorMessage":".."}}.
 */
@Keep
public class UploadActiveResult {

    @SerializedName("success")
    @Expose
    public boolean success;

    /**
     * Stays null on a successful answer and in any answer without an "error" object, so readers
     * must null-check it before using its fields.
     */
    @SerializedName("error")
    @Expose
    @Nullable
    public ErrorInfo error;

    /**
     * A failure the app met itself (no answer, bad answer), with the server's error fields.
     */
    public static UploadActiveResult failure(String errorCode, String errorMessage) {
        UploadActiveResult result = new UploadActiveResult();
        result.success = false;
        result.error = new ErrorInfo();
        result.error.errorCode = errorCode;
        result.error.errorMessage = errorMessage;
        return result;
    }

    @Keep
    public static class ErrorInfo {
        @SerializedName("errorCode")
        @Expose
        public String errorCode;

        @SerializedName("errorMessage")
        @Expose
        public String errorMessage;

        @Override
        public String toString() {
            return "{errorCode='" + errorCode + "', errorMessage='" + errorMessage + "'}";
        }
    }

    @Override
    public String toString() {
        // When error is absent it prints as "null" through string concatenation.
        return "UploadActiveResult{success=" + success + ", error=" + error + '}';
    }
}
