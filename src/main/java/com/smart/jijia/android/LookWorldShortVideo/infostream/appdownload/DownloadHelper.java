package com.smart.jijia.android.LookWorldShortVideo.infostream.appdownload;

import android.content.Context;

import com.smart.jijia.android.LookWorldShortVideo.infostream.StoreManager;
import com.smart.jijia.android.LookWorldShortVideo.infostream.appdownload.callback.DownLoadCallback;
import com.smart.jijia.android.LookWorldShortVideo.infostream.common.debug.DebugLogUtil;
import com.smart.jijia.android.LookWorldShortVideo.infostream.common.network.download.DownloadManager;
import com.smart.jijia.android.LookWorldShortVideo.infostream.common.thread.Worker;
import com.smart.jijia.android.LookWorldShortVideo.infostream.common.thread.WorkerPool;
import com.smart.jijia.android.LookWorldShortVideo.infostream.common.util.FileUtils;

import java.io.File;

/**
 * 下载广告应用的安装包。Downloads run one at a time on this helper's own worker; the file is saved
 * in AppDownloadConstant.getDownloadAppCache() under StoreManager.constructValidFileNameByUrl of
 * the ad's download url, where AppDownloadController looks for it before downloading again. The
 * data is written to a "_tmp" file first and renamed when complete, so a broken download never
 * leaves a file under the final name. The callback is called on the worker thread.
 */
public class DownloadHelper {
    private static final String TAG = "DownloadHelper";

    private static final String TMP_POSTFIX = "_tmp";

    private final Context mContext;
    private final WorkerPool mWorkerPool = new WorkerPool(1);
    private DownLoadCallback mDownLoadCallback;

    public DownloadHelper(Context context) {
        mContext = context.getApplicationContext();
    }

    public void setDownLoadCallback(DownLoadCallback callback) {
        mDownLoadCallback = callback;
    }

    /**
     * @param url      the url to fetch (macros already replaced)
     * @param fileUrl  the ad's download url, which names the saved file
     * @param mimeType the type of the file, e.g. application/vnd.android.package-archive
     */
    public void download(final String url, final String fileUrl, final String mimeType) {
        mWorkerPool.execute(new Worker() {
            @Override
            protected void runTask() {
                String path = AppDownloadConstant.getDownloadAppCache() + File.separator
                        + StoreManager.constructValidFileNameByUrl(fileUrl);
                DebugLogUtil.d(TAG, "download url:" + url + ", type:" + mimeType + " -> " + path);
                if (mDownLoadCallback != null) {
                    mDownLoadCallback.downloadProgressChanged();
                }

                // true: a lost network ends the read with an error, not with a cut-off file.
                byte[] data = DownloadManager.getInstance(mContext).downloadBitmap(url, true);
                String tmpPath = path + TMP_POSTFIX;
                boolean saved = data != null && data.length > 0
                        && StoreManager.saveDownloadFile(data, tmpPath)
                        && new File(tmpPath).renameTo(new File(path));
                if (!saved) {
                    DebugLogUtil.d(TAG, "download fail:" + url);
                    FileUtils.delete(tmpPath);
                    if (mDownLoadCallback != null) {
                        mDownLoadCallback.downloadFail();
                    }
                    return;
                }
                DebugLogUtil.d(TAG, "download success:" + path);
                if (mDownLoadCallback != null) {
                    mDownLoadCallback.downloadSuccess(path, false);
                }
            }
        });
    }
}
