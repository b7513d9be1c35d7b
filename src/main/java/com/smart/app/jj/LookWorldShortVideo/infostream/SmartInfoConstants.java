/*
 * Defines cache path segments; the image cache and download paths share one value nested under the
 * smart-info root.
 */
package com.smart.app.jj.LookWorldShortVideo.infostream;

public class SmartInfoConstants {
    public static final String SMART_INFO_CACHE_PATH = "/smartInfo";
    public static final String IMAGE_CACHE_PATH = "/smartInfo/imageCache";
    /**
     * 图片下载的默认地址
     */
    public static final String DOWNLOAD_PATH = "/smartInfo/imageCache";
}
