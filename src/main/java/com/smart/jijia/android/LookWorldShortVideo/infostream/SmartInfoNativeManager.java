/*
 * Loads one page of native info-stream items for a position id. load takes the first channel
 * configured for that position and asks it for weighted child data sources. On the worker pool it
 * then tries each child in order, from the CPU loader or the API, until one returns a non-empty
 * list. Results and most errors are posted through a main-looper handler, and most fetch attempts
 * are reported to statistics with elapsed time, a result code and "normal,ad" counts. release
 * drops queued work and pending callbacks.
 */
package com.smart.jijia.android.LookWorldShortVideo.infostream;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.smart.jijia.android.LookWorldShortVideo.infostream.baiducpu.CpuManager;
import com.smart.jijia.android.LookWorldShortVideo.infostream.baiducpu.CpuNativeCardItem;
import com.smart.jijia.android.LookWorldShortVideo.infostream.baiducpu.CpuNativeDataLoader;
import com.smart.jijia.android.LookWorldShortVideo.infostream.common.debug.DebugLogUtil;
import com.smart.jijia.android.LookWorldShortVideo.infostream.common.network.NetException;
import com.smart.jijia.android.LookWorldShortVideo.infostream.common.network.utils.NetWorkUtils;
import com.smart.jijia.android.LookWorldShortVideo.infostream.common.thread.Worker;
import com.smart.jijia.android.LookWorldShortVideo.infostream.common.thread.WorkerPool;
import com.smart.jijia.android.LookWorldShortVideo.infostream.common.util.CommonUtils;
import com.smart.jijia.android.LookWorldShortVideo.infostream.entity.ChannelBean;
import com.smart.jijia.android.LookWorldShortVideo.infostream.entity.IBaseNews;
import com.smart.jijia.android.LookWorldShortVideo.infostream.entity.InfoStreamConfigResponse;
import com.smart.jijia.android.LookWorldShortVideo.infostream.entity.InfoStreamListResponse;
import com.smart.jijia.android.LookWorldShortVideo.infostream.entity.InfoStreamNewsBean;
import com.smart.jijia.android.LookWorldShortVideo.infostream.entity.MultiChannel;
import com.smart.jijia.android.LookWorldShortVideo.infostream.entity.NewsCardItem;
import com.smart.jijia.android.LookWorldShortVideo.infostream.network.InfoStreamListGetService;
import com.smart.jijia.android.LookWorldShortVideo.infostream.network.InternetManager;
import com.smart.jijia.android.LookWorldShortVideo.infostream.newscard.presenter.DataProcessHelper;
import com.smart.jijia.android.LookWorldShortVideo.infostream.newscard.presenter.InfoStreamResult;
import com.smart.jijia.android.LookWorldShortVideo.infostream.stats.InfoStreamStatisticsPolicy;

import java.util.ArrayList;
import java.util.List;

/**
 * 数据拉取
 */
public class SmartInfoNativeManager {

    private static final String TAG = "SmartInfoNativeManager";

    /**
     * Every onError call in this class passes this one code, whether the cause is missing
     * channels, no network or no data; only the message differs.
     */
    private static final int ERROR_CODE = 1;

    /**
     * Stays null unless the CPU manager has a non-empty app sid and supports the CPU SDK; while
     * null, CPU child channels yield null and load falls through to the next child.
     */
    @Nullable
    private CpuNativeDataLoader mCpuNativeDataLoader;
    /**
     * Created with size 1 in the constructor; every fetch started by load runs as a worker on this
     * pool.
     */
    private WorkerPool mWorkerPool;
    /**
     * Bound to the main looper, so onLoaded and onError calls posted from the worker run on the
     * main thread.
     */
    private Handler mHandler;
    private String mPosId;
    private Context mCtx;

    /**
     * Incremented only by load calls that pass both channel checks, and used only to name the
     * worker, e.g. the third such call runs as "get_news_3".
     */
    private int mPageIndex = 0;//记录页数

    /**
     * 原生广告数据监听器
     */
    @Keep
    public interface NativeListener {
        /**
         * 加载成功数据
         */
        void onLoaded(@NonNull List<IBaseNews> news, @Nullable String adSiteId);

        /**
         * 加载数据出错
         */
        void onError(int code, String errorMsg);
    }

