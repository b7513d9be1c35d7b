/*
 * Fetches a remote resource fully into memory as a byte array through one shared DownloadService,
 * which streams it from RequestApi. getInstance keeps a single instance built from the first
 * caller's Context. downloadBitmap turns any NetException into a null return, so callers never see
 * the exception.
 */
package com.smart.jijia.android.LookWorldShortVideo.infostream.common.network.download;

import android.content.Context;

import com.smart.jijia.android.LookWorldShortVideo.infostream.common.data.DataCache;
import com.smart.jijia.android.LookWorldShortVideo.infostream.common.network.NetException;

public class DownloadManager {
    private static final String TAG = "DownloadManager";

    private static final String TMP_POSTFIX = "_tmp";

    private Context mContext;

    private DownloadService mDownloadService;

    private int mScreeWidth;

    private int mScreeHeight;

    private static DownloadManager sDownloadManager;

    public DownloadManager(Context context) {
        mContext = context;
        mScreeWidth = DataCache.getScreenWidth(mContext);
        mScreeHeight = DataCache.getScreenHeightContainsVirtualKeyHeight(mContext);
        mDownloadService = new DownloadService(mContext);
    }

    private byte[] downloadByteArrayToLocal(String filepath, boolean interuptForLowerMobilePriority) throws NetException {
        return mDownloadService.downloadByteArray(filepath, interuptForLowerMobilePriority);
    }

    /**
     * Synchronized so two threads cannot both see null and build two instances; the Context passed
     * on later calls is ignored.
     */
    public static synchronized DownloadManager getInstance(Context context) {
        if (sDownloadManager == null) {
            sDownloadManager = new DownloadManager(context);
        }
        return sDownloadManager;
    }

    public byte[] downloadBitmap(String imgUrl, boolean interuptForLowerMobilePriority) {
        byte[] data = null;
        try {
            // data stays null when the download fails or is interrupted, so callers must check for
            // null.
            data = downloadByteArrayToLocal(imgUrl, interuptForLowerMobilePriority);
        } catch (NetException e) {
            e.printStackTrace();
        }
        return data;
    }
}
