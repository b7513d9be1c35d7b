package com.smart.jijia.android.LookWorldShortVideo.infostream.entity;

/**
 * 广告应用的下载状态
 */
public enum AppDownStatus {
    Normal,
    Running,
    DownPaused,
    DownSuccessful,
    DownFailed,
    InstallSuccessful;

    /**
     * 下载按钮上的文字，下载中显示进度
     */
    public static String getBtnText(AppDownStatus status, int progress) {
        switch (status) {
            case Running:
                return progress + "%";
            case DownPaused:
                return "继续下载";
            case DownSuccessful:
                return "立即安装";
            case DownFailed:
                return "重新下载";
            case InstallSuccessful:
                return "立即打开";
            default:
                return "立即下载";
        }
    }
}