    /**
     * posId must be non-null or checkNull rejects it. The CPU loader is attempted here and again
     * on each load, so it can appear once CPU configuration becomes available.
     */
    @Keep
    public SmartInfoNativeManager(final Context ctx, String posId) {
        CommonUtils.checkNull(posId, "posId is null");
        this.mPosId = posId;
        this.mCtx = ctx;
        mWorkerPool = new WorkerPool(1);
        mHandler = new Handler(Looper.getMainLooper());
        initCpuNativeDataLoaderIfNeeded();
    }

    /**
     * Does nothing once the loader exists, so calling it from both the constructor and load
     * creates at most one loader.
     */
    private void initCpuNativeDataLoaderIfNeeded() {
        if (mCpuNativeDataLoader == null) {
            String bdCpuAppSid = CpuManager.getInstance().getBdCpuAppSid();
            DebugLogUtil.d(TAG, "initCpuNativeDataLoader bdCpuAppSid:" + bdCpuAppSid);
            if (!TextUtils.isEmpty(bdCpuAppSid) && CpuManager.getInstance().isSupportCpuSdk()) {
                mCpuNativeDataLoader = new CpuNativeDataLoader(mCtx,
                        mPosId, bdCpuAppSid, true);
            }
        }
    }

    /**
     * Configuration errors reach the listener synchronously on the caller's thread, while network
     * and data results arrive later through the main-thread handler; callers must handle both.
     */
    @Keep
    public void load(@NonNull final NativeListener l) {
        CommonUtils.checkNull(l, "NativeListener is null");
        initCpuNativeDataLoaderIfNeeded();
        //获取所有的渠道
        List<MultiChannel> channels = InfoStreamManager.getInstance().getChannelResponse().getChannelsByPosId(mPosId);
        // Only the first channel for the position is used; an empty or absent list ends here
        // before any worker is queued.
        if (CommonUtils.isEmpty(channels)) {
            l.onError(ERROR_CODE, "该位置：" + mPosId + ", 没有配置频道");
            DebugLogUtil.d(TAG, "onError 该位置：+ " + mPosId + ", 没有配置频道");
            return;
        }
        final MultiChannel channel = channels.get(0);
        // The list order is the fallback order the worker tries, one child after another.
        final List<ChannelBean> childChannels = channel.getNextDataSourceByWeight();
        if (CommonUtils.isEmpty(childChannels)) {
            l.onError(ERROR_CODE, "该位置：" + mPosId + ", 没有配置频道");
            DebugLogUtil.d(TAG, "onError 该位置：+ " + mPosId + ", 没有配置频道");
            return;
        }
        // Incremented before queuing, so the worker name carries the new value.
        mPageIndex++;

        mWorkerPool.execute(new Worker("get_news_" + mPageIndex) {
            @Override
            protected void runTask() {
                List<IBaseNews> news = null;
                // The network is rechecked before each child; losing it mid-loop reports "无网络" and
                // returns without delivering a result already held from an earlier child.
                for (int i = 0; i < childChannels.size(); i++) {
                    final ChannelBean childChannel = childChannels.get(i);
                    if (!NetWorkUtils.isNetworkAvailable(mCtx)) {
                        postMessageError(l, ERROR_CODE, "无网络");
                        DebugLogUtil.d(TAG, "onError 无网络");
                        // Reported with elapsed time 0, code "-2" and counts "0,0", since no
                        // request was made.
                        InfoStreamStatisticsPolicy.infosRequestSstatistics(mCtx, "1.29.2", childChannel.getPositionId(), childChannel.getId(), childChannel.getAccessCp(), childChannel.getCpKey(), 0, "-2", "0,0");
                        return;
                    }
                    List<IBaseNews> channelNews;
                    //CPU
                    if (childChannel.isBdCpuNativeChannel()) {
                        channelNews = getNewsFromCpu(childChannel);
                    } else {
                        //API
                        channelNews = getNewsFromApi(childChannel);
                    }
                    // Recorded for each child attempted, whether or not it returned data.
                    channel.recordChildChannelCount(mCtx, childChannel);

                    // 保留最近一次非空结果，拿到有数据的结果即停止
                    if (channelNews != null) {
                        // An empty list still replaces news so it can be delivered if no later
                        // child does better; only a non-empty list ends the loop. E.g. child A
                        // returns [] and child B returns null: news stays [] and onLoaded receives
                        // an empty list.
                        news = channelNews;
                        if (news.size() > 0) {
                            break;
                        }
                    }
                }
                //记录
                if (news != null) {
                    // The ad site id comes from the parent channel, not from the child that
                    // supplied the data.
                    postMessageLoaded(l, news, channel.getListADPlaceId());
                } else {
                    DebugLogUtil.d(TAG, "onError List<IBaseNews> is null");
                    // Reached only when every child returned null.
                    postMessageError(l, ERROR_CODE, "List<IBaseNews> is null");
                }
            }
        });

    }

