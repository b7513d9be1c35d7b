/*
 * Saves and loads the news channel list as one Java-serialized object in a single file under the
 * app cache directory, through one shared instance. Both methods are synchronized on that
 * instance, so within a process a read never overlaps a write. Reading gives back an empty list
 * when the file is missing or cannot be read, and writing deletes any old file before writing a
 * fresh one.
 */
package com.smart.jijia.android.LookWorldShortVideo.infostream.newspagercard.cache;

import com.smart.jijia.android.LookWorldShortVideo.infostream.common.data.DataCache;
import com.smart.jijia.android.LookWorldShortVideo.infostream.common.debug.DebugLogUtil;
import com.smart.jijia.android.LookWorldShortVideo.infostream.common.util.CommonUtils;
import com.smart.jijia.android.LookWorldShortVideo.infostream.common.util.FileUtils;
import com.smart.jijia.android.LookWorldShortVideo.infostream.entity.MultiChannel;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 新闻资讯流频道缓存文件处理类
 */
public class InfoStreamChannelCache {
    private static final String TAG = "InfoStream_InfoStreamChannelCache";

    private final static String CHANNEL_CACHE_FILE_NAME = "infostreamchannels";

    private InfoStreamChannelCache() {

    }

    /**
     * Holder idiom: the JVM creates the instance the first time getInstance touches this class,
     * and class initialization makes that thread-safe without locking.
     */
    private static class SingletonHolder {
        private static InfoStreamChannelCache sInstance = new InfoStreamChannelCache();
    }

    public static InfoStreamChannelCache getInstance() {
        return SingletonHolder.sInstance;
    }

    private String getCacheFilePath() {
        // Builds the path as the cache path, then "/smartInfo/", then the file name.
        String path = DataCache.getCachePath() + "/smartInfo" + File.separator + CHANNEL_CACHE_FILE_NAME;

        DebugLogUtil.d(TAG, "getCacheFilePath path = " + path);
        return path;
    }

    /**
     * Any exception, including a stored object that is not an ArrayList, is only logged, and the
     * caller still gets a list, so it never needs a null check.
     */
    public synchronized ArrayList<MultiChannel> getCachedChannels() {
        // 建立一个默认的ArrayList
        ArrayList<MultiChannel> result = new ArrayList<>();
        FileInputStream fis = null;
        ObjectInputStream ois = null;

        try {
            // 获得缓存的文件路径
            final String filePath = getCacheFilePath();
            File file = new File(filePath);

            // 检查文件是否存在
            if (!file.exists()) {
                DebugLogUtil.d(TAG, "getCachedChannels file not exist.");
                return result;
            }

            fis = new FileInputStream(file.toString());

            // 读取出缓存的对象
            ois = new ObjectInputStream(fis);
            // The cast checks only the raw ArrayList type; element types are not checked at
            // runtime.
            result = (ArrayList<MultiChannel>) ois.readObject();
            DebugLogUtil.d(TAG, "read cached channel info " + result);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The object stream is closed before the file stream it wraps.
            CommonUtils.close(ois);
            CommonUtils.close(fis);
        }
        return result;
    }

    /**
     * Errors are printed and swallowed, so the caller cannot tell whether the save succeeded.
     */
    public synchronized void setCachedChannels(List<MultiChannel> channels) {
        FileOutputStream fos = null;
        ObjectOutputStream oos = null;

        try {
            final String filePath = getCacheFilePath();
            File file = new File(filePath);

            // 检查文件是否存在
            if (file.exists()) {
                DebugLogUtil.d(TAG, "save channel cache to new file");
                // 如果文件存在，删掉该文件并且新建一个新的文件
                FileUtils.delete(filePath);
            }
            FileUtils.createFile(filePath);

            fos = new FileOutputStream(file.toString());
            // 将数据对象写入文件
            oos = new ObjectOutputStream(fos);
            oos.writeObject(channels);
            // Flush pushes buffered serialized bytes into the file stream before the streams are
            // closed.
            oos.flush();
            DebugLogUtil.d(TAG, "channel info " + channels + " saved");
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            CommonUtils.close(oos);
            CommonUtils.close(fos);
        }
    }
}
