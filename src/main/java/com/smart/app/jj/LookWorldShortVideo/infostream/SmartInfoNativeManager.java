/*
 * Loads one batch of news items for a single position id and hands it to a NativeListener. load
 * checks the position's channel setup on the calling thread, then queues a task on the WorkerPool.
 * That task tries the child data sources in order, fetching each through the CPU loader or the
 * HTTP API, until one returns a non-empty list. Results and most errors reach the listener through
 * a main-looper Handler. The CPU loader is created lazily and retried on each load while it is
 * still null, and release drops queued tasks and pending callbacks.
 */
package com.smart.app.jj.LookWorldShortVideo.infostream;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.smart.app.jj.LookWorldShortVideo.infostream.baiducpu.CpuManager;
import com.smart.app.jj.LookWorldShortVideo.infostream.baiducpu.CpuNativeCardItem;
import com.smart.app.jj.LookWorldShortVideo.infostream.baiducpu.CpuNativeDataLoader;
import com.smart.app.jj.LookWorldShortVideo.infostream.common.debug.DebugLogUtil;
import com.smart.app.jj.LookWorldShortVideo.infostream.common.network.NetException;
import com.smart.app.jj.LookWorldShortVideo.infostream.common.network.utils.NetWorkUtils;
import com.smart.app.jj.LookWorldShortVideo.infostream.common.thread.Worker;
import com.smart.app.jj.LookWorldShortVideo.infostream.common.thread.WorkerPool;
import com.smart.app.jj.LookWorldShortVideo.infostream.common.util.CommonUtils;
import com.smart.app.jj.LookWorldShortVideo.infostream.entity.ChannelBean;
import com.smart.app.jj.LookWorldShortVideo.infostream.entity.IBaseNews;
import com.smart.app.jj.LookWorldShortVideo.infostream.entity.InfoStreamConfigResponse;
import com.smart.app.jj.LookWorldShortVideo.infostream.entity.InfoStreamListResponse;
import com.smart.app.jj.LookWorldShortVideo.infostream.entity.InfoStreamNewsBean;
import com.smart.app.jj.LookWorldShortVideo.infostream.entity.MultiChannel;
import com.smart.app.jj.LookWorldShortVideo.infostream.entity.NewsCardItem;
import com.smart.app.jj.LookWorldShortVideo.infostream.network.InfoStreamListGetService;
import com.smart.app.jj.LookWorldShortVideo.infostream.network.InternetManager;
import com.smart.app.jj.LookWorldShortVideo.infostream.newscard.presenter.DataProcessHelper;
import com.smart.app.jj.LookWorldShortVideo.infostream.newscard.presenter.InfoStreamResult;
import com.smart.app.jj.LookWorldShortVideo.infostream.stats.InfoStreamStatisticsPolicy;

import java.util.ArrayList;
import java.util.List;

public class SmartInfoNativeManager {
    private static final String TAG = "SmartInfoNativeManager";

    /**
     * Every failure reported to the listener uses this one code, so no-channel, no-network and
     * null-result failures differ only in their message.
     */
    private static final int ERROR_CODE = 1;
    private String mPosId;
    private Context mCtx;
    private Handler mHandler;
    /**
     * Counts load calls that pass the channel checks; it only names the queued task, so the first
     * two tasks are "get_news_1" and "get_news_2".
     */
    private int mPageIndex;
    /**
     * Shared by every load call on this instance and cleared by release.
     */
    private WorkerPool mWorkerPool;
    /**
     * Stays null when the CPU app sid is empty or the CPU SDK is not supported; getNewsFromCpu
     * then returns null and the loop moves on to the next child channel.
     */
    @Nullable
    private CpuNativeDataLoader mCpuNativeDataLoader;

    @Keep
    public interface NativeListener {
        /**
         * data can be an empty list when sources answered with empty lists; adPositionId is the
         * parent channel's list ad place id, not the child's.
         */
        void onLoaded(@NonNull List<IBaseNews> data, @Nullable String adPositionId);
        /**
         * Called directly on the caller's thread when the position has no channels, and posted to
         * the main thread for failures inside the worker task.
         */
        void onError(int code, String msg);
    }

