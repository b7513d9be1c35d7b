/*
 * Mixes cached news from the API-access child channels of a MultiChannel into feed lists that the
 * caller supplies. reqMoreIfNeed refills the shared mContentCache on a background thread when the
 * cache runs low. addJjApiNews inserts cached items after the configured 1-based news positions.
 * replaceRepeatedExposure swaps non-ad items that carry an exposure bean for cached ones. Both of
 * these methods take items from the front of the cache, and both do nothing while it is empty, so
 * a refill must land before mixing has any effect.
 */
package com.smart.system.infostream.newscard.presenter;

import android.content.Context;

import com.smart.system.commonlib.o_2;
import com.smart.system.infostream.InfoStreamManager;
import com.smart.system.infostream.common.debug.DebugLogUtil;
import com.smart.system.infostream.common.util.CommonUtils;
import com.smart.system.infostream.entity.ChannelBean;
import com.smart.system.infostream.entity.InfoStreamNewsBean;
import com.smart.system.infostream.entity.MultiChannel;
import com.smart.system.infostream.entity.NewsCardItem;
import com.smart.system.infostream.newscard.model.Result;

import java.util.ArrayList;
import java.util.List;

public class JjApiMixedHelper {
    private static String TAG = "ApiMixedHelper";
    private final MultiChannel mMultiChannel;
    private final DataSourcePortContext mApiDataSource;
    private final boolean mHasJiApiChannel;
    private final boolean mIsAppMarketAuditMode;
    /**
     * Shared queue of fetched items. handleResult appends to it and both mixing methods consume
     * from index 0. Leftovers from a partial insertion go back to the front, so their order is
     * kept.
     */
    private List<NewsCardItem> mContentCache = new ArrayList<>();// 缓存数据

    public JjApiMixedHelper(MultiChannel multiChannel, DataSourcePortContext apiDataSource) {
        mMultiChannel = multiChannel;
        mApiDataSource = apiDataSource;
        mHasJiApiChannel = mMultiChannel.hasJiApiChannel();
        // Audit mode is read only once here, so this instance never sees a later change in the
        // config response. While it is set, neither insertion nor refill happens.
        mIsAppMarketAuditMode = InfoStreamManager.getInstance().getConfigResponse().getData().isAppMarketAuditMode();
    }



