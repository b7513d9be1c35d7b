/*
 * Integer codes for an app download's state, from invalid and none through waiting, downloading,
 * paused and failed to installing and installed, plus waiting for Wi-Fi. No constant takes 4 or 5,
 * so the codes are not a dense range.
 */
package com.smart.app.jj.LookWorldShortVideo.infostream.appdownload;

public class ApkState {
    /** 无效状态	**/
    public static final int INVALID = -1;

    /** 无状态	**/
    public static final int NONE = 0;

    /** 等待下载 **/
    public static final int WAITING = 1;

    /** 正在下载中 **/
    public static final int DOWNLOADING = 2;

    /** 暂停下载	**/
    public static final int PAUSE = 3;

    /** 下载失败 **/
    public static final int FAIL = 6;

    /** 安装完成	**/
    public static final int INSTALLED = 7;

    /** 正在安装	**/
    public static final int INSTALLING = 8;

    /** 等待wifi	**/
    public static final int WAITING_WIFI = 9;
}
