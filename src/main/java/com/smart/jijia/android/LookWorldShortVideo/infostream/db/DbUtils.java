package com.smart.jijia.android.LookWorldShortVideo.infostream.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.smart.jijia.android.LookWorldShortVideo.infostream.SmartInfoStream;
import com.smart.jijia.android.LookWorldShortVideo.infostream.common.debug.DebugLogUtil;
import com.smart.jijia.android.LookWorldShortVideo.infostream.common.thread.ImmediateAndQuickWorkerPool;
import com.smart.jijia.android.LookWorldShortVideo.infostream.common.thread.UiThreadUtil;
import com.smart.jijia.android.LookWorldShortVideo.infostream.common.thread.Worker;
import com.smart.jijia.android.LookWorldShortVideo.infostream.entity.InfoStreamNewsBean;
import com.smart.jijia.android.LookWorldShortVideo.infostream.newscard.FnRunnable;

import java.util.ArrayList;
import java.util.List;

/**
 * Favourites and browsing history in SQLite. Each table holds one row per news item (keyed by
 * its custom id) with the time it was saved and the bean as JSON. All database work runs one job
 * at a time on a worker thread; callbacks run on the UI thread.
 */
public class DbUtils {
    private static final String TAG = "DbUtils";

    private static final String DB_NAME = "smart_info.db";
    private static final int DB_VERSION = 1;

    private static final String TABLE_FAVORITE = "favorite";
    private static final String TABLE_HISTORY = "history";

    private static final String COLUMN_CUSTOM_ID = "custom_id";
    private static final String COLUMN_TIME = "time";
    private static final String COLUMN_JSON = "json";

    private static DbHelper sDbHelper;

    private static class DbHelper extends SQLiteOpenHelper {

        DbHelper(Context context) {
            super(context, DB_NAME, null, DB_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE " + TABLE_FAVORITE + " (" + COLUMN_CUSTOM_ID + " TEXT PRIMARY KEY, "
                    + COLUMN_TIME + " INTEGER NOT NULL, " + COLUMN_JSON + " TEXT NOT NULL)");
            db.execSQL("CREATE TABLE " + TABLE_HISTORY + " (" + COLUMN_CUSTOM_ID + " TEXT PRIMARY KEY, "
                    + COLUMN_TIME + " INTEGER NOT NULL, " + COLUMN_JSON + " TEXT NOT NULL)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }

    private static synchronized SQLiteDatabase getDb() {
        if (sDbHelper == null) {
            sDbHelper = new DbHelper(SmartInfoStream.getAppCtx());
        }
        return sDbHelper.getWritableDatabase();
    }

    private static void runInWorker(final Runnable task) {
        ImmediateAndQuickWorkerPool.getInstance().execute(new Worker() {
            @Override
            protected void runTask() {
                task.run();
            }
        });
    }

    private static <T> void postResult(final FnRunnable<T> callback, final T result) {
        if (callback == null) {
            return;
        }
        UiThreadUtil.getInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                callback.setArg(result).run();
            }
        });
    }

    /**
     * Saves (favorite true) or removes (false) the bean's favourite row, then runs onFinish on the
     * UI thread.
     */
    public static void updateFavorite(final InfoStreamNewsBean bean, final boolean favorite, final Runnable onFinish) {
        runInWorker(new Runnable() {
            @Override
            public void run() {
                try {
                    if (favorite) {
                        replace(TABLE_FAVORITE, bean);
                    } else {
                        getDb().delete(TABLE_FAVORITE, COLUMN_CUSTOM_ID + " = ?", new String[]{bean.getCustomId()});
                    }
                } catch (Exception e) {
                    DebugLogUtil.e(TAG, "updateFavorite " + favorite, e);
                }
                if (onFinish != null) {
                    UiThreadUtil.getInstance().runOnUiThread(onFinish);
                }
            }
        });
    }

