/*
 * Ad placeholder row that keeps the ad id and takes its position id and channel id from its
 * channel.
 */
package com.smart.jijia.android.LookWorldShortVideo.infostream.entity;

/**
 * 列表中的广告占位，显示时按 adId 向广告SDK请求广告
 */
public class NewsCardItemAd extends InfoStreamNewsBean {

    private String adId;

    public NewsCardItemAd(ChannelBean channelBean, String adId) {
        this.adId = adId;
        setChannelBean(channelBean);
        // A null channel is still stored, but position id and channel id then stay unset.
        if (channelBean != null) {
            setPositionId(channelBean.getPositionId());
            setJjChannelId(channelBean.getId());
        }
        // Display and view type share -21, unlike the other placeholder rows in this package,
        // which use -22 and -23.
        setDisplay(-21);
        setItemViewType(-21);
    }

    public String getAdId() {
        return adId;
    }

    @Override
    public boolean isAdPlace() {
        return true;
    }

    @Override
    public String toString() {
        return NewsCardItemAd.class.getSimpleName()
                + " { "
                + "adId=" + adId
                + " positionId=" + getPositionId()
                + " jjChannelId=" + getJjChannelId()
                + " } ";
    }
}
