/*
 * Holds counters and a success flag for one download, and an interface that lets an exception
 * carry such a result.
 */
package com.smart.jijia.android.LookWorldShortVideo.infostream.common.network.download;

public class DownloadResult {
    public boolean success = false;

    public int responseLength = 0;

    public int requestLength = 0;

    public interface ExceptionWithResult {
        DownloadResult getDownloadResult();

        void setDownloadResult(DownloadResult result);
    }
}
