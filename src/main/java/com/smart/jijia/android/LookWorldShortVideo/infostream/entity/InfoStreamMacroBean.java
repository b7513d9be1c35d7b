/*
 * Gson target for the reply that resolves a download ad's real link. data starts as an empty Data
 * with clickId set to "", so a reply without data still gives a non-null Data and clickId.
 * appDownloadUrl stays null in that case and must be checked. ret appears only in toString.
 */
package com.smart.jijia.android.LookWorldShortVideo.infostream.entity;

import com.google.gson.annotations.SerializedName;

/**
 * 广点通下载类广告点击地址的返回：真实下载地址和 clickid
 */
public class InfoStreamMacroBean {

    @SerializedName(value = "ret")
    private int ret;
    @SerializedName(value = "data")
    private Data data = new Data();

    public Data getData() {
        return data;
    }

    public static class Data {
        @SerializedName(value = "clickid")
        private String clickId = "";
        @SerializedName(value = "dstlink")
        private String appDownloadUrl;

        public String getClickId() {
            return clickId;
        }

        public String getAppDownloadUrl() {
            return appDownloadUrl;
        }

        @Override
        public String toString() {
            return "Data{" +
                    "clickId='" + clickId + '\'' +
                    ", appDownloadUrl='" + appDownloadUrl + '\'' +
                    '}';
        }
    }

    @Override
    public String toString() {
        return "InfoStreamMacroBean{" +
                "ret=" + ret +
                ", data=" + data +
                '}';
    }
}
