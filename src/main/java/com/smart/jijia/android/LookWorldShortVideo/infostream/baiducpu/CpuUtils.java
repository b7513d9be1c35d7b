package com.smart.jijia.android.LookWorldShortVideo.infostream.baiducpu;

import com.smart.jijia.android.LookWorldShortVideo.infostream.SmartInfoStream;

public class CpuUtils {

    /**
     * Maps a Baidu content type to the feed's own types: ads stay "ad", videos "video", and news,
     * image and any other content count as "news".
     */
    public static String getJjType(CpuNativeCardItem item) {
        if (item.isAd()) {
            return "ad";
        }
        if (CpuNativeCardItem.CONTENT_TYPE_VIDEO.equalsIgnoreCase(item.getType())) {
            return "video";
        }
        return "news";
    }

    /**
     * Value of the request extra "locknews": "1" when the host runs the info stream as a
     * lock-screen (keyguard) business, else "0".
     */
    public static String getLockNewsValue() {
        return SmartInfoStream.getInstance().isKeyguard() ? "1" : "0";
    }
}
