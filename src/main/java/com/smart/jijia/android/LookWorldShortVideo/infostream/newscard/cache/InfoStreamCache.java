package com.smart.jijia.android.LookWorldShortVideo.infostream.newscard.cache;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.smart.jijia.android.LookWorldShortVideo.infostream.common.data.DataCache;
import com.smart.jijia.android.LookWorldShortVideo.infostream.common.debug.DebugLogUtil;
import com.smart.jijia.android.LookWorldShortVideo.infostream.common.util.CommonUtils;
import com.smart.jijia.android.LookWorldShortVideo.infostream.common.util.FileUtils;
import com.smart.jijia.android.LookWorldShortVideo.infostream.entity.InfoStreamNewsBean;
import com.smart.jijia.android.LookWorldShortVideo.infostream.entity.MultiChannel;

import com.google.gson.reflect.TypeToken;
import com.smart.jijia.android.LookWorldShortVideo.infostream.SmartInfoStream;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 资讯列表缓存文件处理类
 * The news of each channel of a position are kept in one file under the cache folder, so a list
 * can be shown again after the app restarts, before it is refreshed. The file holds the news as
 * JSON written with SmartInfoStream.GSON, so transient fields of the beans are not kept.
 */
public class InfoStreamCache {
    private static final String TAG = "InfoStream_InfoStreamCache";

    private static final String CACHE_DIR_NAME = "infostreamlist";

    /**
     * 每个频道最多缓存的资讯数
     */
    public static final int MAX_CACHE_COUNT = 100;

    private InfoStreamCache() {
    }

    private static String getCacheDirPath() {
        return DataCache.getCachePath() + "/smartInfo" + File.separator + CACHE_DIR_NAME;
    }

    /**
     * One file per position and channel, for example position "A1" channel "12" is "A1_12".
     * Characters other than letters, digits, '-' and '.' become '_'.
     */
    private static String getCacheFileName(String posId, String channelId) {
        return (posId + "_" + channelId).replaceAll("[^A-Za-z0-9.\\-]", "_");
    }

    private static String getCacheFilePath(String posId, String channelId) {
        return getCacheDirPath() + File.separator + getCacheFileName(posId, channelId);
    }

    /**
     * Returns the cached news of the channel, or an empty list when there is no readable file.
     */
    @NonNull
    public static synchronized List<InfoStreamNewsBean> getCache(String posId, String channelId) {
        ArrayList<InfoStreamNewsBean> result = null;
        InputStreamReader reader = null;
        try {
            File file = new File(getCacheFilePath(posId, channelId));
            if (!file.exists()) {
                DebugLogUtil.d(TAG, "getCache file not exist, channelId:" + channelId);
                return new ArrayList<>();
            }
            reader = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8);
            result = SmartInfoStream.GSON.fromJson(reader, new TypeToken<ArrayList<InfoStreamNewsBean>>() {
            }.getType());
            DebugLogUtil.d(TAG, "getCache channelId:" + channelId + ", size:" + CommonUtils.getListSize(result));
        } catch (Exception e) {
            DebugLogUtil.e(TAG, "getCache channelId:" + channelId, e);
        } finally {
            CommonUtils.close(reader);
        }
        return result != null ? result : new ArrayList<InfoStreamNewsBean>();
    }

    /**
     * Replaces the cached news of the channel with the first MAX_CACHE_COUNT of news. An empty
     * list removes the file. A list that cannot be written leaves no file.
     */
    public static synchronized void saveCache(String posId, String channelId, @Nullable List<InfoStreamNewsBean> news) {
        String filePath = getCacheFilePath(posId, channelId);
        if (CommonUtils.isEmpty(news)) {
            FileUtils.delete(filePath);
            return;
        }
        ArrayList<InfoStreamNewsBean> list = new ArrayList<>(news.subList(0, Math.min(news.size(), MAX_CACHE_COUNT)));
        OutputStreamWriter writer = null;
        boolean success = false;
        try {
            if (FileUtils.exists(filePath)) {
                FileUtils.delete(filePath);
            }
            FileUtils.createFile(filePath);
            writer = new OutputStreamWriter(new FileOutputStream(filePath), StandardCharsets.UTF_8);
            SmartInfoStream.GSON.toJson(list, writer);
            writer.flush();
            success = true;
            DebugLogUtil.d(TAG, "saveCache channelId:" + channelId + ", size:" + list.size());
        } catch (Exception e) {
            DebugLogUtil.e(TAG, "saveCache channelId:" + channelId, e);
        } finally {
            CommonUtils.close(writer);
        }
        if (!success) {
            FileUtils.delete(filePath);
        }
    }

    public static synchronized void removeCache(String posId, String channelId) {
        FileUtils.delete(getCacheFilePath(posId, channelId));
    }

    /**
     * Deletes the cache files of channels that are no longer in the channel list.
     */
    public static synchronized void removeNonExistCache(@Nullable List<MultiChannel> allChannels) {
        File dir = new File(getCacheDirPath());
        File[] files = dir.listFiles();
        if (files == null || files.length == 0) {
            return;
        }
        Set<String> names = new HashSet<>();
        if (allChannels != null) {
            for (MultiChannel channel : allChannels) {
                names.add(getCacheFileName(channel.getPositionId(), channel.getId()));
            }
        }
        for (File file : files) {
            if (!names.contains(file.getName())) {
                DebugLogUtil.d(TAG, "removeNonExistCache " + file.getName());
                FileUtils.delete(file);
            }
        }
    }
}
