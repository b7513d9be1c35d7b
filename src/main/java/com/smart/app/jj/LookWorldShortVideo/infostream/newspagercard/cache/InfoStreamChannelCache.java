/*
 * Keeps the list of MultiChannel objects as one Java-serialized ArrayList in a single file under
 * the cache directory, reached through a lazily created singleton. Both the getter and the setter
 * are synchronized on that instance, so within one process a read never overlaps a write. The
 * setter replaces the file wholesale and the getter deserializes it back. Neither throws: failures
 * are printed and swallowed.
 */
package com.smart.app.jj.LookWorldShortVideo.infostream.newspagercard.cache;

import com.smart.app.jj.LookWorldShortVideo.infostream.common.data.DataCache;
import com.smart.app.jj.LookWorldShortVideo.infostream.common.debug.DebugLogUtil;
import com.smart.app.jj.LookWorldShortVideo.infostream.common.util.CommonUtils;
import com.smart.app.jj.LookWorldShortVideo.infostream.common.util.FileUtils;
import com.smart.app.jj.LookWorldShortVideo.infostream.entity.MultiChannel;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 多频道信息缓存
 */

public class InfoStreamChannelCache {

    private InfoStreamChannelCache() {
    }

    /**
     * The holder class is loaded only on the first getInstance call, which gives lazy, thread-safe
     * creation without explicit locking.
     */
    private static class SingletonHolder {
        private static InfoStreamChannelCache sInstance = new InfoStreamChannelCache();
    }
    public static InfoStreamChannelCache getInstance() {
        return SingletonHolder.sInstance;
    }

    private static final String TAG = "InfoStream_InfoStreamChannelCache";
    private static final String CHANNEL_CACHE_FILE_NAME = "infostreamchannels";

    private String getCacheFilePath() {
        // If the cache path were /data/cache, this would yield
        // /data/cache/smartInfo/infostreamchannels.
        String path = DataCache.getCachePath() + "/smartInfo" + File.separator + CHANNEL_CACHE_FILE_NAME;
        DebugLogUtil.d(TAG, "getCacheFilePath path = " + path);
        return path;
    }

    public synchronized ArrayList<MultiChannel> getCachedChannels() {
        ArrayList<MultiChannel> multiChannels = new ArrayList<>();
        FileInputStream fileInputStream = null;
        ObjectInputStream objectInputStream = null;
        try {
            String news_file = getCacheFilePath();
            File file = new File(news_file);
            if (!file.exists()) {
                DebugLogUtil.d(TAG, "getCachedChannels file not exist.");
                // A missing file yields an empty list rather than null.
                return multiChannels;
            }

            fileInputStream = new FileInputStream(file.toString());
            objectInputStream = new ObjectInputStream(fileInputStream);
            // This is an unchecked cast; if the file holds a null stored by setCachedChannels,
            // null is returned. If reading throws, the empty list created above is returned
            // instead.
            multiChannels = (ArrayList<MultiChannel>) objectInputStream.readObject();
            DebugLogUtil.d(TAG, "read cached channel info " + multiChannels);
        } catch(Exception e){
            e.printStackTrace();
        }finally {
            CommonUtils.close(objectInputStream);
            CommonUtils.close(fileInputStream);
        }
        return multiChannels;
    }

    public synchronized void setCachedChannels(List<MultiChannel> multiChannels) {
        FileOutputStream fileOutputStream = null;
        ObjectOutputStream objectOutputStream = null;
        try {
            String news_file = getCacheFilePath();
            File file = new File(news_file);
            if (file.exists()) {
                DebugLogUtil.d(TAG, "save channel cache to new file");
                // The old file is removed and recreated, so each save replaces the previous
                // content entirely.
                FileUtils.delete(news_file);
            }
            FileUtils.createFile(news_file);

            fileOutputStream = new FileOutputStream(file.toString());
            objectOutputStream = new ObjectOutputStream(fileOutputStream);
            // Copying into an ArrayList keeps the stored type matching the cast in
            // getCachedChannels, whatever List implementation the caller passed.
            objectOutputStream.writeObject(multiChannels == null ? null : new ArrayList<>(multiChannels));
            objectOutputStream.flush();
            DebugLogUtil.d(TAG, "channel info " + multiChannels + " saved");
        } catch(Exception e){
            e.printStackTrace();
        }finally {
            CommonUtils.close(objectOutputStream);
            CommonUtils.close(fileOutputStream);
        }
    }
}
