package com.smart.app.jijia.LookWorldShortVideo.search;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Keep;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.google.gson.JsonParseException;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.smart.app.jijia.market.video.MyApplication;
import com.smart.app.jijia.LookWorldShortVideo.PrefsUtil;
import com.smart.app.jijia.LookWorldShortVideo.json.GsonHolder;
import com.smart.app.jijia.LookWorldShortVideo.network.EventReporter;
import com.smart.app.jijia.LookWorldShortVideo.network.NetException;
import com.smart.app.jijia.market.video.DebugLogUtil;
import com.smart.app.jijia.market.video.R;
import com.smart.system.webview.utils.FnRunnable;

import java.util.ArrayList;
import java.util.List;

/**
 * The search page's data: the search history (newest first, at most MAX_HISTORY words, kept in
 * prefs under "search_history") and the hot list from the server (kept for the process once
 * loaded).
 */
public class SearchRepository {
    private static final String TAG = "SearchRepository";
    private static final String KEY_HISTORY = "search_history";
    private static final int MAX_HISTORY = 10;

    private static final SearchRepository sInstance = new SearchRepository();

    private final Handler handler = new Handler(Looper.getMainLooper());
    @Nullable
    private List<String> history;
    @Nullable
    private List<HotInfo> hotInfos;
    /**
     * Callers waiting for the running hot-list request; empty while none runs.
     */
    private final List<FnRunnable<List<HotInfo>>> hotInfoCallbacks = new ArrayList<>();

    public static SearchRepository getInstance() {
        return sInstance;
    }

    private SearchRepository() {
    }

    @NonNull
    public synchronized List<String> getHistoryList() {
        if (history == null) {
            List<String> list = null;
            String json = PrefsUtil.getString(KEY_HISTORY, null);
            if (json != null) {
                try {
                    list = GsonHolder.GSON.fromJson(json, new TypeToken<List<String>>() {
                    }.getType());
                } catch (JsonParseException e) {
                    DebugLogUtil.debug(TAG, "getHistoryList " + e);
                }
            }
            history = list != null ? list : new ArrayList<>();
        }
        return new ArrayList<>(history);
    }

    /**
     * The word moves to the front; a word searched before is not kept twice.
     */
    public synchronized void addHistory(String word) {
        if (TextUtils.isEmpty(word)) {
            return;
        }
        getHistoryList();
        history.remove(word);
        history.add(0, word);
        while (history.size() > MAX_HISTORY) {
            history.remove(history.size() - 1);
        }
        PrefsUtil.putString(KEY_HISTORY, GsonHolder.GSON.toJson(history));
    }

    public synchronized void clearHistory() {
        history = new ArrayList<>();
        PrefsUtil.putString(KEY_HISTORY, null);
    }

    /**
     * With the hot list already loaded, the callback gets it at once and this returns false.
     * Otherwise it is requested from the server (app_search_hot_url) and this returns true: the
     * callback then gets the list on the main thread, or null when the request failed.
     */
    @MainThread
    public boolean loadHotInfos(final FnRunnable<List<HotInfo>> callback) {
        if (hotInfos != null) {
            callback.setArg(hotInfos).run();
            return false;
        }
        hotInfoCallbacks.add(callback);
        if (hotInfoCallbacks.size() > 1) {
            // A request is already running; it answers this caller too.
            return true;
        }
        final String url = MyApplication.getInstance().getString(R.string.app_search_hot_url);
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<HotInfo> list = requestHotInfos(url);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (list != null && !list.isEmpty()) {
                            hotInfos = list;
                        }
                        List<FnRunnable<List<HotInfo>>> callbacks = new ArrayList<>(hotInfoCallbacks);
                        hotInfoCallbacks.clear();
                        for (FnRunnable<List<HotInfo>> c : callbacks) {
                            c.setArg(list).run();
                        }
                    }
                });
            }
        }).start();
        return true;
    }

    @Nullable
    private static List<HotInfo> requestHotInfos(String url) {
        try {
            EventReporter.HttpResponse response = EventReporter.getInstance().doGet(url, null);
            if (!response.isSuccessful()) {
                DebugLogUtil.debug(TAG, "loadHotInfos " + response);
                return null;
            }
            HotListResponse result = GsonHolder.GSON.fromJson(response.body, HotListResponse.class);
            return result != null ? result.data : null;
        } catch (NetException | JsonParseException e) {
            DebugLogUtil.debug(TAG, "loadHotInfos " + e);
            return null;
        }
    }

    /**
     * {"code":0,"data":[{"click_cnt","label","link","title"}]}
     */
    @Keep
    private static class HotListResponse {
        @SerializedName("data")
        @Expose
        List<HotInfo> data;
    }
}
