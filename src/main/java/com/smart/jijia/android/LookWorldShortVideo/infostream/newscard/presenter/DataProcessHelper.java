/*
 * Builds and holds one multi-channel list. requestNews tries the child channels from
 * getNextDataSourceByWeight until one returns news. buildPage then stamps each item with the
 * channel ids, mixes in news from mJjApiMixedHelper, places ads and adds entries. The refresh
 * methods swap the page into mAllData under mLock and set mShowCount, which marks the front part
 * of the list that has been handed out. The cache methods serve slices of that list, rebuilding it
 * from the cache file when it is empty. A bottom refresh needs the earlier list, because its
 * request offset and its entry spacing are counted from what is already held.
 */
package com.smart.jijia.android.LookWorldShortVideo.infostream.newscard.presenter;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.smart.jijia.android.LookWorldShortVideo.infostream.ISmartInfoAggregation;
import com.smart.jijia.android.LookWorldShortVideo.infostream.InfoStreamConstants;
import com.smart.jijia.android.LookWorldShortVideo.infostream.InfoStreamManager;
import com.smart.jijia.android.LookWorldShortVideo.infostream.aggregation.AggregationManager;
import com.smart.jijia.android.LookWorldShortVideo.infostream.baiducpu.BdHotWord;
import com.smart.jijia.android.LookWorldShortVideo.infostream.baiducpu.BdHotWordManager;
import com.smart.jijia.android.LookWorldShortVideo.infostream.baiducpu.CpuNativeDataLoader;
import com.smart.jijia.android.LookWorldShortVideo.infostream.common.debug.DebugLogUtil;
import com.smart.jijia.android.LookWorldShortVideo.infostream.common.thread.UiThreadUtil;
import com.smart.jijia.android.LookWorldShortVideo.infostream.common.util.CommonUtils;
import com.smart.jijia.android.LookWorldShortVideo.infostream.entity.ChannelBean;
import com.smart.jijia.android.LookWorldShortVideo.infostream.entity.IBaseNews;
import com.smart.jijia.android.LookWorldShortVideo.infostream.entity.InfoStreamNewsBean;
import com.smart.jijia.android.LookWorldShortVideo.infostream.entity.MultiChannel;
import com.smart.jijia.android.LookWorldShortVideo.infostream.entity.NewsCardItem;
import com.smart.jijia.android.LookWorldShortVideo.infostream.entity.NewsCardItemAd;
import com.smart.jijia.android.LookWorldShortVideo.infostream.entity.NewsEntry;
import com.smart.jijia.android.LookWorldShortVideo.infostream.entity.NewsItemTopic;
import com.smart.jijia.android.LookWorldShortVideo.infostream.network.InfoStreamListGetService;
import com.smart.jijia.android.LookWorldShortVideo.infostream.newscard.FnRunnable;
import com.smart.jijia.android.LookWorldShortVideo.infostream.newscard.cache.AdViewCache;
import com.smart.jijia.android.LookWorldShortVideo.infostream.newscard.cache.InfoStreamCache;
import com.smart.jijia.android.LookWorldShortVideo.infostream.newscard.model.InfoStreamFromAPIImpl;
import com.smart.jijia.android.LookWorldShortVideo.infostream.newscard.model.InfoStreamFromCpuImpl;
import com.smart.jijia.android.LookWorldShortVideo.infostream.newscard.model.Result;
import com.smart.jijia.android.LookWorldShortVideo.infostream.stats.InfoStreamStatisticsPolicy;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * 资讯列表数据处理
 * Holds the list of one channel in the order it is shown: the news of the pages loaded since the
 * last top refresh, with the ad places, entry widgets and the topic card put in. A top refresh
 * replaces the list with a new page, a bottom refresh appends one. The plain news are also kept
 * in InfoStreamCache, so the list can be shown from the cache after a restart.
 * <p>
 * The presenter calls it from its worker thread; clearMemoryCache may come from the main thread.
 * Requests run outside the list lock.
 */
public class DataProcessHelper {
    private static final String TAG = "DataProcessHelper";

    private static final String SDK_VERSION = "1.29.2";

    /**
     * 热榜卡片的热词条数, 带聚合话题时少一条
     */
    private static final int TOPIC_HOT_WORD_COUNT = 3;

