package com.smart.system.advertisement.config;

/**
 * The config of one ad position: the position's id and the id the partner SDK knows it by.
 */
public class AdConfigData {

    public String adId;
    public String partnerPosId;

    public AdConfigData(String adId, String partnerPosId) {
        this.adId = adId;
        this.partnerPosId = partnerPosId;
    }

    @Override
    public String toString() {
        return "AdConfigData{adId=" + adId + ", partnerPosId=" + partnerPosId + "}";
    }
}
