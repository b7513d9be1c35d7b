/*
 * Plain holder for the region of an IP address: city can only be read here, while cityName and
 * lastReqTime have both getter and setter, and toString prints all three for logging.
 */
package com.smart.jijia.android.LookWorldShortVideo.infostream.entity;

/**
 * IP所在地区。city 来自服务器，cityName（去掉"市"）和 lastReqTime 由客户端填写后一起保存
 */
public class Ip2Region {

    private String city;
    private String cityName;
    /**
     * Stays 0 until setLastReqTime is called.
     */
    private long lastReqTime;

    public String getCity() {
        return city;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public long getLastReqTime() {
        return lastReqTime;
    }

    public void setLastReqTime(long lastReqTime) {
        this.lastReqTime = lastReqTime;
    }

    @Override
    public String toString() {
        return "Ip2Region{" +
                "city='" + city + '\'' +
                ", cityName='" + cityName + '\'' +
                ", lastReqTime=" + lastReqTime +
                '}';
    }
}