    @Keep
    public SmartInfoNativeManager(Context ctx, String posId) {
        mPageIndex = 0;
        CommonUtils.checkNull(posId, "posId is null");
        mPosId = posId;
        mCtx = ctx;
        mWorkerPool = new WorkerPool(1);
        // Bound to the main looper, so posted callbacks run on the main thread whichever thread
        // built this manager.
        mHandler = new Handler(Looper.getMainLooper());
        initCpuNativeDataLoaderIfNeeded();
    }

    @Keep
    public void load(@NonNull final NativeListener l) {
        CommonUtils.checkNull(l, "NativeListener is null");
        // Retried here so the CPU loader can be created once an app sid becomes available after
        // construction.
        initCpuNativeDataLoaderIfNeeded();
        List<MultiChannel> channelList = InfoStreamManager.getInstance().getChannelResponse().getChannelsByPosId(mPosId);
        if (CommonUtils.isEmpty(channelList)) {
            l.onError(ERROR_CODE, "该位置：" + mPosId + ", 没有配置频道");
            DebugLogUtil.d(TAG, "onError 该位置：+ " + mPosId + ", 没有配置频道");
            return;
        }
        // Only the first configured channel for the position is used.
        final MultiChannel channel = channelList.get(0);
        // The order of this list is the fallback order used by the loop below.
        final List<ChannelBean> childChannels = channel.getNextDataSourceByWeight();
        if (CommonUtils.isEmpty(childChannels)) {
            l.onError(ERROR_CODE, "该位置：" + mPosId + ", 没有配置频道");
            DebugLogUtil.d(TAG, "onError 该位置：+ " + mPosId + ", 没有配置频道");
            return;
        }
        mPageIndex++;
        mWorkerPool.execute(new Worker("get_news_" + mPageIndex) {

            @Override
            protected void runTask() {
                // Holds the last non-null result. An empty list is kept but the loop goes on, and
                // a later null does not overwrite it. For example, sources returning [], null, []
                // end with the third empty list and onLoaded; all null ends in onError.
                List<IBaseNews> newsList = null;
                // Try child channels in order until one returns a non-empty list
                for (int i = 0; i < childChannels.size(); i++) {
                    ChannelBean childChannel = childChannels.get(i);
                    // Network is checked before each source, so losing it mid-loop aborts the task
                    // with an error, even if an earlier source returned an empty list. It records
                    // stats with duration 0 and code "-2".
                    if (!NetWorkUtils.isNetworkAvailable(mCtx)) {
                        postMessageError(l, ERROR_CODE, "无网络");
                        DebugLogUtil.d(TAG, "onError 无网络");
                        InfoStreamStatisticsPolicy.infosRequestSstatistics(mCtx, "1.29.2", childChannel.getPositionId(),
                                childChannel.getId(), childChannel.getAccessCp(), childChannel.getCpKey(), 0, "-2", "0,0");
                        return;
                    }
                    List<IBaseNews> channelNews;
                    if (childChannel.isBdCpuNativeChannel()) {
                        channelNews = getNewsFromCpu(childChannel);
                    } else {
                        channelNews = getNewsFromApi(childChannel);
                    }
                    // Recorded for every source tried, including ones that returned null.
                    channel.recordChildChannelCount(mCtx, childChannel);
                    if (channelNews != null) {
                        newsList = channelNews;
                        if (channelNews.size() > 0) {
                            break;
                        }
                    }
                }
                if (newsList != null) {
                    postMessageLoaded(l, newsList, channel.getListADPlaceId());
                } else {
                    postMessageError(l, ERROR_CODE, "List<IBaseNews> is null");
                    DebugLogUtil.d(TAG, "onError List<IBaseNews> is null");
                }
            }
        });
    }

