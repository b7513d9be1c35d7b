/*
 * Downloads a URL into memory: downloadByteArray opens a body stream through RequestApi, copies it
 * in 1024-byte chunks into a ByteArrayOutputStream and returns the bytes. The network helper is
 * polled after each chunk, and when it signals and the caller allowed it, the copy aborts with an
 * IOException. Every failure reaches the caller as a NetException.
 */
package com.smart.jijia.android.LookWorldShortVideo.infostream.common.network.download;

import android.content.Context;

import com.smart.jijia.android.LookWorldShortVideo.infostream.common.debug.DebugLogUtil;
import com.smart.jijia.android.LookWorldShortVideo.infostream.common.network.NetException;
import com.smart.jijia.android.LookWorldShortVideo.infostream.common.network.request.RequestApi;
import com.smart.jijia.android.LookWorldShortVideo.infostream.common.network.utils.NetWorkUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class DownloadService {
    private static final String TAG = "DownloadService";

    private static final int BUFFER = 1024;

    private Context mContext;

    public DownloadService(Context context) {
        mContext = context;
    }

    /**
     * Returns true only on a mobile data network when a known remaining allowance is smaller than
     * the download; -1 is taken as no limit. Example: dataSize 500 with 300 left gives true, and
     * with 800 left gives false.
     */
    private boolean isMobileDataLimitToDownload(int dataSize, int leftMobileDataSpace) {
        if (!NetWorkUtils.isMobileDataNetwork(mContext)) {
            DebugLogUtil.d(TAG, "isMobileDataLimitToDownload netWork isLimit : false.");
            return false;
        }
        if (leftMobileDataSpace == -1 || leftMobileDataSpace >= dataSize) {
            DebugLogUtil.d(TAG, "isMobileDataLimitToDownload remainData isLimit : true.");
            return false;
        }
        DebugLogUtil.d(TAG, "isMobileDataLimitToDownload isLimit : true.");
        return true;
    }

    /**
     * Copies until end of stream and closes neither stream. An interrupt throws, so the output
     * never stands for a whole download when it holds only the chunks read so far.
     */
    private void writeInputStreamToOutputStream(InputStream in, OutputStream out, boolean interuptForLowerMobilePriority) throws IOException {
        int count;
        byte[] buffer = new byte[BUFFER];
        do {
            count = in.read(buffer);
            if (count == -1) {
                break;
            }
            out.write(buffer, 0, count);

            // stop early when the network asks for it, if the caller allows interruption
            if (NetWorkUtils.needInterruptDownloadOrNot() && interuptForLowerMobilePriority) {
                DebugLogUtil.d(TAG, "interrupt download true.");
                throw new IOException("download interrupted");
            }
        } while (true);
    }

    public byte[] downloadByteArray(String fileUrl, boolean interuptForLowerMobilePriority)
            throws NetException {
        ByteArrayOutputStream bos = null;
        InputStream is = null;

        try {
            bos = new ByteArrayOutputStream();
            is = RequestApi.getInstance(mContext).requestGetInputStream(fileUrl);

            writeInputStreamToOutputStream(is, bos, interuptForLowerMobilePriority);
            return bos.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, whether an HTTP error, a transport error or an interrupt, becomes
            // NetException(3); the original exception and any HTTP status it carried are printed
            // but not passed on.
            throw new NetException(3);
        } finally {
            // is stays null when requestGetInputStream threw, since it returns only after a
            // successful response; closing the stream releases the underlying response.
            if (is != null) {
                try {
                    is.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
