/*
 * Declares four int ids for card styles: three are negative, and one is positive (180).
 */
package com.smart.app.jj.LookWorldShortVideo.infostream.tt;

public interface TTEntryContentId {
    /**
     * 视频 + 新闻
     */
    int VIDEO_SINGLE_CARD_4_NEWS = -1;
    /**
     * 特色样式Id
     */
    int CUSTOM_VIDEO_CARD = 180;

    int VIDEO_CARD_14 = -14;

    int VIDEO_CARD_24 = -24;
}
