/*
 * Mixes news fetched from API child channels into a main item list, at positions the MultiChannel
 * configures. reqMoreIfNeed refills the shared mContentCache on a worker thread and posts the
 * additions to the UI thread; addJjApiNews later drains that cache into a list. Both do nothing in
 * app-market audit mode, when there is no API channel, or when no insertion positions are listed.
 * Both flags are read once in the constructor, so later config changes do not reach an existing
 * helper.
 */
package com.smart.jijia.android.LookWorldShortVideo.infostream.newscard.presenter;

import android.content.Context;
import android.os.SystemClock;

import com.smart.jijia.android.LookWorldShortVideo.infostream.InfoStreamManager;
import com.smart.jijia.android.LookWorldShortVideo.infostream.common.debug.DebugLogUtil;
import com.smart.jijia.android.LookWorldShortVideo.infostream.common.thread.UiThreadUtil;
import com.smart.jijia.android.LookWorldShortVideo.infostream.common.util.CommonUtils;
import com.smart.jijia.android.LookWorldShortVideo.infostream.entity.ChannelBean;
import com.smart.jijia.android.LookWorldShortVideo.infostream.entity.InfoStreamNewsBean;
import com.smart.jijia.android.LookWorldShortVideo.infostream.entity.MultiChannel;
import com.smart.jijia.android.LookWorldShortVideo.infostream.entity.NewsCardItem;
import com.smart.jijia.android.LookWorldShortVideo.infostream.newscard.model.Result;

import java.util.ArrayList;
import java.util.List;

public class JjApiMixedHelper {

    private static String TAG = "ApiMixedHelper";

    private final MultiChannel mMultiChannel;
    private final DataSourcePortContext mApiDataSource;
    private final boolean mHasJiApiChannel;
    private final boolean mIsAppMarketAuditMode;
    /**
     * Fetched items wait here until addJjApiNews removes them from the front; the shown code adds
     * to it only inside a runnable posted to the UI thread.
     */
    private List<NewsCardItem> mContentCache = new ArrayList<>();

    public JjApiMixedHelper(MultiChannel multiChannel, DataSourcePortContext apiDataSource) {
        this.mMultiChannel = multiChannel;
        this.mApiDataSource = apiDataSource;
        mHasJiApiChannel = mMultiChannel.hasJiApiChannel();
        mIsAppMarketAuditMode = InfoStreamManager.getInstance().getConfigResponse().getData().isAppMarketAuditMode();
    }

