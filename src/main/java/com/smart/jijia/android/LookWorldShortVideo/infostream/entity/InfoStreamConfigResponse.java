/*
 * Pairs the parsed config bean and server versions with a request time that the client sets. data
 * and ver start as default objects, so a reply that lacks them still yields the default config and
 * zero versions. lastRequestTimeMillis has no SerializedName, so Gson writes and reads it under
 * its field name when the object is saved.
 */
package com.smart.jijia.android.LookWorldShortVideo.infostream.entity;

import com.google.gson.annotations.SerializedName;

/**
 * 配置接口的返回。lastRequestTimeMillis 由客户端记录，和返回一起保存在本地
 */
public class InfoStreamConfigResponse {

    @SerializedName(value = "data")
    private InfoStreamConfigBean data = new InfoStreamConfigBean();
    @SerializedName(value = "ver")
    private InfoStreamListVer ver = new InfoStreamListVer();
    @SerializedName(value = "code")
    private int code;

    /** 上次请求配置的时间 */
    private long lastRequestTimeMillis;

    public InfoStreamConfigBean getData() {
        return data;
    }

    public void setData(InfoStreamConfigBean data) {
        this.data = data;
    }

    public InfoStreamListVer getVer() {
        return ver;
    }

    public long getLastRequestTimeMillis() {
        return lastRequestTimeMillis;
    }

    public void setLastRequestTimeMillis(long lastRequestTimeMillis) {
        this.lastRequestTimeMillis = lastRequestTimeMillis;
    }

    @Override
    public String toString() {
        return "InfoStreamConfigResponse{" +
                "code=" + code +
                ", ver=" + ver +
                ", lastRequestTimeMillis=" + lastRequestTimeMillis +
                ", data=" + data +
                '}';
    }
}