    /**
     * 从API加载信息流数据
     */
    @Nullable
    private List<IBaseNews> getNewsFromApi(ChannelBean childChannel) {
        // Start time for the elapsed duration sent to statistics on both the failure and success
        // paths.
        long t1 = SystemClock.elapsedRealtime();//开始时间

        InfoStreamListResponse response = null;
        try {
            InfoStreamConfigResponse infoStreamConfigResponse = InfoStreamManager.getInstance().getConfigResponse();
            // Items per request: the configured refresh number, or 10 when the config or its data
            // is absent.
            int count = infoStreamConfigResponse != null && infoStreamConfigResponse.getData() != null ? infoStreamConfigResponse.getData().getRefreshNumber() : 10;
            response = InternetManager.getInstance(mCtx).getInfoStreamListData(mPosId, childChannel.getId(),
                    childChannel.getAccessCp(), childChannel.getSdkChannelId(),
                    childChannel.getPage(), InfoStreamListGetService.getCurrentDayPage(mCtx, childChannel.getId()), count, 0);
        } catch (NetException e) {
            DebugLogUtil.d(TAG, "onError 请求Api信息流内容，返回错误");
            // Reported code is "-1" unless the exception carries a non-zero status code, e.g.
            // status 500 is reported as "500".
            String code = "-1";
            if (e.getStatusCode() != 0) {
                code = String.valueOf(e.getStatusCode());
            }
            InfoStreamStatisticsPolicy.infosRequestSstatistics(mCtx, "1.29.2", childChannel.getPositionId(), childChannel.getId(), childChannel.getAccessCp(), childChannel.getCpKey(), SystemClock.elapsedRealtime() - t1, code, "0,0");
            return null;
        }

        // A null response returns null without a statistics report.
        if (response == null) {
            DebugLogUtil.d(TAG, "onError 请求Api信息流内容，返回错误 response=null");
            return null;
        }
        // The response data is cast raw to IBaseNews; each element is later cast to
        // InfoStreamNewsBean, so the list must hold only those.
        List<IBaseNews> news = (List) response.getData();
        if (news == null) {
            // Null data becomes an empty list, so this method returns a non-null result that load
            // can keep as a fallback.
            news = new ArrayList<>();
        }

        //广告处理
        DataProcessHelper.addAdCardItems(news, childChannel, null);

        //数据上报
        int totalCount = CommonUtils.getListSize(response.getData());
        // Ads are counted by isAd and reported as "normal,ad", e.g. 10 items with 2 ads gives
        // "8,2".
        int focusCount = 0;
        if (!CommonUtils.isEmpty(response.getData())) {
            for (int i = 0; i < response.getData().size(); i++) {
                InfoStreamNewsBean bean = (InfoStreamNewsBean) response.getData().get(i);
                // Each bean is stamped with the child's position, channel, CP channel and CP key.
                bean.setPositionId(childChannel.getPositionId());
                bean.setJjChannelId(childChannel.getId());
                bean.setCpChannelId(childChannel.getSdkChannelId());
                bean.setCpKey(childChannel.getCpKey());
                if (bean.isAd()) {
                    focusCount++;
                }
            }
        }

        InfoStreamStatisticsPolicy.infosRequestSstatistics(mCtx, "1.29.2", childChannel.getPositionId(), childChannel.getId(), childChannel.getAccessCp(), childChannel.getCpKey(), SystemClock.elapsedRealtime() - t1, "1", totalCount - focusCount + "," + focusCount);

        //复制数据
        List<IBaseNews> results = new ArrayList<>(news);
        NewsCardItem.print(TAG + ".getNewsFromApi final ", results);

        // Returns a new list holding the same elements rather than the list passed to the ad
        // helper.
        return results;
    }