    /**
     * 向总的资讯列表中插入api请求来的资讯
     * @param allNew   要插入的列表
     */
    public synchronized void addJjApiNews(final List<NewsCardItem> allNew) {
        List<Integer> index = mMultiChannel.getJjApiNewsIndex();
        DebugLogUtil.d(TAG, "addApiContent 缓存数: " + mContentCache.size() + ", 插入位置：" + index + ", mHasJiApiChannel:" + mHasJiApiChannel);
        // Every element of allNew is cast to InfoStreamNewsBean, so the list must hold only that
        // type; an empty cache or an empty list leaves allNew unchanged.
        if (!mIsAppMarketAuditMode && mHasJiApiChannel && !CommonUtils.isEmpty(index) && !CommonUtils.isEmpty(allNew) && !CommonUtils.isEmpty(mContentCache)) {

            if (DebugLogUtil.isLogcatEnable()) {
                for (int t = 0; t < allNew.size(); t++) {
                    InfoStreamNewsBean tmp = (InfoStreamNewsBean)allNew.get(t);
                    DebugLogUtil.d(TAG, "混排前：" + (t + 1) + ", " + (tmp.isAd() ? "[广告]" : "[资讯], " + tmp.getTitle()));
                }
            }

            // 去掉广告
            ArrayList<NewsCardItem> newsItem = new ArrayList<>();
            for (int t = 0; t < allNew.size(); t++) {
                InfoStreamNewsBean tmp =(InfoStreamNewsBean) allNew.get(t);
                if (!tmp.isAd()) {
                    newsItem.add(tmp);
                }
            }

            // Only positions from 1 to the news count can take an item.
            int validIndexCount = 0;
            // Positions are 1-based over non-ad items only: position i means right after the i-th
            // news item, so with 3 news items positions 0 and 5 are skipped.
            for (int t = 0; t < index.size(); t++) {
                int i = index.get(t);
                if (i > 0 && i <= newsItem.size()) {
                    validIndexCount++;
                }
            }
            // Example: 3 usable positions, 5 cached items and 2 news items give 2 insertions.
            int minAddCount = Math.min(Math.min(validIndexCount, mContentCache.size()), newsItem.size());
            DebugLogUtil.d(TAG, "addApiContent 包含新闻条数: " + newsItem.size() + ", 插入个数: " + minAddCount);

            // 反转资讯的顺序，广告放在末尾
            ArrayList<NewsCardItem> reverseNews = new ArrayList<NewsCardItem>();
            // Cached items are taken from the front, non-ads pushed to the front and ads appended,
            // so cache [A, B(ad), C] becomes [C, A, B]; items beyond minAddCount stay for a later
            // call.
            for (int t = 0; t < minAddCount; t++) {
                InfoStreamNewsBean item = (InfoStreamNewsBean) mContentCache.remove(0);
                if (item.isAd()) {
                    reverseNews.add(item);
                } else {
                    reverseNews.add(0, item);
                }
            }
            // Positions are used in list order, unsorted. Example: allNew [N1, Ad, N2, N3],
            // positions [1, 3], cache [X, Y] give [Y, X]; Y goes after N1 at 1, then N3 sits at 4,
            // so X goes to 5.
            for (int t = 0; t < index.size(); t++) {
                int i = index.get(t);
                if (i > 0 && i <= newsItem.size()) {
                    if (reverseNews.size() > 0) {
                        // indexOf is evaluated on the current list, so earlier insertions shift
                        // the target correctly; a repeated position puts the later item ahead of
                        // the earlier one.
                        int targetIndex = allNew.indexOf(newsItem.get(i - 1)) + 1;
                        InfoStreamNewsBean remove = (InfoStreamNewsBean)reverseNews.remove(0);
                        DebugLogUtil.d(TAG, "addApiContent index:" + i + ", destIndex:" + targetIndex);
                        allNew.add(targetIndex, remove);
                    }
                }
            }

            if (DebugLogUtil.isLogcatEnable()) {
                for (int t = 0; t < allNew.size(); t++) {
                    InfoStreamNewsBean tmp = (InfoStreamNewsBean)allNew.get(t);
                    DebugLogUtil.d(TAG, "混排后：" + (t + 1) + ", " + (tmp.isAd() ? "[广告]" : "[资讯], " + tmp.getTitle()));
                }
            }
        }
    }

    /**
     * 如果本地缓存的api新闻不够，需要请求api接口来拉取新闻数据
     */
    public void reqMoreIfNeed(final Context context) {
        DebugLogUtil.d(TAG, "reqMoreIfNeed " + mContentCache.size());
        // A refill starts only below 10 cached items. The cache grows only when the posted
        // runnable runs, so a call made before then still sees the old size and starts another
        // thread.
        if (!mIsAppMarketAuditMode && mHasJiApiChannel && !CommonUtils.isEmpty(mMultiChannel.getJjApiNewsIndex()) && mContentCache.size() < 10) {
            final List<ChannelBean> channels = mMultiChannel.getNextDataSourceByWeight();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    for (int i = 0; i < channels.size(); i++) {
                        ChannelBean channelBean = channels.get(i);
                        if (channelBean.isAccessTypeApi()) {
                            DebugLogUtil.d(TAG, "reqMoreIfNeed 开始请求：" + channelBean.getId());
                            final long startTime = SystemClock.elapsedRealtime();
                            // The worker tries API-type channels in the order chosen on the
                            // calling thread, asking for page 1 with 5 items; statistics and the
                            // child channel count are recorded for every attempt.
                            final InfoStreamResult result = mApiDataSource.getAllNews(context, mMultiChannel.getPositionId(), channelBean, "", 1, 5);
                            DataProcessHelper.infosRequestSstatistics(context, mMultiChannel.getPositionId(), result, channelBean, startTime);

                            mMultiChannel.recordChildChannelCount(context, channelBean);
                            // Success needs a Success status and a non-empty list; failures move
                            // on to the next channel, and the first success ends the loop.
                            final boolean error = !(result.getResult() == Result.Success && !CommonUtils.isEmpty(result.getNewsList()));
                            DebugLogUtil.d(TAG, "reqMoreIfNeed 结束请求：" + channelBean.getId() +"， " + result);
                            if (!error) {
                                UiThreadUtil.getInstance().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        mContentCache.addAll(result.getNewsList());
                                        DebugLogUtil.d(TAG, "reqMoreIfNeed 结束请求："  + mContentCache.size());
                                    }
                                });

                                break;
                            }
                        }
                    }
                }
            }).start();

        }
    }

}