    /**
     * 等待热词和聚合话题的最长时间
     */
    private static final long TOPIC_WAIT_MILLIS = 3000;

    /**
     * 配置未返回时每页的条数
     */
    private static final int DEFAULT_REFRESH_NUMBER = 10;

    private final Context mContext;
    private final String mPosId;
    private final MultiChannel mMultiChannel;
    /**
     * Used for every channel that is not isBdCpuNativeChannel. The same instance is given to
     * mJjApiMixedHelper for the mixed-in news.
     */
    private final DataSourcePortContext mApiDataSource;
    /**
     * Not final, because setCpuNativeDataLoader replaces it. requestNews uses it for
     * isBdCpuNativeChannel channels; until a loader is set, it wraps a null loader.
     */
    private DataSourcePortContext mCpuDataSource;
    private final JjApiMixedHelper mJjApiMixedHelper;

    /**
     * Guards mAllData and mShowCount. Network requests, the topic wait and the UI-thread ad
     * release all run after the lock has been let go.
     */
    private final Object mLock = new Object();
    /**
     * 列表数据, 与显示顺序相同, 不含底部项
     */
    private final List<NewsCardItem> mAllData = new ArrayList<>();
    /**
     * 当前显示的条数(列表的前 mShowCount 条)
     */
    private int mShowCount;

    private DataProcessHelper(Context context, String posId, MultiChannel channel) {
        mContext = context;
        mPosId = posId;
        mMultiChannel = channel;
        mApiDataSource = new DataSourcePortContext(new InfoStreamFromAPIImpl());
        mCpuDataSource = new DataSourcePortContext(new InfoStreamFromCpuImpl(null));
        mJjApiMixedHelper = new JjApiMixedHelper(channel, mApiDataSource);
    }

    /**
     * Each call builds a new helper, so two callers never share list state through this method.
     */
    public static DataProcessHelper getInstance(Context context, String posId, MultiChannel channel) {
        return new DataProcessHelper(context, posId, channel);
    }

    public void setCpuNativeDataLoader(CpuNativeDataLoader cpuNativeDataLoader) {
        // Only later requests use the new loader; the list already held is left as it is.
        mCpuDataSource = new DataSourcePortContext(new InfoStreamFromCpuImpl(cpuNativeDataLoader));
    }

    /**
     * 重置显示条数, 列表将重新显示
     */
    public void resetCount() {
        synchronized (mLock) {
            // mAllData is kept. While the count is 0, getDataFromCacheBottom returns Exception,
            // until getDataFromCache or a refresh sets the count again.
            mShowCount = 0;
        }
    }

    /**
     * 顶部刷新: 请求一页新数据, 替换原列表
     *
     * @param clearCache    true 时请求失败也清空列表(与界面一致)
     * @param type          刷新类型, InfoStreamConstants.REFRESH_TYPE_*
     * @param containerType InfoStreamConstants.CARD_CONTAINER_TYPE_*
     * @param supportCache  是否读写缓存
     * @param lastEntry     列表中最后一个入口, 可为空
     * @return 成功时为新的整个列表; 否则见 failure
     */
    @NonNull
    public InfoStreamResult getAllDataForRefreshTop(boolean clearCache, String type, int containerType,
                                                    boolean supportCache, @Nullable NewsEntry lastEntry) {
        DebugLogUtil.d(TAG, "getAllDataForRefreshTop clearCache:" + clearCache + ", type:" + type
                + ", containerType:" + containerType + ", supportCache:" + supportCache + ", lastEntry:" + lastEntry);
        InfoStreamStatisticsPolicy.infosRefreshStatistics(mContext, SDK_VERSION, mPosId, mMultiChannel.getId(), getRefreshType(type));
        // Clearing before the request means a failed request leaves an empty list. Without
        // clearCache, the old list stays in place when the request fails.
        if (clearCache) {
            synchronized (mLock) {
                mAllData.clear();
                mShowCount = 0;
            }
        }
        InfoStreamResult result = requestNews(0);
        if (!isSuccess(result)) {
            return failure(result);
        }
        // A top page has no entry before it, so its first entry goes after entryFirstIndex news.
        List<NewsCardItem> page = buildPage(result.getNewsList(), result.getChannel(), false, 0);
        if (mMultiChannel.isTopicEnable()) {
            // The topic card is inserted at index 0 after ads and entries are placed. It is not
            // plain news, so it does not change the entry counting of later pages.
            NewsItemTopic topic = loadTopic();
            if (topic != null) {
                page.add(0, topic);
            }
        }
        List<NewsCardItem> list;
        synchronized (mLock) {
            mAllData.clear();
            mAllData.addAll(page);
            mShowCount = mAllData.size();
            // The caller gets a copy, so its list does not change when mAllData changes later.
            list = new ArrayList<>(mAllData);
            saveCacheIfNeed(supportCache);
        }
        result.setNewsList(list);
        NewsCardItem.print(TAG + ".getAllDataForRefreshTop", list);
        return result;
    }

