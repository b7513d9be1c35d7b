package com.smart.jijia.android.LookWorldShortVideo.infostream;

import com.smart.jijia.android.LookWorldShortVideo.infostream.common.debug.DebugLogUtil;
import com.smart.jijia.android.LookWorldShortVideo.infostream.common.util.CommonUtils;
import com.smart.jijia.android.LookWorldShortVideo.infostream.common.util.MD5Util;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Files the info stream downloads to local storage.
 */
public class StoreManager {
    private static final String TAG = "StoreManager";

    /**
     * Writes data to path, creating the missing folders; an existing file is replaced. False when
     * the write fails.
     */
    public static boolean saveDownloadFile(byte[] data, String path) {
        FileOutputStream out = null;
        try {
            File file = new File(path);
            File parent = file.getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            out = new FileOutputStream(file);
            out.write(data);
            out.flush();
            return true;
        } catch (Exception e) {
            DebugLogUtil.d(TAG, "saveDownloadFile " + path + ": " + e);
            return false;
        } finally {
            CommonUtils.close(out);
        }
    }

    /**
     * A file name for the URL: the MD5 of the whole URL plus the extension of its last path
     * segment, e.g. "http://a.b/c/app.apk?x=1" -> "<md5 of the url>.apk".
     */
    public static String constructValidFileNameByUrl(String url) {
        String name = MD5Util.getMD5String(url);
        String path = url;
        int end = path.indexOf('?');
        if (end >= 0) {
            path = path.substring(0, end);
        }
        end = path.indexOf('#');
        if (end >= 0) {
            path = path.substring(0, end);
        }
        String lastSegment = path.substring(path.lastIndexOf('/') + 1);
        int dot = lastSegment.lastIndexOf('.');
        if (dot >= 0 && dot < lastSegment.length() - 1) {
            String extension = lastSegment.substring(dot);
            if (extension.matches("\\.[A-Za-z0-9]{1,8}")) {
                name += extension;
            }
        }
        return name;
    }
}
