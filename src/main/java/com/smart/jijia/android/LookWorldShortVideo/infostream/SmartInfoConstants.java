/*
 * Path strings for SDK storage; the download path reuses the image cache directory under the
 * shared root.
 */
package com.smart.jijia.android.LookWorldShortVideo.infostream;

/**
 * 智能内容SDK常量类
 */

public class SmartInfoConstants {

    public static final String IMAGE_CACHE_PATH = "/smartInfo/imageCache";
    public static final String DOWNLOAD_PATH = IMAGE_CACHE_PATH;
    public static final String SMART_INFO_CACHE_PATH = "/smartInfo";
}
