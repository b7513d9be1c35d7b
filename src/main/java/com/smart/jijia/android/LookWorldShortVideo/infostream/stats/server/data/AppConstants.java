/*
 * Log upload limits and key strings. The interval works out to 2 × 60 × 60 × 1000 = 7,200,000 ms,
 * which fits in int arithmetic before it widens to long.
 */
package com.smart.jijia.android.LookWorldShortVideo.infostream.stats.server.data;

public class AppConstants {
    /**
     * 上传日志的时间间隔
     */
    public static final long DEFAULT_UPLOAD_LOG_INTERVAL = 2 * 60 * 60 * 1000;

    /**
     * 事件数量超过2000条,直接上传
     */
    public static final int MAX_COUNT_FOR_ONETIME = 2000;

    public final static String USER_KEY_IMEI_FROM_HELPER = "user_key_imei_from_helper";
    /**
     * 上一次客户端上传日志时间,long型毫秒数
     */
    public final static String USER_KEY_LAST_UPLOAD_LOG_TIME = "user_key_last_upload_log";

}