    /**
     * Inserts at most min(cache size, position count, non-ad count) cached items into items, in
     * place. Every element of items is cast to InfoStreamNewsBean, so the list must hold only that
     * type.
     */
    public synchronized void addJjApiNews(List<NewsCardItem> items) {
        List<Integer> jjApiNewsIndex = mMultiChannel.getJjApiNewsIndex();

        DebugLogUtil.d(TAG, "addApiContent 缓存数: " + mContentCache.size() + ", 插入位置："
                + jjApiNewsIndex + ", mHasJiApiChannel:" + mHasJiApiChannel);

        if(!mIsAppMarketAuditMode && mHasJiApiChannel && !CommonUtils.isEmpty(jjApiNewsIndex)  && !CommonUtils.isEmpty(items) && !CommonUtils.isEmpty(mContentCache) ) {
            if (DebugLogUtil.isLogcatEnable()) {
                for (int i = 0; i < items.size(); i++) {
                    InfoStreamNewsBean item = (InfoStreamNewsBean) items.get(i);
                    DebugLogUtil.d(TAG, "混排前：" + (i + 1) + ", " + (item.isAd() ? "[广告]" : "[资讯], " + item.getTitle()));
                }
            }

            // Positions in jjApiNewsIndex count only non-ad items, so ads are filtered out to map
            // each position to its anchor item.
            List<InfoStreamNewsBean> newsBeans = new ArrayList<InfoStreamNewsBean>();
            for (int i = 0; i < items.size(); i++) {
                InfoStreamNewsBean item = (InfoStreamNewsBean) items.get(i);
                if(!item.isAd()) {
                    newsBeans.add(item);
                }
            }

            int addNewsNum = Math.min(mContentCache.size(), jjApiNewsIndex.size());
            // 不能超过资讯数
            addNewsNum = Math.min(addNewsNum, newsBeans.size());
            DebugLogUtil.d(TAG, "addApiContent 包含新闻条数: " + newsBeans.size() + ", 插入个数: " + addNewsNum );

            List<InfoStreamNewsBean> needAddItems = new ArrayList<InfoStreamNewsBean>();
            int newsCount = 0;
            // Ordering example: if the first three cache entries are ad A, news N1 and news N2,
            // the result is N1, N2, A. News therefore fill the earliest positions and ads are used
            // last.
            for (int i = 0; i < addNewsNum; i++) {
                InfoStreamNewsBean item = (InfoStreamNewsBean) mContentCache.remove(0);
                if(item.isAd()){
                    // 广告直接放到列表最后
                    needAddItems.add(item);
                }else{
                    // 资讯按顺序排在广告前面
                    needAddItems.add(newsCount, item);
                    newsCount++;
                }
            }

            // 聚合API内容插入到原数据集合。
            for (int i = 0; i < jjApiNewsIndex.size(); i++) {
                // Worked example: items [n1, ad, n2, n3], positions [1, 3] and taken items c1, c2.
                // Position 1 anchors n1 at index 0, so c1 goes to index 1. Position 3 anchors n3,
                // which is now at index 4 because of the earlier insertion, so c2 goes to index 5.
                // The result is [n1, c1, ad, n2, n3, c2]. Looking the anchor up again after each
                // insertion keeps every insertion right after its anchor.
                int index = jjApiNewsIndex.get(i);
                // index从1开始计算
                if (index > 0 && index <= newsBeans.size() && needAddItems.size() > 0) {
                    InfoStreamNewsBean pos2 = (InfoStreamNewsBean) newsBeans.get(index - 1);
                    int pos = items.indexOf(pos2);
                    pos++;

                    InfoStreamNewsBean remove = needAddItems.remove(0);
                    DebugLogUtil.d(TAG, "addApiContent index:" + index + ", destIndex:" + pos);
                    items.add(pos, remove);
                }
            }
            // Items taken for positions out of range go back to the front of the cache.
            mContentCache.addAll(0, needAddItems);

            if (DebugLogUtil.isLogcatEnable()) {
                for (int i = 0; i < items.size(); i++) {
                    InfoStreamNewsBean item = (InfoStreamNewsBean) items.get(i);
                    DebugLogUtil.d(TAG, "混排后：" + (i + 1) + ", " + (item.isAd() ? "[广告]" : "[资讯], " + item.getTitle()) + ", cpSrc:" + item.getCpSrc());
                }
            }
        }
    }


    /**
     * 把重复曝光的内容替换了
     */
    public synchronized void replaceRepeatedExposure(List<NewsCardItem> items) {
        DebugLogUtil.d(TAG, "replaceRepeatedExposure 缓存数: %d, 是否允许替换多次曝光内容:%s", mContentCache.size(), mMultiChannel.isReplaceRepeatedExposure());

        // Candidates are non-ad InfoStreamNewsBean items with a non-null exposure bean. They are
        // replaced in list order, one cache item each, until the cache runs out; after that the
        // remaining positions keep their original item.
        if(mHasJiApiChannel && mMultiChannel.isReplaceRepeatedExposure() && !CommonUtils.isEmpty(items) && !CommonUtils.isEmpty(mContentCache)){
            // 找重复曝光的新闻
            List<Integer> newsIndex = new ArrayList<Integer>();
            for (int i = 0; i < items.size(); i++) {
                NewsCardItem item = items.get(i);
                if(item instanceof InfoStreamNewsBean) {
                    InfoStreamNewsBean bean = (InfoStreamNewsBean) item;
                    if (bean.getExpNewsBean() != null && !bean.isAd()) {
                        newsIndex.add(i);
                    }
                }
            }

            DebugLogUtil.d(TAG, "replaceRepeatedExposure 替换位置：%s", newsIndex);

            if(newsIndex.isEmpty()){
                return;
            }

            // 使用API的新闻替换
            for (int i = 0; i < newsIndex.size(); i++) {
                int position = newsIndex.get(i);
                if(!CommonUtils.isEmpty(mContentCache)){
                    InfoStreamNewsBean item = (InfoStreamNewsBean) mContentCache.remove(0);
                    item.setUseScene(6);
                    DebugLogUtil.d(TAG, "replaceRepeatedExposure 位置：%d 改成 %s", position, item.getTitle());
                    // set keeps the list size and the positions of all other items unchanged.
                    items.set(position,item);
                }else{
                    DebugLogUtil.d(TAG, "replaceRepeatedExposure 位置：%d 没有api内容了，无法替换", position);
                }
            }
        }
    }