    /**
     * Whether the item with this custom id is a favourite.
     */
    public static void checkFavoriteStatus(final String customId, final FnRunnable<Boolean> callback) {
        runInWorker(new Runnable() {
            @Override
            public void run() {
                boolean exist = false;
                try {
                    exist = hasRow("SELECT 1 FROM " + TABLE_FAVORITE + " WHERE " + COLUMN_CUSTOM_ID + " = ? LIMIT 1",
                            new String[]{customId});
                } catch (Exception e) {
                    DebugLogUtil.e(TAG, "checkFavoriteStatus", e);
                }
                postResult(callback, exist);
            }
        });
    }

    /**
     * Whether there is any favourite at all.
     */
    public static void checkFavoriteExist(final FnRunnable<Boolean> callback) {
        runInWorker(new Runnable() {
            @Override
            public void run() {
                boolean exist = false;
                try {
                    exist = hasRow("SELECT 1 FROM " + TABLE_FAVORITE + " LIMIT 1", null);
                } catch (Exception e) {
                    DebugLogUtil.e(TAG, "checkFavoriteExist", e);
                }
                postResult(callback, exist);
            }
        });
    }

    /**
     * All favourites, newest first; each bean is marked favourite and carries its save time as
     * favDate.
     */
    public static void queryFavorites(final FnRunnable<List<InfoStreamNewsBean>> callback) {
        runInWorker(new Runnable() {
            @Override
            public void run() {
                List<InfoStreamNewsBean> list = query(TABLE_FAVORITE);
                for (InfoStreamNewsBean bean : list) {
                    bean.setFavStatus(true);
                }
                postResult(callback, list);
            }
        });
    }

    /**
     * Adds the bean to the history, or moves it to the top with the current time.
     */
    public static void insertOrUpdateHistory(final InfoStreamNewsBean bean) {
        runInWorker(new Runnable() {
            @Override
            public void run() {
                try {
                    replace(TABLE_HISTORY, bean);
                } catch (Exception e) {
                    DebugLogUtil.e(TAG, "insertOrUpdateHistory", e);
                }
            }
        });
    }

    /**
     * The whole history, newest first; each bean carries its visit time as favDate.
     */
    public static void queryHistory(final FnRunnable<List<InfoStreamNewsBean>> callback) {
        runInWorker(new Runnable() {
            @Override
            public void run() {
                postResult(callback, query(TABLE_HISTORY));
            }
        });
    }

    public static void clearAllHistory() {
        runInWorker(new Runnable() {
            @Override
            public void run() {
                try {
                    getDb().delete(TABLE_HISTORY, null, null);
                } catch (Exception e) {
                    DebugLogUtil.e(TAG, "clearAllHistory", e);
                }
            }
        });
    }

    private static void replace(String table, InfoStreamNewsBean bean) {
        ContentValues values = new ContentValues();
        values.put(COLUMN_CUSTOM_ID, bean.getCustomId());
        values.put(COLUMN_TIME, System.currentTimeMillis());
        values.put(COLUMN_JSON, SmartInfoStream.GSON.toJson(bean));
        getDb().insertWithOnConflict(table, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    private static boolean hasRow(String sql, String[] args) {
        Cursor cursor = getDb().rawQuery(sql, args);
        try {
            return cursor.moveToFirst();
        } finally {
            cursor.close();
        }
    }

    private static List<InfoStreamNewsBean> query(String table) {
        List<InfoStreamNewsBean> list = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = getDb().query(table, new String[]{COLUMN_TIME, COLUMN_JSON},
                    null, null, null, null, COLUMN_TIME + " DESC");
            while (cursor.moveToNext()) {
                InfoStreamNewsBean bean = SmartInfoStream.GSON.fromJson(cursor.getString(1), InfoStreamNewsBean.class);
                if (bean != null) {
                    bean.setFavDate(cursor.getLong(0));
                    list.add(bean);
                }
            }
        } catch (Exception e) {
            DebugLogUtil.e(TAG, "query " + table, e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }
}
