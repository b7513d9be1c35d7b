/*
 * Maps each content channel to the fixed integer ID given with its constant; the IDs are not
 * contiguous (1004 and 1009 to 1012, among others, are skipped), so the ordinal cannot stand in
 * for the ID.
 */
package com.smart.app.jj.LookWorldShortVideo.infostream.baiducpu;

public enum CpuChannel {
    /**
     * 娱乐频道ID
     */
    CHANNEL_ENTERTAINMENT(1001),
    /**
     * 体育频道ID
     */
    CHANNEL_SPORT(1002),
    /**
     * 图片频道ID
     */
    CHANNEL_PICTURE(1003),
    /**
     * 手机频道ID
     */
    CHANNEL_MOBILE(1005),
    /**
     * 财经频道ID
     */
    CHANNEL_FINANCE(1006),
    /**
     * 汽车频道ID
     */
    CHANNEL_AUTOMOTIVE(1007),
    /**
     * 房产频道ID
     */
    CHANNEL_HOUSE(1008),
    /**
     * 科技频道ID
     */
    CHANNEL_TECHNOLOGY(1013),
    /**
     * 热点频道ID
     */
    CHANNEL_HOTSPOT(1021),
    /**
     * 推荐频道ID
     */
    CHANNEL_RECOMMEND(1022),
    /**
     * 文化频道ID
     */
    CHANNEL_CULTURE(1036),
    /**
     * 视频频道ID
     */
    CHANNEL_VIDEO(1057),
    /**
     * 本地频道ID
     */
    CHANNEL_LOCAL(1080),
    /**
     * 特推频道ID
     */
    CHANNEL_HOT(1090);

    private int value;

    CpuChannel(int value) {
        this.value = value;
    }

    /**
     * Returns the ID given at declaration; for example CHANNEL_HOT yields 1090, while its ordinal
     * is 13.
     */
    public int getValue() {
        return value;
    }
}
