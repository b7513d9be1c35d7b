package com.smart.jijia.android.LookWorldShortVideo.infostream.entity;

import com.smart.system.advertisement.AdBaseData;

/**
 * 广告SDK返回的原生广告数据，按资讯条目显示
 */
public class AdSdkNativeAd extends InfoStreamNewsBean {

    private transient AdBaseData adData;

    public AdSdkNativeAd(ChannelBean channelBean, AdBaseData adData) {
        this.adData = adData;
        setChannelBean(channelBean);
    }

    public void setShowedOnScreen(boolean showedOnScreen) {
        adData.setShowedOnScreen(showedOnScreen);
    }

    @Override
    public boolean isAd() {
        return true;
    }

    @Override
    public String toString() {
        return AdSdkNativeAd.class.getSimpleName() + " { adData=" + adData + " } ";
    }
}
