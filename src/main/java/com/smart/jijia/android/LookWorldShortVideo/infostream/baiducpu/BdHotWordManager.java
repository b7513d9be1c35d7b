package com.smart.jijia.android.LookWorldShortVideo.infostream.baiducpu;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.smart.jijia.android.LookWorldShortVideo.infostream.InfoStreamPreferences;
import com.smart.jijia.android.LookWorldShortVideo.infostream.SmartInfoStream;
import com.smart.jijia.android.LookWorldShortVideo.infostream.common.debug.DebugLogUtil;
import com.smart.jijia.android.LookWorldShortVideo.infostream.common.thread.NotImmediateWorkerPool;
import com.smart.jijia.android.LookWorldShortVideo.infostream.common.thread.UiThreadUtil;
import com.smart.jijia.android.LookWorldShortVideo.infostream.common.thread.Worker;
import com.smart.jijia.android.LookWorldShortVideo.infostream.entity.NewsCardItem;
import com.smart.jijia.android.LookWorldShortVideo.infostream.newscard.FnRunnable;
import com.smart.jijia.android.LookWorldShortVideo.infostream.newscard.presenter.InfoStreamResult;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Baidu hot words ("热榜"): pages of the CPU hot channel (CHANNEL_HOT) as BdHotWord, and the record
 * of the hot words already shown (pref hot_words_record).
 */
public class BdHotWordManager {
    static final String TAG = "BdHotWordManager";
    private static final String HOT_CHANNEL_ID = "bd_hot_words";

    private CpuNativeDataLoader mLoader;
    /**
     * Every hot word loaded so far, in load order. Its size is the start position of the next
     * page.
     */
    private final List<BdHotWord> mHotWords = new ArrayList<>();

    private BdHotWordManager() {
    }

    public static BdHotWordManager getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * 加载下一页热词（最多count条）。The callback gets, on the main thread, a new list with all hot
     * words loaded so far, the new page at its end, because callers replace their whole list with
     * it. It is empty while no hot word was ever loaded.
     */
    public void lodeMore(final int count, @NonNull final FnRunnable<List<BdHotWord>> callback) {
        // No key: a keyed worker would stop an earlier request whose callback is still awaited.
        // The pool runs one worker at a time, so pages are loaded in call order.
        NotImmediateWorkerPool.getInstance().execute(new Worker() {
            @Override
            protected void runTask() {
                List<BdHotWord> page = loadHotWords(mHotWords.size(), count);
                mHotWords.addAll(page);
                List<BdHotWord> hotWords = new ArrayList<>(mHotWords);
                DebugLogUtil.d(TAG, "lodeMore count:" + count + ", page:" + page.size() + ", all:" + hotWords.size());
                UiThreadUtil.getInstance().runOnUiThread(callback.setArg(hotWords));
            }
        });
    }

    /**
     * Runs on the worker thread. Without a Baidu app sid there is no request and no hot word.
     */
    @NonNull
    private List<BdHotWord> loadHotWords(int startPos, int count) {
        List<BdHotWord> hotWords = new ArrayList<>();
        String appSid = CpuManager.getInstance().getBdCpuAppSid();
        if (TextUtils.isEmpty(appSid)) {
            return hotWords;
        }
        if (mLoader == null) {
            mLoader = new CpuNativeDataLoader(SmartInfoStream.getAppCtx(), "", appSid);
        }
        InfoStreamResult result = mLoader.load(SmartInfoStream.getAppCtx(), HOT_CHANNEL_ID,
                CpuChannel.CHANNEL_HOT.getValue(), "", "", startPos, false);
        for (NewsCardItem newsCardItem : result.getNewsList()) {
            if (hotWords.size() >= count) {
                break;
            }
            // Only content items that carry a hot word become hot words; ads are left out.
            if (newsCardItem instanceof CpuNativeCardItem) {
                CpuNativeCardItem item = (CpuNativeCardItem) newsCardItem;
                if (!item.isAd() && !TextUtils.isEmpty(item.getHotWord())) {
                    BdHotWord hotWord = new BdHotWord(item);
                    hotWord.setHotWord(item.getHotWord());
                    hotWord.setScore(item.getScore());
                    hotWord.setThumbUrl(item.getImage());
                    hotWord.setCreateTime(System.currentTimeMillis());
                    hotWords.add(hotWord);
                }
            }
        }
        return hotWords;
    }

    /**
     * 记录已展示的热词：marks each as used and adds it to the hot_words_record pref.
     */
    public void handleHotWordsUseResult(List<BdHotWord> hotWords) {
        if (hotWords.isEmpty()) {
            return;
        }
        InfoStreamPreferences preferences = InfoStreamPreferences.getInstance(SmartInfoStream.getAppCtx());
        // The stored set must not be modified in place, so a copy is written back.
        Set<String> record = new HashSet<>(preferences.getStringSetPreferences(
                InfoStreamPreferences.PREF_KEY_HOT_WORDS_RECORD, new HashSet<String>()));
        boolean changed = false;
        for (BdHotWord hotWord : hotWords) {
            hotWord.setUsed(true);
            changed |= record.add(hotWord.getHotWord());
        }
        if (changed) {
            preferences.setStringSetPreferences(InfoStreamPreferences.PREF_KEY_HOT_WORDS_RECORD, record);
        }
    }

    private static class SingletonHolder {
        private static BdHotWordManager instance = new BdHotWordManager();
    }
}
