/*
 * Holds fixed values: an upload interval in milliseconds, two key strings and a count limit.
 */
package com.smart.app.jj.LookWorldShortVideo.infostream.stats.server.data;

public class AppConstants {

    /**
     * 2 × 60 × 60 × 1000 = 7,200,000 milliseconds. The product fits in an int, so it does not
     * overflow before it is widened to long.
     */
    public static final long DEFAULT_UPLOAD_LOG_INTERVAL = 2 * 60 * 60 * 1000;//默认2小时
    public static final String USER_KEY_LAST_UPLOAD_LOG_TIME = "user_key_last_upload_log";
    public static final String USER_KEY_IMEI_FROM_HELPER = "user_key_imei_from_helper";
    public static final int MAX_COUNT_FOR_ONETIME = 2000;

}
