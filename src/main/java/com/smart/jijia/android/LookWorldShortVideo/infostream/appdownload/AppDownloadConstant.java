/*
 * Builds the download cache directory path by appending two fixed sub-folders to the files path
 * that DataCache reports.
 */
package com.smart.jijia.android.LookWorldShortVideo.infostream.appdownload;

import com.smart.jijia.android.LookWorldShortVideo.infostream.common.data.DataCache;

public class AppDownloadConstant {
    private static final String DOWNLOAD_FILE_PROFIX = "/smartInfo";
    public static final String DOWNLOAD_IMAGE_CACHE = "/imageCache";

    //下载缓存地址
    public static String getDownloadAppCache() {
        // For example, a files path of "/data/files" gives "/data/files/smartInfo/imageCache".
        return DataCache.getFilesPath() + DOWNLOAD_FILE_PROFIX + DOWNLOAD_IMAGE_CACHE;
    }
}
