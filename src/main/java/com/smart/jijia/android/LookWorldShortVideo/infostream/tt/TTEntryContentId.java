/*
 * Holds four integer content-id constants, three negative and one positive.
 */
package com.smart.jijia.android.LookWorldShortVideo.infostream.tt;

public interface TTEntryContentId {
    int VIDEO_SINGLE_CARD_4_NEWS = -1;
    int VIDEO_CARD_14 = -14;
    int VIDEO_CARD_24 = -24;
    int CUSTOM_VIDEO_CARD = 180;
}
