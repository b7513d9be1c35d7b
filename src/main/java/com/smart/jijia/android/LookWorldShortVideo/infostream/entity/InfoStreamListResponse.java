/*
 * Gson target for the news list reply: the items plus the server's current channel and config
 * versions. Unlike the config reply, data and ver have no defaults and stay null when the reply
 * lacks them, so callers must check both.
 */
package com.smart.jijia.android.LookWorldShortVideo.infostream.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 资讯列表接口的返回
 */
public class InfoStreamListResponse {

    @SerializedName(value = "data")
    private List<InfoStreamNewsBean> data;
    @SerializedName(value = "ver")
    private InfoStreamListVer ver;
    @SerializedName(value = "code")
    private int code;

    public List<InfoStreamNewsBean> getData() {
        return data;
    }

    public InfoStreamListVer getVer() {
        return ver;
    }

    @Override
    public String toString() {
        return "InfoStreamListResponse{" +
                "code=" + code +
                ", ver=" + ver +
                ", data=" + data +
                '}';
    }
}
