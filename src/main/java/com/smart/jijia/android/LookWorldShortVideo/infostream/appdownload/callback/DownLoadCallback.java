/*
 * Callback contract for an app download: it reports failure, success with a file path and an
 * action flag, progress changes, and a pause.
 */
package com.smart.jijia.android.LookWorldShortVideo.infostream.appdownload.callback;

public interface DownLoadCallback {
    /**
     * 下载失败
     */
    void downloadFail();

    /**
     * 下载成功
     */
    void downloadSuccess(String path, boolean downloadAction);

    /**
     * 下载进度变化回调
     */
    void downloadProgressChanged();

    void downloadPause();
}
