/*
 * Carries the parameters of one video to the fullscreen player page as a single Serializable value
 * placed in an Intent. A caller builds it by chaining setters, each of which returns the same
 * instance. The player side reads back only the title, duration, play URL and thumbnail through
 * getters. Duration is in milliseconds and the ad delays are in seconds.
 */
package com.smart.jijia.android.LookWorldShortVideo.infostream.entity;

import java.io.Serializable;

/**
 * 全屏播放视频的参数，随 Intent 传给全屏播放页
 */
public class FullscreenVideo implements Serializable {

    /**
     * Every field is a String or a primitive, so default Java serialization covers the whole
     * object when it travels in an Intent. The three identifiers below appear in toString but have
     * no getter here.
     */
    private String posId;
    private String channelId;
    private String itemClickArea;
    private String vTitle;
    /** 视频时长，毫秒 */
    private long vDuration;
    private String vPlayUrl;
    private String vThumbUrl;
    /** 各广告的延时，秒 */
    private int topAdDelay;
    private int bottomAdDelay;
    private int bottomAdRepeatDelay;
    private int tinyAdDelay;
    private int tinyAdRepeatDelay;

    /**
     * Each setter assigns the value and returns this, so the object can be filled in one
     * expression, e.g. new FullscreenVideo().setvTitle(t).setvDuration(d).setvPlayUrl(u).
     */
    public FullscreenVideo setPosId(String posId) {
        this.posId = posId;
        return this;
    }

    public FullscreenVideo setChannelId(String channelId) {
        this.channelId = channelId;
        return this;
    }

    public FullscreenVideo setItemClickArea(String itemClickArea) {
        this.itemClickArea = itemClickArea;
        return this;
    }

    public FullscreenVideo setvTitle(String vTitle) {
        this.vTitle = vTitle;
        return this;
    }

    public FullscreenVideo setvDuration(long vDuration) {
        this.vDuration = vDuration;
        return this;
    }

    public FullscreenVideo setvPlayUrl(String vPlayUrl) {
        this.vPlayUrl = vPlayUrl;
        return this;
    }

    public FullscreenVideo setvThumbUrl(String vThumbUrl) {
        this.vThumbUrl = vThumbUrl;
        return this;
    }

    /**
     * Delays are stored exactly as given, with no range check, so zero or negative seconds pass
     * through unchanged.
     */
    public FullscreenVideo setTopAdDelay(int topAdDelay) {
        this.topAdDelay = topAdDelay;
        return this;
    }

    public FullscreenVideo setBottomAdDelay(int bottomAdDelay) {
        this.bottomAdDelay = bottomAdDelay;
        return this;
    }

    public FullscreenVideo setBottomAdRepeatDelay(int bottomAdRepeatDelay) {
        this.bottomAdRepeatDelay = bottomAdRepeatDelay;
        return this;
    }

    public FullscreenVideo setTinyAdDelay(int tinyAdDelay) {
        this.tinyAdDelay = tinyAdDelay;
        return this;
    }

    public FullscreenVideo setTinyAdRepeatDelay(int tinyAdRepeatDelay) {
        this.tinyAdRepeatDelay = tinyAdRepeatDelay;
        return this;
    }

    public String getvTitle() {
        return vTitle;
    }

    public long getvDuration() {
        return vDuration;
    }

    public String getvPlayUrl() {
        return vPlayUrl;
    }

    public String getvThumbUrl() {
        return vThumbUrl;
    }

    /**
     * The five ad delays are left out, so two objects that differ only in their delays print the
     * same text.
     */
    @Override
    public String toString() {
        return "FullscreenVideo{" +
                "posId='" + posId + '\'' +
                ", channelId='" + channelId + '\'' +
                ", itemClickArea='" + itemClickArea + '\'' +
                ", vTitle='" + vTitle + '\'' +
                ", vDuration=" + vDuration +
                ", vPlayUrl='" + vPlayUrl + '\'' +
                ", vThumbUrl='" + vThumbUrl + '\'' +
                '}';
    }
}
