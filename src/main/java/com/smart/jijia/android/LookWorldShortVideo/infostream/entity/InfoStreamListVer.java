/*
 * Plain holder for the channel and config data versions. Gson fills it from the server's ver
 * object, and the setters let client code overwrite either value. Both fields stay 0, meaning
 * unknown, when the JSON omits them.
 */
package com.smart.jijia.android.LookWorldShortVideo.infostream.entity;

/**
 * 服务器当前的频道数据版本和配置数据版本，0表示未知。
 * 列表接口和配置接口都带这个对象，客户端版本不同时重新请求频道或配置。
 */
public class InfoStreamListVer {

    private long channelDataVersion;
    private long configDataVersion;

    public long getChannelDataVersion() {
        return channelDataVersion;
    }

    public void setChannelDataVersion(long channelDataVersion) {
        this.channelDataVersion = channelDataVersion;
    }

    public long getConfigDataVersion() {
        return configDataVersion;
    }

    public void setConfigDataVersion(long configDataVersion) {
        this.configDataVersion = configDataVersion;
    }

    @Override
    public String toString() {
        return "InfoStreamListVer{" +
                "channelDataVersion=" + channelDataVersion +
                ", configDataVersion=" + configDataVersion +
                '}';
    }
}