    /**
     * 如果API渠道的缓存量不足就重新从API渠道获取
     */
    public void reqMoreIfNeed(Context context){
        DebugLogUtil.d(TAG, "reqMoreIfNeed " + mContentCache.size());
        // Refills only when mixing is configured, either as positions or as repeated-exposure
        // replacement. The cache must also hold no more than the configured remaining-count
        // threshold: with a threshold of 3 and 3 cached items, a request still starts.
        if(!mIsAppMarketAuditMode && mHasJiApiChannel && (!CommonUtils.isEmpty(mMultiChannel.getJjApiNewsIndex()) || mMultiChannel.isReplaceRepeatedExposure()) && mContentCache.size() <= InfoStreamManager.getInstance().getConfig().getRemainNumberLoad()){
            List<ChannelBean> channels = mMultiChannel.getNextDataSourceByWeight();

            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Channels are tried in the order returned by getNextDataSourceByWeight, and
                    // non-API channels are skipped. The loop stops at the first request that
                    // succeeds with a non-empty list, so a call caches at most one batch.
                    for (int i = 0; i < channels.size(); i++) {
                        ChannelBean bean = channels.get(i);
                        if(bean.isAccessTypeApi()) {
                            DebugLogUtil.d(TAG, "reqMoreIfNeed 开始请求：" + bean.getId());
                            InfoStreamResult result = mApiDataSource.getAllNews(context, mMultiChannel.getPositionId(), bean, "", 1,5);
                            // The channel count is recorded for each attempted channel, whether or
                            // not its request succeeded.
                            mMultiChannel.recordChildChannelCount(context, bean);
                            boolean getContentFail = result.getResult() != Result.Success || CommonUtils.isEmpty(result.getNewsList());
                            DebugLogUtil.d(TAG, "reqMoreIfNeed 结束请求：" + bean.getId() + "， " + result);
                            if(DebugLogUtil.isLogcatEnable()){
                                List<NewsCardItem> newsList = result.getNewsList();
                                if(!CommonUtils.isEmpty(newsList)){
                                    for (int j = 0; j < newsList.size(); j++) {
                                        InfoStreamNewsBean item = (InfoStreamNewsBean) newsList.get(j);
                                        DebugLogUtil.d(TAG, "reqMoreIfNeed %d %s, cpSrc:%s", j, item.getTitle(), item.getCpSrc());
                                    }
                                }
                            }
                            if (!getContentFail) {
                                // The successful result goes to handleResult through o_2.c instead
                                // of being added to the cache directly on this thread.
                                o_2.c(() -> handleResult(result));
                                break;
                            }
                        }
                    }
                }

                private void handleResult(InfoStreamResult result) {
                    List<NewsCardItem> newsList = result.getNewsList();
                    if (!CommonUtils.isEmpty(newsList)) {
                        // checkExpNewsBean runs before the filter below, and only items still
                        // without an exposure bean afterwards are cached. Items that
                        // replaceRepeatedExposure would pick as candidates are therefore never
                        // queued as replacements.
                        DataProcessHelper.checkExpNewsBean(newsList);

                        // 确认资讯标识是不是API的，并且缓存起来
                        for (int j = 0; j < newsList.size(); j++) {
                            NewsCardItem item = newsList.get(j);
                            if (item instanceof InfoStreamNewsBean) {
                                InfoStreamNewsBean bean = (InfoStreamNewsBean) item;
                                if (bean.getExpNewsBean() == null) {
                                    mContentCache.add(bean);
                                }
                            }
                        }
                    }
                    DebugLogUtil.d(TAG, "reqMoreIfNeed 结束请求：" + mContentCache.size());
                }
            }).start();
        }
    }

}