    @Nullable
    private List<IBaseNews> getNewsFromApi(ChannelBean channelBean) {
        long startRequestTime = SystemClock.elapsedRealtime();
        InfoStreamListResponse response;
        try {
            InfoStreamConfigResponse infoStreamConfigResponse = InfoStreamManager.getInstance().getConfigResponse();
            // Used when the config response or its data is missing.
            int refreshNumber = 10;
            if (infoStreamConfigResponse != null && infoStreamConfigResponse.getData() != null) {
                refreshNumber = infoStreamConfigResponse.getData().getRefreshNumber();
            }
            response = InternetManager.getInstance(mCtx).getInfoStreamListData(mPosId,
                            channelBean.getId(), channelBean.getAccessCp(), channelBean.getSdkChannelId(),
                            channelBean.getPage(), InfoStreamListGetService.getCurrentDayPage(mCtx,
                                    channelBean.getId()), refreshNumber, 0);
        } catch (NetException e) {
            DebugLogUtil.d(TAG, "onError 请求Api信息流内容，返回错误");
            // A status code of 0 is reported as "-1".
            String errorCode = (e.getStatusCode() != 0 ? String.valueOf(e.getStatusCode()) : "-1");
            InfoStreamStatisticsPolicy.infosRequestSstatistics(mCtx, "1.29.2", channelBean.getPositionId(),
                    channelBean.getId(), channelBean.getAccessCp(), channelBean.getCpKey(), SystemClock.elapsedRealtime() - startRequestTime, errorCode, "0,0");
            return null;
        }
        List<IBaseNews> newsList = null;
        if (response != null) {
            newsList = response.getData();
            // A null data list becomes an empty one so ad cards can still be added and an empty
            // non-null list is returned.
            if (newsList == null) {
                newsList = new ArrayList<IBaseNews>();
            }
            DataProcessHelper.addAdCardItems(newsList, channelBean, null);
            // When getData() was non-null, newsList is that same list, so this count and the loop
            // below see whatever addAdCardItems left in it.
            int itemCount = CommonUtils.getListSize(response.getData());
            int adCount = 0;
            if (!CommonUtils.isEmpty(response.getData())) {
                for (int i = 0; i < response.getData().size(); i++) {
                    InfoStreamNewsBean newsBean = (InfoStreamNewsBean) response.getData().get(i);
                    // Each item is tagged with the child channel's position, channel ids and cp
                    // key.
                    newsBean.setPositionId(channelBean.getPositionId());
                    newsBean.setJjChannelId(channelBean.getId());
                    newsBean.setCpChannelId(channelBean.getSdkChannelId());
                    newsBean.setCpKey(channelBean.getCpKey());
                    if (newsBean.isAd()) {
                        adCount++;
                    }
                }
            }
            // Counts go out as "nonAd,ad": 10 items with 2 ads gives "8,2", with result code "1".
            InfoStreamStatisticsPolicy.infosRequestSstatistics(mCtx, "1.29.2", channelBean.getPositionId(),
                    channelBean.getId(), channelBean.getAccessCp(), channelBean.getCpKey(), SystemClock.elapsedRealtime() - startRequestTime, "1", (itemCount - adCount ) + "," + adCount);
            // Returned as a new list separate from the response's list.
            List<IBaseNews> finalList = new ArrayList<>(newsList);
            NewsCardItem.print("SmartInfoNativeManager.getNewsFromApi final ", finalList);
            return finalList;
        } else {
            // Returns null without recording stats, so load falls through to the next source.
            DebugLogUtil.d(TAG, "onError 请求Api信息流内容，返回错误 response=null");
        }
        return newsList;
    }

