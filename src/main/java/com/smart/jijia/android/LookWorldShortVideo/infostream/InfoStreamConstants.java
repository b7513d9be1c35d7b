/*
 * Holds shared constants for the info stream: on/off flags, action and file-name strings,
 * refresh-type labels, network conditions, item-type flags, timings and card container types.
 */
package com.smart.jijia.android.LookWorldShortVideo.infostream;

import android.graphics.Color;

/**
 * 常量类
 */
public class InfoStreamConstants {

    public static final int COUNT = 20;

    /***
     * 特殊值
     */
    public static final int DISABLE = 0;
    /**
     * The generic switch values, 1 for on and DISABLE 0 for off.
     */
    public static final int ENABLE = 1;
    public static final String DOWNLOAD_APP_SUFFIX = ".apk";
    /**
     * These hold only the end of an action string, not a complete action.
     */
    public static final String ACTION_VIEW_SUFFIX = ".smart.system.info.action.VIEW";
    public static final String ACTION_ALARM_REQUEST_CONFIG_SUFFIX = ".smart.system.info.action.ALARM_REQUEST_CONFIG";
    public static final String PATH_SEPARATOR = "/";
    public static final String APK_MIME_TYPE = "application/vnd.android.package-archive";
    public static final String MANIFEST_DOMAIN_KEY = "DOMAIN_FOR_SMART_LIBS";
    /**
     * Deprecated manifest keys; MANIFEST_DOMAIN_KEY is the one left without the marker.
     */
    @Deprecated
    public static final String MANIFEST_APP_ID_KEY = "APP_ID_FOR_SMART_LIBS";
    @Deprecated
    public static final String MANIFEST_CHANNEL_KEY = "CHANNEL_FOR_SMART_LIBS";
    /**
     * Begins with the INFO_STREAM_ENVIRONMENT_CONFIG folder name and PATH_SEPARATOR, so it is a
     * path relative to that folder's parent.
     */
    public static final String TESTING_ENVIRONMENT_FILE_NAME = "Smart_System_Environment_Config/Smart_InfoStream_SDK_test";
    public static final String INFO_STREAM_ENVIRONMENT_CONFIG = "Smart_System_Environment_Config";
    public static final String INFO_STREAM_TAG_NAME = "Smart_InfoStream_Sdk";
    public static final String INFO_STREAM_LIBRARY_NAME = "SmartInfo";
    /**
     * INFO_STREAM_TAG_NAME with an extra numeric suffix.
     */
    public static final String INFO_STREAM_STATISTICS_TAG = "Smart_InfoStream_Sdk_12900002";

    /**
     * A height-to-width ratio; for example, a width of 1080 px gives a height of about 601.6 px.
     */
    public static final float HOLDER_HEIGHT_WIDTH_PERCENT = 0.557047f;
    /**
     * 5 × 60 × 1000 = 300000 ms, which is five minutes.
     */
    public static final long DEFAULT_RETRY_CYCLE_WHILE_FAILED = 5 * 60 * 1000;

    /**
     * 刷新类型
     */
    public static final String REFRESH_TYPE_TOP_PULL = "top_refresh";
    public static final String REFRESH_TYPE_BOTTOM_PULL = "bottom_pull";
    public static final String REFRESH_TYPE_CHANNEL = "channel_refresh";
    public static final String REFRESH_TYPE_CLICK = "click_refresh";
    public static final String REFRESH_TYPE_NETWORK = "network_refresh";
    public static final String REFRESH_TYPE_CLICK_BTN = "click_btn_refresh";
    public static final String REFRESH_TYPE_ENTER = "enter_refresh";
    public static final String REFRESH_TYPE_BOTTOM_COUNT = "count_refresh";
    public static final String REFRESH_TYPE_BACK = "back_refresh";

    /**
     * 网络情况
     */
    public static final int NET_CONDITION_WIFI_ONLY = 0;
    /**
     * NET_CONDITION_WIFI_ONLY 0, available 1 and ignore 2 form one separate set of values.
     */
    public static final int NET_CONDITION_AVAILABLE = 1;
    public static final int NET_CONDITION_IGNORE = 2;

    /**
     * 新闻数据Item类型,用于区分内容与广告
     */
    public static final int NEWS_BEAN_FLAG_CONTENT = 0;
    /**
     * CONTENT 0 and AD 1 tell content items from ad items.
     */
    public static final int NEWS_BEAN_FLAG_AD = 1;

    /**
     * Values 2 and 3 extend the same item-flag range as CONTENT 0 and AD 1.
     */
    public static final int NEWS_BEAN_FLAG_AD_APP_DOWNLOAD = 2;
    /**
     * The hint values 0 and 1 are a separate setting that reuses numbers from the item flags, so
     * they must not be compared across groups.
     */
    public static final int NEWS_BEAN_FLAG_AD_APP_DOWNLOAD__NOT_HINT = 0;
    public static final int NEWS_BEAN_FLAG_AD_APP_DOWNLOAD_HINT = 1;
    public static final int NEWS_BEAN_FLAG_AD_APP_DOWNLOAD_GDT = 3;
    /**
     * Parsed once when the class is initialised.
     */
    public static final int COLORE_ORANGE = Color.parseColor("#EE9647");
    /**
     * 21 × 1000 = 21000 ms, which is 21 seconds.
     */
    public static final int WAIT_TIME = 21 * 1000;
    /**
     * The two container types take the values 1 and 2.
     */
    public static final int CARD_CONTAINER_TYPE_CARDCONTAINER = 1;
    public static final int CARD_CONTAINER_TYPE_MULTICHANNEL = 2;
}
