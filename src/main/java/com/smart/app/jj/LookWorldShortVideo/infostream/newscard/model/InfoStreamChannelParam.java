/*
 * Holds device and location strings (IMEI, model, ROM version, GPS and city) as a mutable bean
 * filled by constructor or setters; InfoStreamNewsParam extends it with tab and paging fields.
 */
package com.smart.app.jj.LookWorldShortVideo.infostream.newscard.model;

/**
 * 获取频道的参数
 */
public class InfoStreamChannelParam {
    private String mImei;
    private String mModel;
    private String mRomVersion;
    private String mGps;
    private String mCity;

    /**
     * Leaves all five fields null; both InfoStreamNewsParam constructors call this one implicitly,
     * so their device and location fields start null until a setter fills them.
     */
    public InfoStreamChannelParam() {

    }

    public InfoStreamChannelParam(String imei, String model, String romVersion, String gps, String city) {
        mImei = imei;
        mModel = model;
        mRomVersion = romVersion;
        mGps = gps;
        mCity = city;
    }

    public String getCity() {
        return mCity;
    }

    public String getGps() {
        return mGps;
    }

    public String getImei() {
        return mImei;
    }

    public String getModel() {
        return mModel;
    }

    public String getRomVersion() {
        return mRomVersion;
    }

    public void setCity(String city) {
        mCity = city;
    }

    public void setGps(String gps) {
        mGps = gps;
    }

    public void setImei(String imei) {
        mImei = imei;
    }

    public void setModel(String model) {
        mModel = model;
    }

    public void setRomVersion(String romVersion) {
        mRomVersion = romVersion;
    }
}