    @Nullable
    private List<IBaseNews> getNewsFromCpu(ChannelBean channelBean) {
        if (mCpuNativeDataLoader == null) {
            return null;
        }
        // A missing or unparsable SDK channel id yields -1 and skips this source.
        int newsListCpChannel = CommonUtils.parseInt(channelBean.getSdkChannelId(), -1);
        if (newsListCpChannel == -1) {
            DebugLogUtil.d(TAG, "onError 该位置：" + mPosId + ", 没有配置频道");
            return null;
        }
        long startRequestTime = SystemClock.elapsedRealtime();
        // Ads are split out only when the channel has both a list ad place id and ad position ids.
        boolean usePlaceId = (!TextUtils.isEmpty(channelBean.getListADPlaceId()) &&
                !CommonUtils.isEmpty(channelBean.getListADPositionIds()));
        List<IBaseNews> newsList = null;
        InfoStreamResult infoStreamResult = mCpuNativeDataLoader.load(mCtx, channelBean.getId(), newsListCpChannel,
                channelBean.getCpKey(), "", 3, channelBean.isOnlyVideo());
        List<NewsCardItem> cpuList = infoStreamResult.getNewsList();
        // A null list records "0,0" and returns null so the next source is tried; a non-null empty
        // list is returned as an empty list.
        if (cpuList != null) {
            List<IBaseNews> adCardList = new ArrayList<IBaseNews>();
            newsList = new ArrayList<IBaseNews>();
            int listSize = CommonUtils.getListSize(cpuList);
            int adCount = 0;
            if (!CommonUtils.isEmpty(cpuList)) {
                CpuNativeCardItem cardItem = null;
                for (int i = 0; i < cpuList.size(); i++) {
                    cardItem = (CpuNativeCardItem)cpuList.get(i);
                    if (cardItem.isAd()) {
                        adCount++;
                        // For 6 items with ads at 2 and 5: with usePlaceId, newsList gets the 4
                        // content items and the 2 ads go to addAdCardItems; without it, all 6 stay
                        // in their order. Stats read "4,2" either way.
                        if (usePlaceId) {
                            adCardList.add(cardItem);
                        } else {
                            newsList.add(cardItem);
                        }
                    } else {
                        newsList.add(cardItem);
                    }
                }
                if (usePlaceId) {
                    DataProcessHelper.addAdCardItems(newsList, channelBean, adCardList);
                }
            }
            // Unlike the API path, the result code comes from the loader's result.
            InfoStreamStatisticsPolicy.infosRequestSstatistics(mCtx, "1.29.2", channelBean.getPositionId(),
                    channelBean.getId(), channelBean.getAccessCp(), channelBean.getCpKey(), SystemClock.elapsedRealtime() - startRequestTime,
                    infoStreamResult.getResult().getCode(), (listSize - adCount) + "," + adCount);
        } else {
            DebugLogUtil.d(TAG, "getNewsFromCpu onError CPU");
            InfoStreamStatisticsPolicy.infosRequestSstatistics(mCtx, "1.29.2", channelBean.getPositionId(),
                    channelBean.getId(), channelBean.getAccessCp(), channelBean.getCpKey(), SystemClock.elapsedRealtime() - startRequestTime,
                    infoStreamResult.getResult().getCode(), "0,0");
        }
        return newsList;
    }

    private void initCpuNativeDataLoaderIfNeeded() {
        if (mCpuNativeDataLoader == null) {
            String appSid = CpuManager.getInstance().getBdCpuAppSid();
            DebugLogUtil.d(TAG, "initCpuNativeDataLoader bdCpuAppSid:" + appSid);
            // Both an app sid and SDK support are needed; otherwise the loader stays null until a
            // later call.
            if (!TextUtils.isEmpty(appSid) && CpuManager.getInstance().isSupportCpuSdk()) {
                mCpuNativeDataLoader = new CpuNativeDataLoader(mCtx, mPosId, appSid, true);
            }
        }
    }

    public void release() {
        // Queued tasks are removed and the worker interrupted first, then callbacks already posted
        // but not yet run are dropped.
        mWorkerPool.removeAll();
        mWorkerPool.interrupt();
        mHandler.removeCallbacksAndMessages(null);
    }

    private void postMessageLoaded(@NonNull final NativeListener l, @NonNull final List<IBaseNews> data,
                                   @Nullable final String adPlaceId) {
        // Posting keeps every loaded callback on the main thread.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                l.onLoaded(data, adPlaceId);
            }
        });
    }

    private void postMessageError(@NonNull final NativeListener l, final int code, final String msg) {
        // Same main-thread delivery as postMessageLoaded.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                l.onError(code, msg);
            }
        });
    }
}