    /**
     * 底部加载: 请求下一页, 接在列表后面
     *
     * @return 成功时为整个列表; 否则见 failure
     */
    @NonNull
    public InfoStreamResult getAllDataForRefreshBottom(int containerType, String type, boolean supportCache,
                                                       @Nullable NewsEntry lastEntry) {
        DebugLogUtil.d(TAG, "getAllDataForRefreshBottom type:" + type + ", containerType:" + containerType
                + ", supportCache:" + supportCache + ", lastEntry:" + lastEntry);
        InfoStreamStatisticsPolicy.infosRefreshStatistics(mContext, SDK_VERSION, mPosId, mMultiChannel.getId(), getRefreshType(type));
        int loadedCount;
        boolean hasEntry;
        int newsAfterEntry;
        synchronized (mLock) {
            // After a restart, mAllData can be empty while the cache file still holds news.
            // Loading the file first lets the request offset and the entry spacing carry on from
            // the cached list.
            loadCacheIfNeed(supportCache);
            // The offset counts plain news only, so ads, ad places, entries and the topic card do
            // not push it forward.
            loadedCount = countNews(mAllData);
            hasEntry = hasEntry(mAllData);
            newsAfterEntry = countNewsAfterLastEntry(mAllData);
        }
        // The request runs without the lock. The counts taken above are used for the new page even
        // if the list changes in the meantime.
        InfoStreamResult result = requestNews(loadedCount);
        if (!isSuccess(result)) {
            return failure(result);
        }
        // For example, with entryIndexInterval 5 and 2 news after the last entry, the first entry
        // in the new page goes after 3 more news.
        List<NewsCardItem> page = buildPage(result.getNewsList(), result.getChannel(), hasEntry, newsAfterEntry);
        List<NewsCardItem> list;
        synchronized (mLock) {
            mAllData.addAll(page);
            mShowCount = mAllData.size();
            list = new ArrayList<>(mAllData);
            saveCacheIfNeed(supportCache);
        }
        result.setNewsList(list);
        NewsCardItem.print(TAG + ".getAllDataForRefreshBottom", list);
        return result;
    }

    /**
     * 从缓存获取列表的 [start, start + count) 部分
     *
     * @param topicEnable 列表开头没有热榜卡片时加上
     * @return 缓存为空时为 Result.Exception
     */
    @NonNull
    public InfoStreamResult getDataFromCache(int start, int count, boolean supportCache, boolean topicEnable) {
        boolean needTopic;
        synchronized (mLock) {
            loadCacheIfNeed(supportCache);
            // The topic is only looked for when the list has items, so an empty cache never
            // becomes a list holding only a topic card.
            needTopic = topicEnable && !mAllData.isEmpty() && !(mAllData.get(0) instanceof NewsItemTopic);
        }
        NewsItemTopic topic = needTopic ? loadTopic() : null;
        synchronized (mLock) {
            // The lock was let go while waiting for the topic, so the first item is checked again.
            // A topic card added in the meantime is therefore not added twice.
            if (topic != null && !mAllData.isEmpty() && !(mAllData.get(0) instanceof NewsItemTopic)) {
                mAllData.add(0, topic);
            }
            DebugLogUtil.d(TAG, "getDataFromCache start:" + start + ", count:" + count + ", size:" + mAllData.size());
            // For example, with a list of 25 items, a start of 25, a negative start or a count of
            // 0 all give Exception.
            if (start < 0 || start >= mAllData.size() || count <= 0) {
                return new InfoStreamResult(Result.Exception, null);
            }
            // For example, with 25 items, start 20 and count 10, end becomes 25 and items 20 to 24
            // are returned. The shown count is set to end, not to count.
            int end = Math.min(mAllData.size(), start + count);
            mShowCount = end;
            return new InfoStreamResult(Result.Success, new ArrayList<>(mAllData.subList(start, end)));
        }
    }