    /**
     * Returns null when there is no CPU loader, when the SDK channel id is not an integer, or when
     * the loader gives no news list; otherwise returns the items with ads either kept inline or
     * merged by the ad helper.
     */
    @Nullable
    private List<IBaseNews> getNewsFromCpu(ChannelBean childChannel) {
        if (mCpuNativeDataLoader == null) {
            return null;
        }
        //CPU
        int sdkChannelId = CommonUtils.parseInt(childChannel.getSdkChannelId(), -1);
        // parseInt falls back to -1 when the SDK channel id cannot be read as an integer.
        if (sdkChannelId == -1) {
            DebugLogUtil.d(TAG, "onError 该位置：" + mPosId + ", 没有配置频道");
            return null;
        }

        long t1 = SystemClock.elapsedRealtime();
        List<NewsCardItem> adNews = null;
        List<IBaseNews> news = null;

        // True when the child has no list ad place id or no ad position ids; ad items from the CPU
        // feed then stay inline in news instead of going to the ad helper.
        boolean hasAdError = TextUtils.isEmpty(childChannel.getListADPlaceId()) || CommonUtils.isEmpty(childChannel.getListADPositionIds());

        InfoStreamResult result = mCpuNativeDataLoader.load(mCtx, childChannel.getId(), sdkChannelId, childChannel.getCpKey(), "", 3, childChannel.isOnlyVideo());//cpu 默认动态3条数据
        List<NewsCardItem> cpuNews = result.getNewsList();
        if (cpuNews != null) {
            adNews = new ArrayList<>();
            news = new ArrayList<>();
            //数据上报
            int totalCount = CommonUtils.getListSize(cpuNews);
            int focusCount = 0;
            if (!CommonUtils.isEmpty(cpuNews)) {
                for (int j = 0; j < cpuNews.size(); j++) {
                    // Every item is cast to CpuNativeCardItem, so the loader must return only that
                    // type.
                    CpuNativeCardItem item = (CpuNativeCardItem) cpuNews.get(j);
                    if (item.isAd()) {
                        focusCount++;
                        if (hasAdError) {
                            news.add(item);
                        } else {
                            adNews.add(item);
                        }
                    } else {
                        news.add(item);
                    }
                }
                if (!hasAdError) {
                    // With ad slots configured, the ad items are passed separately so the helper
                    // places them into news.
                    DataProcessHelper.addAdCardItems(news, childChannel, adNews);
                }
            }

            // The code comes from the loader's result, with counts in the same "normal,ad" form as
            // the API path.
            InfoStreamStatisticsPolicy.infosRequestSstatistics(mCtx, "1.29.2", childChannel.getPositionId(), childChannel.getId(), childChannel.getAccessCp(), childChannel.getCpKey(), SystemClock.elapsedRealtime() - t1, result.getResult().getCode(), totalCount - focusCount + "," + focusCount);

        } else {
            DebugLogUtil.d(TAG, "getNewsFromCpu onError CPU");
            // A null news list is still reported, with the loader's code and counts "0,0".
            InfoStreamStatisticsPolicy.infosRequestSstatistics(mCtx, "1.29.2", childChannel.getPositionId(), childChannel.getId(), childChannel.getAccessCp(), childChannel.getCpKey(), SystemClock.elapsedRealtime() - t1, result.getResult().getCode(), "0,0");
        }
        // Stays null when the loader returned no list, so load moves on to the next child.
        return news;
    }


    /**
     * Moves the error callback onto the main thread through the handler.
     */
    private void postMessageError(@NonNull final NativeListener l, final int errorCode, final String errorMsg) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                l.onError(errorCode, errorMsg);
            }
        });
    }

    /**
     * Moves the loaded callback onto the main thread, passing the same list the worker built.
     */
    private void postMessageLoaded(@NonNull final NativeListener l, @NonNull final List<IBaseNews> news, @Nullable final String adSiteId) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                l.onLoaded(news, adSiteId);
            }
        });
    }

    /**
     * Clears queued workers, interrupts the pool and drops callbacks already posted to the
     * handler.
     */
    public void release() {
        mWorkerPool.removeAll();
        mWorkerPool.interrupt();
        mHandler.removeCallbacksAndMessages(null);
    }

}
