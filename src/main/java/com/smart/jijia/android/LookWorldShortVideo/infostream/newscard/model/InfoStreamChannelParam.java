/*
 * Mutable holder for device and location strings (IMEI, model, ROM version, GPS and city), filled
 * either by the five-argument constructor or one setter at a time; nothing is validated.
 */
package com.smart.jijia.android.LookWorldShortVideo.infostream.newscard.model;

public class InfoStreamChannelParam {
    //渠道参数包
    private String mImei;
    private String mModel;
    private String mRomVersion;
    private String mGps;
    private String mCity;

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

    /**
     * Leaves every field null until a setter is called.
     */
    public InfoStreamChannelParam(){

    }

    /**
     * Takes the values in the order imei, model, ROM version, GPS, city; all are strings, so
     * swapped arguments still compile.
     */
    public InfoStreamChannelParam(String imei,String model, String romVersion,String gps,String city){
        mImei = imei;
        mModel = model;
        mRomVersion = romVersion;
        mGps = gps;
        mCity = city;
    }
}
