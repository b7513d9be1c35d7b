package com.smart.jijia.android.LookWorldShortVideo.infostream.appdownload;

/**
 * Description :apk download状态
 */
public class ApkState {

    /**
     * Values 4 and 5 are not used. Code compares states against these constants, such as INSTALLED
     * in the download manager, so keep the numbers stable.
     */
    public static final int INVALID = -1; // Apk失效
    public static final int NONE = 0;  // 未下载
    public static final int WAITING = 1; // 等待下载
    public static final int DOWNLOADING = 2; // 下载中
    public static final int PAUSE = 3; // 暂停下载
    public static final int FAIL = 6; // 下载失败
    public static final int INSTALLED = 7; // 已安装
    public static final int INSTALLING = 8; // 安装中
    public static final int WAITING_WIFI = 9; // 等待wifi下载


}
