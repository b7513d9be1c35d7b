/*
 * Lists the content channels, each tied to a fixed integer id that getValue returns. The ids skip
 * numbers (1001, 1002, 1003, 1005, …), so callers must use getValue rather than ordinal() to get a
 * channel's id.
 */
package com.smart.jijia.android.LookWorldShortVideo.infostream.baiducpu;

public enum CpuChannel {
    /**
     * 娱乐
     */
    CHANNEL_ENTERTAINMENT(1001),
    /**
     * 体育
     */
    CHANNEL_SPORT(1002),
    /**
     * 图片
     */
    CHANNEL_PICTURE(1003),
    /**
     * 移动互联
     */
    CHANNEL_MOBILE(1005),
    /**
     * 财经
     */
    CHANNEL_FINANCE(1006),
    /**
     * 汽车
     */
    CHANNEL_AUTOMOTIVE(1007),
    /**
     * 房产
     */
    CHANNEL_HOUSE(1008),
    /**
     * IT
     */
    CHANNEL_TECHNOLOGY(1013),
    /**
     * 热点
     */
    CHANNEL_HOTSPOT(1021),
    /**
     * 推荐
     */
    CHANNEL_RECOMMEND(1022),
    /**
     * 文化
     */
    CHANNEL_CULTURE(1036),
    /**
     * 视频
     */
    CHANNEL_VIDEO(1057),
    /**
     * 本地
     */
    CHANNEL_LOCAL(1080),
    /**
     * 热点词
     */
    CHANNEL_HOT(1090);
    /**
     * Set once by the constructor and never changed by code here.
     */
    private int value;

    CpuChannel(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

}
