/* Stand-in for the Baidu union SDK (not served by any registry): the content/ad item type; no item is ever produced. */
package com.baidu.mobads.sdk.api;

import android.view.View;

import java.util.List;

public interface IBasicCPUData {

    /** Content type: "news", "image", "video" or "ad". */
    String getType();

    String getTitle();

    String getAuthor();

    List<String> getImageUrls();

    List<String> getSmallImageUrls();

    String getUpdateTime();

    int getPlayCounts();

    /** Duration in seconds. */
    int getDuration();

    String getThumbUrl();

    String getVUrl();

    String getBrandName();

    String getIconUrl();

    String getLabel();

    String getContentClickUrl();

    String getClickUrl();

    String getCustomIntent();

    /** -1 or 0 idle, 1..100 progress, 101 downloaded, 102 paused, 103 installed, 104 failed. */
    int getDownloadStatus();

    boolean isNeedDownloadApp();

    void onImpression(View view);

    void handleCreativeView(View view);

    void handleCanClickView(View view);

    void pauseAppDownload();

    void setStatusListener(CpuNativeStatusCB listener);

    String getHotWord();

    double getScore();

    String getImage();

    String getPositionId();

    boolean isRead();

    interface CpuNativeStatusCB {

        void onAdStatusChanged(String appPackageName, int progress);

        void onPrivacyLpClose();

        void onPrivacyClick();

        void onPermissionShow();

        void onPermissionClose();

        void onAdDownloadWindowShow();

        void onNotifyPerformance(String performance);
    }
}
