/*
 * Gives the directory for cached app-download images, placed under DataCache's files path.
 */
package com.smart.app.jj.LookWorldShortVideo.infostream.appdownload;

import com.smart.app.jj.LookWorldShortVideo.infostream.common.data.DataCache;

public class AppDownloadConstant {
    /**
     * app下载图片缓存路径
     */
    public static String getDownloadAppCache() {
        return DataCache.getFilesPath() + "/smartInfo/imageCache";
    }
}
