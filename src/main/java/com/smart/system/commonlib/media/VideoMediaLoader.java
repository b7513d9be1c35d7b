package com.smart.system.commonlib.media;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;
import android.support.annotation.WorkerThread;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the device's videos from the MediaStore, newest first.
 */
public class VideoMediaLoader {

    /**
     * Blocks while the MediaStore is queried, so call it off the main thread.
     *
     * @param offset how many of the newest videos to skip
     * @param limit  the most videos to return
     * @return the videos found; empty when there are none or the store cannot be read
     */
    @WorkerThread
    public static List<VideoMedia> queryVideos(Context context, int offset, int limit) {
        List<VideoMedia> videos = new ArrayList<>();
        String[] projection = new String[]{
                MediaStore.Video.Media.DATA,
                MediaStore.Video.Media.TITLE,
                MediaStore.Video.Media.DURATION};
        Cursor cursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                projection, null, null, MediaStore.Video.Media.DATE_MODIFIED + " DESC");
        if (cursor == null) {
            return videos;
        }
        try {
            cursor.moveToPosition(offset - 1);
            while (videos.size() < limit && cursor.moveToNext()) {
                videos.add(new VideoMedia(cursor.getString(0), cursor.getString(1), cursor.getLong(2)));
            }
        } finally {
            cursor.close();
        }
        return videos;
    }
}