    /**
     * 底部加载时先看缓存里是否还有未显示的数据, 有则多显示一页
     *
     * @return 没有未显示的数据时为 Result.Exception
     */
    @NonNull
    public InfoStreamResult getDataFromCacheBottom(boolean supportCache) {
        synchronized (mLock) {
            DebugLogUtil.d(TAG, "getDataFromCacheBottom showCount:" + mShowCount + ", size:" + mAllData.size());
            // There is nothing more to hand out when the cache is off, when nothing has been shown
            // yet, or when everything has already been shown.
            if (!supportCache || mShowCount <= 0 || mShowCount >= mAllData.size()) {
                return new InfoStreamResult(Result.Exception, null);
            }
            // For example, with 10 shown, 25 held and a page size of 10, the shown count goes to
            // 20, then to 25 on the next call, and the call after that returns Exception.
            mShowCount = Math.min(mAllData.size(), mShowCount + getRefreshNumber());
            return new InfoStreamResult(Result.Success, new ArrayList<>(mAllData.subList(0, mShowCount)));
        }
    }

    /**
     * 列表收起到 showList 后, 后面的数据不再显示, 释放其广告视图
     */
    public void clearInvalidMemory(List<NewsCardItem> showList) {
        final List<NewsCardItemAd> invalidAds = new ArrayList<>();
        synchronized (mLock) {
            for (int i = 0; i < mAllData.size(); i++) {
                NewsCardItem item = mAllData.get(i);
                // contains compares items with equals. Ads still found in showList keep their
                // views.
                if (item instanceof NewsCardItemAd && !showList.contains(item)) {
                    invalidAds.add((NewsCardItemAd) item);
                }
            }
        }
        DebugLogUtil.d(TAG, "clearInvalidMemory show:" + showList.size() + ", invalid ads:" + invalidAds.size());
        if (!invalidAds.isEmpty()) {
            // The views are released on the main thread, after the lock is let go, using the ads
            // collected above.
            UiThreadUtil.getInstance().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    for (NewsCardItemAd item : invalidAds) {
                        AdViewCache.getInstance().releaseViewCache(item.getJjChannelId(), item.getAdId(), item);
                    }
                }
            });
        }
    }

    /**
     * 释放内存中的列表, 缓存文件保留
     */
    public void clearMemoryCache() {
        synchronized (mLock) {
            DebugLogUtil.d(TAG, "clearMemoryCache size:" + mAllData.size());
            mAllData.clear();
            mShowCount = 0;
        }
    }

    /**
     * 列表中删除了一项
     */
    public void removeCache(NewsCardItem item) {
        synchronized (mLock) {
            int index = mAllData.indexOf(item);
            if (index < 0) {
                return;
            }
            mAllData.remove(index);
            // This keeps the shown part covering the same items. Removing an item inside it
            // shrinks it by one; removing an item after it leaves the count as it is.
            if (index < mShowCount) {
                mShowCount--;
            }
            // The file is rewritten from the remaining list only when the removed item is one of
            // the kinds the file holds.
            if (isCacheableNews(item)) {
                InfoStreamCache.saveCache(mPosId, mMultiChannel.getId(), getCacheableNews(mAllData));
            }
        }
    }

    /**
     * 列表请求统计
     *
     * @param startTime 请求开始时的 SystemClock.elapsedRealtime()
     */
    public static void infosRequestSstatistics(Context context, String posId, InfoStreamResult result, ChannelBean channel, long startTime) {
        Result res = result.getResult();
        // The result's own code is used, or the exception code when there is no result. A non-zero
        // HTTP error code takes the place of either.
        String code = res != null ? res.getCode() : Result.CodeException;
        if (res instanceof Result.ResultHttpError && ((Result.ResultHttpError) res).getHttpErrCode() != 0) {
            code = String.valueOf(((Result.ResultHttpError) res).getHttpErrCode());
        }
        int totalCount = CommonUtils.getListSize(result.getNewsList());
        int adCount = 0;
        for (NewsCardItem item : result.getNewsList()) {
            if (item instanceof IBaseNews && ((IBaseNews) item).isAd()) {
                adCount++;
            }
        }
        // The time passed is in milliseconds since startTime. The last value is "plain,ad"; for
        // example, 12 items of which 2 are ads give "10,2".
        InfoStreamStatisticsPolicy.infosRequestSstatistics(context, SDK_VERSION, posId, channel.getId(), channel.getAccessCp(),
                channel.getCpKey(), SystemClock.elapsedRealtime() - startTime, code, (totalCount - adCount) + "," + adCount);
    }

    /**
     * 插入广告
     * Without adNews an ad place (NewsCardItemAd) for the channel's list ad id is put at each of the
     * channel's ad positions; with adNews those ads are put there in order and the ones left over
     * are dropped. A position is the index the ad takes in the list, from 0; positions past the end
     * of the list are skipped.
     */
    public static void addAdCardItems(List list, ChannelBean channel, @Nullable List adNews) {
        if (list == null || channel == null) {
            return;
        }
        String adId = channel.getListADPlaceId();
        List<Integer> positions = channel.getListADPositionIds();
        if (CommonUtils.isEmpty(positions) || (adNews == null && TextUtils.isEmpty(adId))) {
            return;
        }
        // The TreeSet sorts the positions and drops duplicates, and nulls and negatives are left
        // out. Ascending order matters because each insert shifts the later items, so every
        // position is an index in the finished list. For example, 5 news with positions {5, 2} get
        // an ad at 2 (size becomes 6), then an ad at 5.
        TreeSet<Integer> sorted = new TreeSet<>();
        for (Integer position : positions) {
            if (position != null && position >= 0) {
                sorted.add(position);
            }
        }
        int adIndex = 0;
        for (int position : sorted) {
            // A position equal to the size appends at the end. A larger one ends the loop, since
            // every position after it is larger still.
            if (position > list.size()) {
                break;
            }
            if (adNews == null) {
                list.add(position, new NewsCardItemAd(channel, adId));
            } else if (adIndex < adNews.size()) {
                list.add(position, adNews.get(adIndex++));
            } else {
                break;
            }
        }
        DebugLogUtil.d(TAG, "addAdCardItems adId:" + adId + ", positions:" + positions + ", size:" + list.size());
    }

    // ---------------------------------------------------------------------------------------------

    /**
     * 请求没有拿到数据: 空页(频道已到底)为 Result.No_Data, 其他为 Result.Exception
     */
    private static InfoStreamResult failure(InfoStreamResult result) {
        // No_Data is kept; every other outcome, including success with an empty list, becomes
        // Exception. The news list is dropped and the channel is kept.
        InfoStreamResult failure = new InfoStreamResult(result.getResult() == Result.No_Data ? Result.No_Data : Result.Exception, null);
        failure.setChannel(result.getChannel());
        return failure;
    }

    private static boolean isSuccess(InfoStreamResult result) {
        // A success with an empty list counts as a failure, so requestNews goes on to the next
        // channel.
        return result.getResult() == Result.Success && !CommonUtils.isEmpty(result.getNewsList());
    }

    /**
     * 按权重依次请求子频道, 拿到数据即停止
     *
     * @param startPos 列表中已有的资讯数
     */
    @NonNull
    private InfoStreamResult requestNews(int startPos) {
        // With no channels this Exception result is returned. When every channel fails, the last
        // channel's result is returned.
        InfoStreamResult result = new InfoStreamResult(Result.Exception, null);
        List<ChannelBean> channels = mMultiChannel.getNextDataSourceByWeight();
        for (int i = 0; i < channels.size(); i++) {
            ChannelBean channel = channels.get(i);
            DataSourcePortContext dataSource = channel.isBdCpuNativeChannel() ? mCpuDataSource : mApiDataSource;
            long startTime = SystemClock.elapsedRealtime();
            result = dataSource.getAllNews(mContext, mPosId, channel, "", InfoStreamListGetService.SCENE_DEFAULT, startPos);
            infosRequestSstatistics(mContext, mPosId, result, channel, startTime);
            // Recorded for each channel that is tried, whether or not it returned news.
            mMultiChannel.recordChildChannelCount(mContext, channel);
            DebugLogUtil.d(TAG, "requestNews channel:" + channel.getId() + ", result:" + result);
            if (isSuccess(result)) {
                break;
            }
        }
        return result;
    }

    /**
     * 一页数据: 资讯, 混排的api资讯, 广告, 入口
     *
     * @param afterEntry 前面的列表中是否已有入口
     * @param newsBefore 前面的列表中最后一个入口之后(没有入口时为全部)的资讯数
     */
    private List<NewsCardItem> buildPage(List<NewsCardItem> news, @Nullable ChannelBean channel, boolean afterEntry, int newsBefore) {
        List<NewsCardItem> page = new ArrayList<>(news);
        // A result without a channel is stamped with the first channel's ids, and that channel's
        // ad settings are used.
        if (channel == null) {
            channel = mMultiChannel.getFirstChannel();
        }
        for (NewsCardItem item : page) {
            if (item instanceof InfoStreamNewsBean) {
                InfoStreamNewsBean bean = (InfoStreamNewsBean) item;
                bean.setPositionId(channel.getPositionId());
                bean.setJjChannelId(channel.getId());
                bean.setCpChannelId(channel.getSdkChannelId());
                // A cpKey the item already carries is kept; only an empty one is filled from the
                // channel.
                if (TextUtils.isEmpty(bean.getCpKey())) {
                    bean.setCpKey(channel.getCpKey());
                }
            }
        }

        // 非api的频道混入api资讯
        if (!channel.isAccessTypeApi()) {
            mJjApiMixedHelper.addJjApiNews(page);
            mJjApiMixedHelper.reqMoreIfNeed(mContext);
        }

        boolean hasAdPlace = !TextUtils.isEmpty(channel.getListADPlaceId()) && !CommonUtils.isEmpty(channel.getListADPositionIds());
        // On an isBdCpuNativeChannel channel with an ad place, the ads in the response are taken
        // out and put at the ad positions in order, and any left over are dropped. On such a
        // channel without an ad place, the ads stay where they came and no places are added.
        if (channel.isBdCpuNativeChannel() && hasAdPlace) {
            // 百度的广告取出来放到广告位置上
            List<NewsCardItem> adNews = new ArrayList<>();
            List<NewsCardItem> contents = new ArrayList<>();
            for (NewsCardItem item : page) {
                if (item instanceof IBaseNews && ((IBaseNews) item).isAd()) {
                    adNews.add(item);
                } else {
                    contents.add(item);
                }
            }
            addAdCardItems(contents, channel, adNews);
            page = contents;
        } else if (!channel.isBdCpuNativeChannel()) {
            // Every other channel gets empty ad places at its positions.
            addAdCardItems(page, channel, null);
        }

        // Entries follow the first channel's settings, even when the page came from another child
        // channel.
        addEntryItems(page, mMultiChannel.getFirstChannel(), afterEntry, newsBefore);
        return page;
    }

    /**
     * 插入入口: 第一个在 entryFirstIndex 条资讯之后, 之后每隔 entryIndexInterval 条资讯一个
     * (间隔为0时只有一个). Ads, places and the topic card are not counted.
     *
     * @param afterEntry 前面的列表中是否已有入口
     * @param newsBefore 前面的列表中最后一个入口之后(没有入口时为全部)的资讯数
     */
    private static void addEntryItems(List<NewsCardItem> page, ChannelBean channel, boolean afterEntry, int newsBefore) {
        if (!channel.supportEntry()) {
            return;
        }
        int interval = channel.getEntryIndexInterval();
        // target is the number of plain news to pass before the next entry, and -1 means no
        // further entry. After an earlier entry the interval is used; otherwise entryFirstIndex is
        // used. With an earlier entry and an interval of 0, the page gets no entry at all.
        int target = afterEntry ? (interval > 0 ? interval : -1) : channel.getEntryFirstIndex();
        int count = newsBefore;
        List<NewsCardItem> result = new ArrayList<>(page.size() + 2);
        for (NewsCardItem item : page) {
            // An entry is only ever put before an item, so one that falls due at the end of a page
            // waits for the next page, where newsBefore carries the count. For example, with first
            // index 3, interval 5, newsBefore 0 and 10 plain news, entries go before the 4th and
            // the 9th news, and the count ends at 2.
            if (target >= 0 && count >= target) {
                result.add(new NewsEntry(channel));
                count = 0;
                target = interval > 0 ? interval : -1;
            }
            result.add(item);
            if (isPlainNews(item)) {
                count++;
            }
        }
        // The page is refilled in place, so the caller's list reference sees the entries.
        page.clear();
        page.addAll(result);
    }

    private static boolean hasEntry(List<NewsCardItem> list) {
        for (NewsCardItem item : list) {
            if (item instanceof NewsEntry) {
                return true;
            }
        }
        return false;
    }

    /**
     * 最后一个入口之后的资讯数; 没有入口时为全部资讯数
     */
    private static int countNewsAfterLastEntry(List<NewsCardItem> list) {
        int count = 0;
        // Walking backwards stops at the last entry, so news before it are not counted.
        for (int i = list.size() - 1; i >= 0; i--) {
            NewsCardItem item = list.get(i);
            if (item instanceof NewsEntry) {
                break;
            }
            if (isPlainNews(item)) {
                count++;
            }
        }
        return count;
    }

    private static boolean isPlainNews(NewsCardItem item) {
        return item instanceof InfoStreamNewsBean && !(item instanceof NewsEntry) && !(item instanceof NewsItemTopic)
                && !((InfoStreamNewsBean) item).isAd() && !((InfoStreamNewsBean) item).isAdPlace();
    }

    private static int countNews(List<NewsCardItem> list) {
        int count = 0;
        for (NewsCardItem item : list) {
            if (isPlainNews(item)) {
                count++;
            }
        }
        return count;
    }

    /**
     * Only the news of the list api are written to the cache file; SDK items, ads and places are
     * made again when the news are read back.
     */
    private static boolean isCacheableNews(NewsCardItem item) {
        // The exact class is compared, so subclasses of InfoStreamNewsBean are left out along with
        // ads.
        return item != null && item.getClass() == InfoStreamNewsBean.class && !((InfoStreamNewsBean) item).isAd();
    }

    private static List<InfoStreamNewsBean> getCacheableNews(List<NewsCardItem> list) {
        List<InfoStreamNewsBean> news = new ArrayList<>();
        for (NewsCardItem item : list) {
            if (isCacheableNews(item)) {
                news.add((InfoStreamNewsBean) item);
            }
        }
        return news;
    }

    /**
     * Holds mLock.
     */
    private void saveCacheIfNeed(boolean supportCache) {
        if (supportCache) {
            InfoStreamCache.saveCache(mPosId, mMultiChannel.getId(), getCacheableNews(mAllData));
        }
    }

    /**
     * Holds mLock. Reads the cache file into an empty list, a page at a time, with ad places and
     * entries put in again.
     */
    private void loadCacheIfNeed(boolean supportCache) {
        // The file is read only into an empty list; a list already in memory is kept as it is.
        if (!supportCache || !mAllData.isEmpty()) {
            return;
        }
        List<InfoStreamNewsBean> cached = InfoStreamCache.getCache(mPosId, mMultiChannel.getId());
        if (cached.isEmpty()) {
            return;
        }
        ChannelBean channel = mMultiChannel.getFirstChannel();
        int pageSize = getRefreshNumber();
        // The news are cut into pages of the refresh number; for example, 25 news with a page size
        // of 10 give pages of 10, 10 and 5. Each page gets ad places at positions counted from its
        // own start, and its entries continue the spacing from what is already in mAllData, the
        // same as a bottom refresh would.
        for (int i = 0; i < cached.size(); i += pageSize) {
            List<NewsCardItem> news = new ArrayList<NewsCardItem>(cached.subList(i, Math.min(cached.size(), i + pageSize)));
            addAdCardItems(news, channel, null);
            addEntryItems(news, channel, hasEntry(mAllData), countNewsAfterLastEntry(mAllData));
            mAllData.addAll(news);
        }
        DebugLogUtil.d(TAG, "loadCacheIfNeed cached:" + cached.size() + ", size:" + mAllData.size());
    }

    private static int getRefreshNumber() {
        try {
            // Any exception while reading the config, and any value of 0 or less, gives the
            // default of 10.
            int refreshNumber = InfoStreamManager.getInstance().getConfigResponse().getData().getRefreshNumber();
            return refreshNumber > 0 ? refreshNumber : DEFAULT_REFRESH_NUMBER;
        } catch (Exception e) {
            return DEFAULT_REFRESH_NUMBER;
        }
    }

    /**
     * 热榜卡片: 几条热词, 界面是 Activity 时再带一个聚合话题. Waits on the calling worker thread for
     * both answers, which come on the main thread. Null when there is nothing to show.
     */
    @Nullable
    private NewsItemTopic loadTopic() {
        final List<BdHotWord> hotWords = new ArrayList<>();
        final ISmartInfoAggregation[] aggregation = new ISmartInfoAggregation[1];
        final boolean withAggregation = mContext instanceof Activity;
        // The latch waits for two answers when the context is an Activity (hot words and
        // aggregation), and otherwise for the hot words only.
        final CountDownLatch latch = new CountDownLatch(withAggregation ? 2 : 1);
        BdHotWordManager.getInstance().lodeMore(TOPIC_HOT_WORD_COUNT, new FnRunnable<List<BdHotWord>>() {
            @Override
            protected void call(@NonNull List<BdHotWord> arg) {
                // The new page is at the end of the list.
                int from = Math.max(0, arg.size() - TOPIC_HOT_WORD_COUNT);
                // The list is locked because the callback and the waiting thread both touch it.
                synchronized (hotWords) {
                    hotWords.addAll(arg.subList(from, arg.size()));
                }
                latch.countDown();
            }
        });
        if (withAggregation) {
            AggregationManager.getInstance().getAggregationView((Activity) mContext, mPosId, new FnRunnable<ISmartInfoAggregation>() {
                @Override
                protected void call(@NonNull ISmartInfoAggregation arg) {
                    aggregation[0] = arg;
                    latch.countDown();
                }
            });
        }
        try {
            // The wait lasts at most TOPIC_WAIT_MILLIS. A timeout is not treated as an error:
            // whatever has arrived is used, and answers that come later do not reach this topic.
            latch.await(TOPIC_WAIT_MILLIS, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            DebugLogUtil.d(TAG, "loadTopic interrupted");
            // The interrupt flag is set again, so the calling thread can still see that it was
            // interrupted.
            Thread.currentThread().interrupt();
        }
        List<BdHotWord> words;
        synchronized (hotWords) {
            words = new ArrayList<>(hotWords);
        }
        ISmartInfoAggregation agg = aggregation[0];
        // For example, 3 hot words and an aggregation give a card with 2 hot words.
        if (agg != null && words.size() >= TOPIC_HOT_WORD_COUNT) {
            // 为聚合话题留出一行
            words = new ArrayList<>(words.subList(0, TOPIC_HOT_WORD_COUNT - 1));
        }
        DebugLogUtil.d(TAG, "loadTopic hotWords:" + words.size() + ", aggregation:" + agg);
        if (words.isEmpty() && agg == null) {
            return null;
        }
        NewsItemTopic topic = new NewsItemTopic(words, agg);
        ChannelBean channel = mMultiChannel.getFirstChannel();
        topic.setChannelBean(channel);
        topic.setPositionId(mPosId);
        topic.setJjChannelId(mMultiChannel.getId());
        return topic;
    }

    /**
     * 刷新类型统计值; 6 为切换频道(NewsCardPagerPresenter)
     */
    private static int getRefreshType(String type) {
        // Unknown types give 0. The value 6 is never returned here.
        if (InfoStreamConstants.REFRESH_TYPE_TOP_PULL.equals(type)) {
            return 1;
        } else if (InfoStreamConstants.REFRESH_TYPE_BOTTOM_PULL.equals(type)) {
            return 2;
        } else if (InfoStreamConstants.REFRESH_TYPE_CLICK.equals(type)) {
            return 3;
        } else if (InfoStreamConstants.REFRESH_TYPE_CLICK_BTN.equals(type)) {
            return 4;
        } else if (InfoStreamConstants.REFRESH_TYPE_BACK.equals(type)) {
            return 5;
        } else if (InfoStreamConstants.REFRESH_TYPE_ENTER.equals(type)) {
            return 7;
        }
        return 0;
    }
}
