/*
 * Drives one channel's news card list. The presenter owns the mData list that the RecyclerView
 * adapter shows. It does its loading on Worker tasks run through a WorkerPool, and it applies
 * every list change on the main thread through a main-looper Handler. Entry loading, pull-down
 * (top) refresh, pull-up (bottom) refresh and scroll-end trimming each run as a named Worker, and
 * the top and bottom refreshes are dropped while a worker with the same name is still registered.
 * Results from DataProcessHelper pass into the updateUIFrom* methods, which replace mData, append
 * a BottomBean footer, notify the adapter and then try to start autoplay. Item clicks go through
 * chooseUseSmartInfoDetailPage, which opens the matching page and, on most paths, marks the
 * position as having jumped to another page so that the next onReadyToShow skips its refresh.
 */
package com.smart.jijia.android.LookWorldShortVideo.infostream.newscard.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.smart.jijia.android.LookWorldShortVideo.infostream.AdSdKWrapper;
import com.smart.jijia.android.LookWorldShortVideo.infostream.InfoStreamManager;
import com.smart.jijia.android.LookWorldShortVideo.infostream.R;
import com.smart.jijia.android.LookWorldShortVideo.infostream.SmartInfoPage;
import com.smart.jijia.android.LookWorldShortVideo.infostream.SmartInfoStream;
import com.smart.jijia.android.LookWorldShortVideo.infostream.SmartInfoWidgetParams;
import com.smart.jijia.android.LookWorldShortVideo.infostream.activity.CustomDetailActivity;
import com.smart.jijia.android.LookWorldShortVideo.infostream.activity.SmartInfoCpuRecChannelActivity;
import com.smart.jijia.android.LookWorldShortVideo.infostream.appdownload.AppDownloadControlManager;
import com.smart.jijia.android.LookWorldShortVideo.infostream.appdownload.AppDownloadController;
import com.smart.jijia.android.LookWorldShortVideo.infostream.baiducpu.CpuNativeCardItem;
import com.smart.jijia.android.LookWorldShortVideo.infostream.baiducpu.CpuNativeDataLoader;
import com.smart.jijia.android.LookWorldShortVideo.infostream.common.data.DataCache;
import com.smart.jijia.android.LookWorldShortVideo.infostream.common.debug.DebugLogUtil;
import com.smart.jijia.android.LookWorldShortVideo.infostream.common.network.utils.NetWorkUtils;
import com.smart.jijia.android.LookWorldShortVideo.infostream.common.thread.Worker;
import com.smart.jijia.android.LookWorldShortVideo.infostream.common.thread.WorkerPool;
import com.smart.jijia.android.LookWorldShortVideo.infostream.common.util.CommonUtils;
import com.smart.jijia.android.LookWorldShortVideo.infostream.common.util.DeviceUtils;
import com.smart.jijia.android.LookWorldShortVideo.infostream.db.DbUtils;
import com.smart.jijia.android.LookWorldShortVideo.infostream.download.DownloadLayout;
import com.smart.jijia.android.LookWorldShortVideo.infostream.entity.AppDownStatus;
import com.smart.jijia.android.LookWorldShortVideo.infostream.entity.ChannelBean;
import com.smart.jijia.android.LookWorldShortVideo.infostream.entity.FullscreenVideo;
import com.smart.jijia.android.LookWorldShortVideo.infostream.entity.IBaseNews;
import com.smart.jijia.android.LookWorldShortVideo.infostream.entity.InfoStreamNewsBean;
import com.smart.jijia.android.LookWorldShortVideo.infostream.entity.MultiChannel;
import com.smart.jijia.android.LookWorldShortVideo.infostream.entity.NewsCardItem;
import com.smart.jijia.android.LookWorldShortVideo.infostream.entity.NewsCardItemAd;
import com.smart.jijia.android.LookWorldShortVideo.infostream.entity.NewsEntry;
import com.smart.jijia.android.LookWorldShortVideo.infostream.macroreplace.MacroReplaceBean;
import com.smart.jijia.android.LookWorldShortVideo.infostream.newscard.InfoStreamDataRefresh;
import com.smart.jijia.android.LookWorldShortVideo.infostream.newscard.bean.BottomBean;
import com.smart.jijia.android.LookWorldShortVideo.infostream.newscard.cache.AdViewCache;
import com.smart.jijia.android.LookWorldShortVideo.infostream.newscard.item.CardsItemBaseViewHolder;
import com.smart.jijia.android.LookWorldShortVideo.infostream.newscard.model.Result;
import com.smart.jijia.android.LookWorldShortVideo.infostream.newscard.view.RecyclerViewAdapter;
import com.smart.jijia.android.LookWorldShortVideo.infostream.newscard.view.RecyclerViewBaseAdapter;
import com.smart.jijia.android.LookWorldShortVideo.infostream.stats.InfoStreamStatisticsPolicy;
import com.smart.jijia.android.LookWorldShortVideo.infostream.widget.ViewUtils;
import com.smart.system.advertisement.AdPosition;
import com.smart.system.advertisement.JJAdManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InfoStreamPresenterImpl implements InfoStreamPresenter {

    /**
     * Log tag that ends with the channel name. It is set once in the constructor, so logs from
     * presenters of different channels can be told apart.
     */
    private final String TAG;
    private final SmartInfoPage mSmartInfoPage;
    private final NewsCardViewCallback mCallback;
    private Context mContext;
    /** 存放全部的数据 */
    private List<NewsCardItem> mData = new ArrayList<>();
    /**
     * Comes from DataProcessHelper.getInstance, keyed by the channel's position id and the
     * channel. Every cache read, network refresh, cache removal and count reset in this class goes
     * through it.
     */
    private DataProcessHelper mDataProcessHelper;
    private RecyclerViewAdapter mAdapter;
    @Deprecated
    private boolean mIsEnterRefreshed = false;
    /**
     * Built with argument 1 in the constructor. Workers are looked up by name (TOP_REFRESH,
     * BOTTOM_REFRESH) so that a repeated refresh request is dropped while one is still registered.
     */
    private WorkerPool mWorkerPool;
    /**
     * Bound to the main looper. Worker tasks reach mData, the adapter and the callback only
     * through posts to this handler.
     */
    private Handler mMainHandler;
    /**
     * Static, so it is shared by every presenter instance. onCardExit writes it, and the entry
     * loaders use it to size the first cache read as sFirstPosition + 20; for example, leaving at
     * position 15 asks for 35 items next time.
     */
    private static int sFirstPosition = 0;
    /**
     * Touch coordinates recorded by the item touch listener: local getX/getY for down and up, and
     * the raw screen values in the A fields. getMacroReplaceBean copies them as strings into the
     * click report.
     */
    private float mDownX;
    private float mDownY;
    private float mUpX;
    private float mUpY;
    private float mDownAX;
    private float mDownAY;
    private float mUpAX;
    private float mUpAY;
    private int mViewWidth;
    private int mViewHeight;
    /**
     * Read only when initAdapter builds the adapter, so setDarkMode has to be called before
     * onCardCreate or onCardResume to take effect.
     */
    private boolean mDarkMode;
    /**
     * Passed unchanged to the helper's top and bottom refresh calls. It starts at 1 unless
     * setContainerType changes it.
     */
    private int mContainerType = 1;
    /**
     * Forwarded to every cache read and refresh call on the helper. setSupportCache changes it
     * before the next load.
     */
    private boolean mSupportCache = true;
    /** 是否检查刷新 */
    private boolean mCheckAutoRefresh = true;
    /**广告预加载完成 */
    boolean preLoadFeedAdDone = false;
    /** 是否忽略跳转其他页面的情况，直接刷新 */
    boolean mIgnoreJumpOtherPage = false;
    /**
     * The channel this presenter serves. It supplies the ids used for position, refresh time, ad
     * place and the autoplay switches.
     */
    private final MultiChannel mChannel;
    /**
     * Copied from the channel in the constructor. Hot-word channels never read the bottom cache,
     * get a footer code of -1, and always refresh with notifyDataSetChanged instead of range
     * notifications.
     */
    final boolean mIsHotWordChannel;
    /**
     * Worker names. The entry loader also uses TOP_REFRESH, so while an entry worker is
     * registered, getDataForTopRefresh returns without starting.
     */
    private static final String TOP_REFRESH = "top_refresh";
    private static final String CLEAR_CACHE = "clear_cache";
    private static final String BOTTOM_REFRESH = "bottom_refresh";
    /**
     * Public and static, so it is shared across presenters and keyed by channel id. This class
     * only resets its own channel's entry to null when the list is replaced by a resume or a top
     * refresh.
     */
    public static final HashMap<String, Integer> LAST_BOTTOM_AD_POSITION = new HashMap<>();

    /**
     * Only sets up collaborators; no data is loaded until onCardCreate or onReadyToShow. The
     * channel must not be null, because the tag and the helper lookup both read from it.
     */
    public InfoStreamPresenterImpl(Context context, @NonNull MultiChannel channel, @NonNull SmartInfoPage smartInfoPage, @NonNull NewsCardViewCallback callback) {
        TAG = "NewsCardViewPresenter" + "-" + channel.getName();
        mSmartInfoPage = smartInfoPage;
        mCallback = callback;
        mContext = context;
        mDataProcessHelper = DataProcessHelper.getInstance(mContext, channel.getPositionId(), channel);
        mWorkerPool = new WorkerPool(1);
        mMainHandler = new Handler(Looper.getMainLooper());
        mChannel = channel;
        mIsHotWordChannel = channel.isHotWordChannel();
    }

    /**
     * 添加 加载完成所有数据的提示
     */
    private void addBottomItem(InfoStreamResult newsHolder) {
        // Chooses the footer code from the result: No_net gives 1, Exception gives 2, and anything
        // else gives -1 for hot-word channels or 0 otherwise. Callers add the footer after copying
        // the news list, so it always ends up as the last item.
        if (Result.No_net == newsHolder.getResult()) {
            mData.add(new BottomBean(1));
        } else if (Result.Exception == newsHolder.getResult()) {
            mData.add(new BottomBean(2));
        } else {
            mData.add(new BottomBean(mIsHotWordChannel ? -1 : 0));
        }
    }

    /** 选择跳转到SDK内置详情页 */
    private static void chooseUseSmartInfoDetailPage(Context context, View v, InfoStreamNewsBean bean, @Nullable MultiChannel channel,
                                                     @Nullable SmartInfoWidgetParams smartInfoWidgetParams, boolean relation, @Nullable Map<String, Object> extras) {
        // The branches are tried in this order: display 1004 opens the hot-word page; displays
        // 1001–1003 that are ads go to the ad handlers; everything else tries
        // CustomDetailActivity, then the click URL path. Each of the first two branches returns as
        // soon as it has acted.
        String posId = bean.getPositionId();
        DebugLogUtil.d("NewsCardViewPresenter", "chooseUseSmartInfoDetailPage " + bean);
        // This display type is cast to CpuNativeCardItem to read its hot word, so the bean must
        // really be that class or a ClassCastException is thrown.
        if (bean.getDisplay() == 1004) {
            String hotword = ((CpuNativeCardItem) bean).getHotWord();
            // 点击热词打开专题页面
            Intent intent = new Intent(context, SmartInfoCpuRecChannelActivity.class);
            // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a
            // non-Activity context.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            intent.putExtra("posId", posId);
            intent.putExtra("channelCp", bean.getAccessCp());
            intent.putExtra("channelId", bean.getJjChannelId() + "_recommend");
            // With a null channel the name falls back to "热榜", so the extra becomes
            // "热榜_recommend". The channel id gets the same "_recommend" suffix.
            intent.putExtra("channelName", (channel != null ? channel.getName() : "热榜") + "_recommend");
            intent.putExtra("hotWord", hotword);
            intent.putExtra("isDark", false);
            if (smartInfoWidgetParams != null) {
                intent.putExtra("supportAdPadding", smartInfoWidgetParams.supportAdPadding());
                intent.putExtra("imageCornerRadius", smartInfoWidgetParams.getImageCornerRadius());
            }

            // put ad params.
            if (channel != null) {
                ChannelBean firstCh = channel.getFirstChannel();
                if (firstCh != null) {
                    String adId = firstCh.getListADPlaceId();
                    List<Integer> listAdPos = firstCh.getListADPositionIds();
                    DebugLogUtil.d("NewsCardViewPresenter", "chooseUseSmartInfoDetailPage adId:" + adId + ", listAdPos:" + listAdPos);
                    // The list ad id and positions go into the intent only when the first
                    // sub-channel exists and has a position list. adId itself may still be null.
                    if (listAdPos != null) {
                        intent.putExtra("listAdId", adId);
                        intent.putIntegerArrayListExtra("listAdPos", new ArrayList<>(listAdPos));
                    }
                }
            }
            context.startActivity(intent);
            // Marking the jump makes the next onReadyToShow for this position skip its refresh and
            // only resume autoplay.
            InfoStreamManager.getInstance().setIsJumpOtherPage(posId, true);
            return;
        }

        // 跳转到百度详情页
        if (bean.getDisplay() == 1003 || bean.getDisplay() == 1001 || bean.getDisplay() == 1002) {
            DebugLogUtil.d("NewsCardViewPresenter", "chooseUseSmartInfoDetailPage 点击百度内容" + bean);
            CpuNativeCardItem cpuBaseItem = (CpuNativeCardItem) bean;
            if (cpuBaseItem.isAd()) {
                if (cpuBaseItem.isAppDownload()) {
                    int progress = cpuBaseItem.getAppDownProgress();
                    AppDownStatus downStatus = cpuBaseItem.getAppDownStatus();
                    DebugLogUtil.d("NewsCardViewPresenter", "chooseUseSmartInfoDetailPage downStatus:" + downStatus + ", downProgress:" + progress);
                    // A click on an app-download ad pauses a running download. Paused, downloaded,
                    // installed or failed states are passed to handleCreativeView, and any other
                    // state depends on the confirm-before-download switch.
                    if (AppDownStatus.Running == downStatus) {
                        cpuBaseItem.pauseAppDownload();
                    } else if (AppDownStatus.DownPaused == downStatus) {
                        cpuBaseItem.handleCreativeView(v);
                    } else if (AppDownStatus.DownSuccessful == downStatus) {
                        cpuBaseItem.handleCreativeView(v);
                    } else if (AppDownStatus.InstallSuccessful == downStatus) {
                        cpuBaseItem.handleCreativeView(v);
                    } else if (AppDownStatus.DownFailed == downStatus) {
                        cpuBaseItem.handleCreativeView(v);
                    } else {
                        // 开关:下载前是否需要确认
                        boolean policy = InfoStreamManager.getInstance().getConfigResponse().getData().isDownAPPConfirmPolicy();
                        if (policy) {
                            cpuBaseItem.handleCanClickView(v);
                        } else {
                            cpuBaseItem.handleCreativeView(v);
                        }
                    }
                } else {
                    cpuBaseItem.handleCanClickView(v);
                }
                InfoStreamManager.getInstance().setIsJumpOtherPage(posId, true);
                return;
            }
        }

        // The extra bundle from the host's event callback is given to CustomDetailActivity and is
        // also merged into the built-in detail intent.
        Bundle exraBundle = null;
        if (null != smartInfoWidgetParams && null != smartInfoWidgetParams.getSmartInfoEventCallback()) {
            exraBundle = smartInfoWidgetParams.getSmartInfoEventCallback().getExtra();
        }
        // start returns whether CustomDetailActivity handled the bean. Only a false result goes on
        // to the click-URL handling.
        if (CustomDetailActivity.start(context, posId, bean.getJjChannelId(), bean, relation, true, exraBundle)) {
            InfoStreamManager.getInstance().setIsJumpOtherPage(posId, true);

        } else {
            Uri uri = bean.getClickUrl() == null ? null : Uri.parse(bean.getClickUrl());
            // Without a usable click URL, the only remaining actions are an app download, when a
            // download URL exists and the bean is flagged, or a "no uri" toast.
            if (uri == null || uri.toString().equals("")) {
                if (bean.getAppDownloadUrl() != null && bean.isAppDownload()) {
                    // 下载或者直接安装App
                    DownloadLayout mDownloadLayout = v.findViewById(R.id.cards_bigImage_download_layout);
                    AppDownloadController appDownloadController = AppDownloadControlManager.getInstance(context).buildController(bean, posId, mDownloadLayout);
                    if (appDownloadController != null) {
                        appDownloadController.performClick();
                    }
                    return;
                } else {
                    Toast.makeText(context, context.getResources().getString(R.string.smart_info_no_uri), Toast.LENGTH_SHORT).show();
                    return;
                }
            }
            // SDK内部详情页
            if (InfoStreamManager.getInstance().isUseSmartInfoDetailPage()) {
                Intent intent = new Intent();
                intent.putExtra("intent_pos_id", posId);
                intent.putExtra("intent_adwebview_url", bean.getClickUrl());
                intent.putExtra("intent_channel_id", bean.getJjChannelId());
                intent.putExtra("intent_access_cp", bean.getAccessCp());
                intent.putExtra("relation", relation);
                intent.putExtra("supportFavBtn", true);
                intent.putExtra("baseNews", bean);
                intent.putExtra("start_scene", 1);
                // slow_play is true only when the channel name equals "一起学". A null channel
                // compares "" and gives false.
                intent.putExtra("slow_play", "一起学".equals(channel != null ? channel.getName() : ""));
                if (extras != null) {
                    Object objFullScreen = extras.get("DetailFullscreen");
                    Object objItemClickArea = extras.get("ItemClickArea");
                    // Extras are checked by type. A missing or non-Boolean DetailFullscreen means
                    // no fullscreen video, and a missing click area becomes "Others".
                    boolean fullscreen = objFullScreen instanceof Boolean ? (Boolean) objFullScreen : false;
                    String itemClickArea = objItemClickArea instanceof String ? (String) objItemClickArea : "Others";
                    if (fullscreen) {
                        FullscreenVideo fullscreenVideo = new FullscreenVideo().setPosId(posId)
                                .setChannelId(bean.getJjChannelId())
                                .setItemClickArea(itemClickArea)
                                .setvTitle(bean.getTitle())
                                .setvDuration(bean.getVideoDuration())
                                .setvPlayUrl(bean.getVideoUrl())
                                .setvThumbUrl(bean.getVideoThumbUrl());
                        intent.putExtra("fullscreen_video", fullscreenVideo);
                    }
                }
                if (exraBundle != null) {
                    intent.putExtras(exraBundle);
                }
                intent.setData(Uri.parse("smartapp://smartinfo/detail"));
                intent.setPackage(context.getPackageName());
                // From an Activity, the detail page is opened with startActivityForResult and
                // request code 1. Otherwise a NEW_TASK start is used, which returns no result.
                if (!(context instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                } else {
                    ((Activity) context).startActivityForResult(intent, 1);
                }
                InfoStreamManager.getInstance().setIsJumpOtherPage(posId, true);
            } else {
                // When the built-in page is off, a registered host listener gets the bean. Failing
                // that, an implicit "<package>.smart.system.info.action.VIEW" intent carries the
                // position id as its category and the click URI as its data. Neither path here
                // marks a jump.
                if (InfoStreamManager.getInstance().getClickDetailPageListener() != null) {
                    InfoStreamManager.getInstance().getClickDetailPageListener().onDetailPageClick(bean);
                } else {
                    Intent intent = new Intent(context.getPackageName() + ".smart.system.info.action.VIEW");
                    intent.setPackage(context.getPackageName());
                    intent.addCategory(posId);
                    if (!(context instanceof Activity)) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    intent.setData(uri);
                    context.startActivity(intent);
                }
            }
        }
    }

    /**
     * Count from the remote config of extra items kept past the scroll position when the list is
     * trimmed at scroll end.
     */
    private int getCacheNumber() {
        return InfoStreamManager.getInstance().getConfigResponse().getData().getCacheNumber();
    }

    /**
     * A second pull-up is ignored while a BOTTOM_REFRESH worker is registered. The last entry is
     * read here, on the calling thread, because the worker must not walk mData.
     */
    private void getDataForBottomRefresh(String type) {
        if (mWorkerPool.getWorker(BOTTOM_REFRESH) != null) {
            DebugLogUtil.d(TAG, "getDataForBottomRefresh worker != null");
            return;
        }
        NewsEntry lastEntry = getLastEntry();
        DebugLogUtil.d(TAG, "getDataForBottomRefresh lastNewsEntry:" + lastEntry);
        Worker worker = new Worker(BOTTOM_REFRESH) {
            @Override
            protected void runTask() {
                DebugLogUtil.d(TAG, "getDataForBottomRefresh begin");
                // The default is Exception, so the no-network branch only has to overwrite the
                // result type.
                InfoStreamResult infoStreamResult = new InfoStreamResult(Result.Exception, null);
                mAdapter.getItemCount();

                InfoStreamResult cacheResult;
                // Hot-word channels get a synthetic Exception instead of a cache read, which
                // forces the network-or-no-net branch.
                if (mIsHotWordChannel) {
                    cacheResult = new InfoStreamResult(Result.Exception, null);
                } else {
                    cacheResult = mDataProcessHelper.getDataFromCacheBottom(mSupportCache);
                }
                DebugLogUtil.d(TAG, "getDataForBottomRefresh InfoStreamResult:" + cacheResult);
                // Cache miss: with no network the footer is updated after a 500 ms delay;
                // otherwise the page is fetched and the refresh time is recorded. A cache hit is
                // shown at once with no delay.
                if (Result.Exception == cacheResult.getResult()) {
                    boolean isNetworkConnected = NetWorkUtils.isNetworkAvailable(mContext);
                    // 没网->提示错误，显示没网的UI
                    if (!isNetworkConnected) {
                        infoStreamResult.setResult(Result.No_net);
                        updateUIWhenBottomRefresh(infoStreamResult, 500);
                    }
                    // 主动刷新
                    else {
                        infoStreamResult = mDataProcessHelper.getAllDataForRefreshBottom(mContainerType, type, mSupportCache, lastEntry);
                        InfoStreamDataRefresh.setInfoCardRefreshTime(mContext, mChannel.getId());
                        updateUIWhenBottomRefresh(infoStreamResult, 0);
                    }
                } else {
                    // 缓存有数据->直接显示
                    updateUIWhenBottomRefresh(cacheResult, 0);
                }
            }
        };
        mWorkerPool.execute(worker);
    }

    /**
     * curDataSize is counted before the worker is queued, so the worker decides on the list as it
     * stood when the card was entered.
     */
    private void getDataForEnterCard() {
        int curDataSize = calculateDataSize();
        DebugLogUtil.d(TAG, "getDataForEnterCard <start> curDataSize:" + curDataSize);
        Worker worker = new Worker(TOP_REFRESH) {
            @Override
            protected void runTask() {
                int needCount = sFirstPosition + 20;
                DebugLogUtil.d(TAG, "getDataForEnterCard-needCount:" + needCount + ", curDataSize:" + curDataSize+", foreground:"+mCallback.isForeground());

                // Hot-word channels never read the cache on entry. They only ask for the refresh
                // view when the list has no real items.
                if (mChannel.isHotWordChannel()) {
                    if (curDataSize < 1) {
                        showRefreshView("enter_refresh");
                    }
                    return;
                }

                boolean isNetworkConnected = NetWorkUtils.isNetworkAvailable(mContext);
                // 自动刷新IF-加载缓存
                boolean needAutoRefresh = InfoStreamDataRefresh.isInfoDataNeedAutoRefresh(mContext, mChannel.getId());
                DebugLogUtil.d(TAG, "getDataForEnterCard 是否要刷新:" + needAutoRefresh + ", isNetworkAvailable:" + isNetworkConnected+", mCheckAutoRefresh:"+mCheckAutoRefresh);
                // Auto refresh needs the refresh interval to have passed, a network, and either
                // the first check or an empty list. After the first auto refresh,
                // mCheckAutoRefresh stays false, so returning with, say, 30 items skips straight
                // to autoplay.
                if ((mCheckAutoRefresh || curDataSize <= 0) && needAutoRefresh && isNetworkConnected) {
                    mDataProcessHelper.resetCount();
                    // The worker removes itself before asking for the refresh view, so the
                    // TOP_REFRESH name check in getDataForTopRefresh no longer finds it.
                    mWorkerPool.remove(this);
                    showRefreshView("enter_refresh");
                    mCheckAutoRefresh = false;
                } else if (curDataSize < 1) {
                    // 无数据->显示缓存
                    InfoStreamResult infoStreamResult = mDataProcessHelper.getDataFromCache(0, needCount, mSupportCache, mChannel.isTopicEnable());
                    if (Result.Exception == infoStreamResult.getResult()) {
                        DebugLogUtil.d(TAG, "getDataForEnterCard 缓存无数据");
                        showRefreshView("enter_refresh");
                    } else {
                        DebugLogUtil.d(TAG, "getDataForEnterCard 缓存有数据");
                        updateUI(infoStreamResult);
                    }
                } else { // 已有数据-> 不清除数据，只尝试自动播放
                    // When the list already has data it is kept as it is, and autoplay is only
                    // retried, on the main thread because it touches the RecyclerView.
                    mMainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            autoPlayIfNeed(mAdapter.getRecyclerView(), mAdapter, mData);
                        }
                    });
                }
            }
        };
        mWorkerPool.execute(worker);
    }

    @Deprecated
    private void getDataForSwitchChannelCard() {
        // Shows cached data first, then asks for a refresh when a network exists and the
        // switch-channel refresh interval has passed. A cache miss goes straight to the refresh
        // view.
        Worker worker = new Worker(TOP_REFRESH) {
            @Override
            protected void runTask() {
                int needCount = sFirstPosition + 20;
                DebugLogUtil.d(TAG, "getDataForSwitchChannelCard-needCount:" + needCount);
                // 加载缓存
                InfoStreamResult infoStreamResult = mDataProcessHelper.getDataFromCache(0, needCount, mSupportCache, false);
                if (Result.Exception == infoStreamResult.getResult()) {
                    showRefreshView("enter_refresh");
                } else { // 缓存数据显示&网络刷新
                    updateUI(infoStreamResult);
                    if (!NetWorkUtils.isNetworkAvailable(mContext)) {
                        return;
                    }
                    boolean needRefresh = InfoStreamDataRefresh.isInfoDataNeedSwitchChannelRefresh(mContext, mChannel.getId());
                    DebugLogUtil.d(TAG, "getDataForChangeChannel needRefresh:" + needRefresh);
                    if (needRefresh) {
                        mDataProcessHelper.resetCount();
                        showRefreshView("enter_refresh");
                    }
                }
            }
        };
        mWorkerPool.execute(worker);
    }

    /**
     * clearCache comes from onCardTopRefresh's requestAd. Like the bottom refresh, the request is
     * dropped while a TOP_REFRESH worker (including an entry worker) is registered.
     */
    private void getDataForTopRefresh(boolean clearCache, String type) {
        if (mWorkerPool.getWorker(TOP_REFRESH) != null) {
            DebugLogUtil.d(TAG, "getDataForTopRefresh,worker != null");
            return;
        }
        NewsEntry lastEntry = getLastEntry();
        DebugLogUtil.d(TAG, "getDataForTopRefresh lastNewsEntry:" + lastEntry + ", isForeground:" + mCallback.isForeground()+", clearCache:"+clearCache+", type:"+type);
        Worker worker = new Worker(TOP_REFRESH) {
            @Override
            protected void runTask() {
                InfoStreamResult infoStreamResult = new InfoStreamResult(Result.Exception, null);
                boolean isNetworkConnected = NetWorkUtils.isNetworkAvailable(mContext);
                // Without a network, no request is made and the refresh time is not updated. The
                // UI receives a No_net result so the hint reports it.
                if (!isNetworkConnected) {// 没网 -- 提示错误，显示无网UI
                    infoStreamResult.setResult(Result.No_net);
                    updateUIWhenTopRefresh(infoStreamResult, clearCache);
                } else {
                    infoStreamResult = mDataProcessHelper.getAllDataForRefreshTop(clearCache, type,mContainerType, mSupportCache, lastEntry);
                    // The refresh time is stored after every network attempt, whether or not the
                    // result succeeded.
                    InfoStreamDataRefresh.setInfoCardRefreshTime(mContext, mChannel.getId());
                    updateUIWhenTopRefresh(infoStreamResult, clearCache);
                }
            }
        };
        mWorkerPool.execute(worker);
    }

    /**
     * 滚动到底部--->清除部分缓存数据
     */
    private void getDataWhenScrollEnd(final int count) {
        // Keeps count + cacheNumber items. With count 40 and cacheNumber 20, pos is 60: a snapshot
        // of 55 items is left alone, while one of 80 is cut to its first 60 and reloaded from the
        // cache. Any exception is logged and the list is left unchanged.
        DebugLogUtil.d(TAG, "getDataWhenScrollEnd <start> count:" + count);
        final List<NewsCardItem> dataSnapshot = new ArrayList<>(mData);
        Worker worker = new Worker(CLEAR_CACHE) {
            @Override
            protected void runTask() {
                int pos = count + getCacheNumber();
                int size = dataSnapshot.size();
                DebugLogUtil.d(TAG, "getDataWhenScrollEnd pos:" + pos + ", data.size:" + size);
                if (size < pos) return;
                try {
                    // A view of the snapshot taken on the main thread, so clearInvalidMemory and the
                    // cache query never see mData, which the main thread may clear.
                    List<NewsCardItem> recyclerViewCacheList = dataSnapshot.subList(0, pos);
                    mDataProcessHelper.clearInvalidMemory(recyclerViewCacheList);
                    InfoStreamResult cacheData = mDataProcessHelper.getDataFromCache(0, recyclerViewCacheList.size(), mSupportCache, false);
                    DebugLogUtil.d(TAG, "onCardScrollEnd cacheData:" + (cacheData.getNewsList() == null ? "null" : "" + cacheData.getNewsList().size()));
                    updateUIWhenScrollEnd(cacheData);
                } catch (Exception e) {
                    DebugLogUtil.d(TAG, e.getMessage());
                }
            }
        };
        mWorkerPool.execute(worker);
    }

    /**
     * Checked in this order: no network, then exception, then the count of a success. An empty
     * page (No_Data) or a success with 0 items gives the no-data text.
     */
    private String getHintText(InfoStreamResult result, int curDataSize) {
        DebugLogUtil.d(TAG, "getHintText-->recommondCount " + curDataSize);
        Result resultType = result.getResult();
        if (Result.No_net == resultType)
            return mContext.getString(R.string.smart_info_no_net);
        else if (Result.Exception == resultType)
            return mContext.getString(R.string.smart_info_data_load_fail);
        else if (curDataSize > 0 && Result.Success == resultType)
            return mContext.getString(R.string.smart_info_refresh_count_hint, curDataSize);
        else
            return mContext.getString(R.string.smart_info_no_data);
    }

    /**
     * 获取最后一个新闻item,用于读取上次缓存的数据的最后一个item
     */
    @Nullable
    private NewsEntry getLastEntry() {
        NewsEntry newsEntry = null;
        int positionBehind = 0;
        for (int i = mData.size() - 1; i >= 0; i--) {
            NewsCardItem newsCardItem = mData.get(i);
            if (newsCardItem instanceof BottomBean) {//底部标注不加入计算
                continue;
            } else if (newsCardItem instanceof NewsEntry) {
                newsEntry = (NewsEntry) newsCardItem;
                break;
            } else if (newsCardItem instanceof IBaseNews) {
                IBaseNews baseNews = (IBaseNews) newsCardItem;
                if (!baseNews.isAd() && !baseNews.isAdPlace()) {// 只从普通新闻中判断
                    ++positionBehind;
                }
            }
        }
        if (newsEntry != null) {
            newsEntry.setNumberBehind(positionBehind);
        }
        return newsEntry;
    }

    /**
     * Request width is the screen width, and height is that width times 0.557047, truncated; 1080
     * gives 601. Touch values are the last recorded down/up points, and the position is the
     * clicked adapter position.
     */
    private MacroReplaceBean getMacroReplaceBean(int newsPosition) {
        MacroReplaceBean macroReplaceBean = new MacroReplaceBean();
        int width = DeviceUtils.getScreenWidth(mContext);
        int height = (int) (width * 0.557047f);
        String w = String.valueOf(width);
        String h = String.valueOf(height);
        macroReplaceBean.setRqWidth(w);
        macroReplaceBean.setRqHeight(h);
        macroReplaceBean.setWidth(w);
        macroReplaceBean.setHeight(h);
        macroReplaceBean.setDnX(String.valueOf(mDownX));
        macroReplaceBean.setDnY(String.valueOf(mDownY));
        macroReplaceBean.setUpX(String.valueOf(mUpX));
        macroReplaceBean.setUpY(String.valueOf(mUpY));
        macroReplaceBean.setDnAX(String.valueOf(mDownAX));
        macroReplaceBean.setDnAY(String.valueOf(mDownAY));
        macroReplaceBean.setUpAX(String.valueOf(mUpAX));
        macroReplaceBean.setUpAY(String.valueOf(mUpAY));
        macroReplaceBean.setReferPage("list");
        macroReplaceBean.setPosition(String.valueOf(newsPosition));
        return macroReplaceBean;
    }

    /**
     * Static click entry for callers that have no presenter: it records the click statistic, then
     * navigates with no channel, widget params or extras, and with relation false. A non-numeric
     * access cp makes Integer.valueOf throw, which is caught, so navigation is skipped.
     */
    public static void handleNewsClick(Context context, View v, InfoStreamNewsBean newsBean) {
        try {
            int adType = newsBean.isAd() ? 1 : 2;
            InfoStreamStatisticsPolicy.infosCardItemClickStatistics(context, null, "1.29.2", newsBean.getPositionId(),
                    newsBean.getJjChannelId(), Integer.valueOf(newsBean.getAccessCp()), newsBean.getCpKey(), newsBean.getCpSrc(), adType,
                    String.valueOf(newsBean.getDisplay()), newsBean.getUseScene());
            chooseUseSmartInfoDetailPage(context, v, newsBean, null, null, false, null);
        } catch (Exception e) {
            DebugLogUtil.d("NewsCardViewPresenter", "onItemClick:" + e.getMessage());
        }
    }

    public static void handleNewsImpression(Context context, View v, InfoStreamNewsBean newsBean) {
        // The ad-place check comes first, so an item flagged both as ad place and as ad is
        // reported as 3. Plain ads give 1 and news gives 2. Unlike the click handler, this has no
        // try/catch.
        int adType = newsBean.isAdPlace() ? 3 : newsBean.isAd() ? 1 : 2;
        InfoStreamStatisticsPolicy.infosCardItemExposureStatistics(context, null, "1.29.2", newsBean.getPositionId(),
                newsBean.getJjChannelId(), newsBean.getAccessCp(), newsBean.getCpKey(), newsBean.getCpSrc(), adType, "",
                String.valueOf(newsBean.getDisplay()), true, newsBean.getUseScene());
    }

    /**
     * Called by both onCardCreate and onCardResume. Each call builds a new adapter over the same
     * mData list and registers fresh listeners, so later mData changes only need a notify on the
     * current adapter.
     */
    private void initAdapter() {
        // 初始化适配器
        mAdapter = new RecyclerViewAdapter(mContext, mData, mChannel, mDarkMode, mSmartInfoPage, mCallback);
        mAdapter.setOnViewAdapterCallback(new RecyclerViewBaseAdapter.OnViewAdapterCallback() {
            @Override
            public void onRemoved(NewsCardItem cardItem, int position) {
                // When the adapter removes an item, its cached copy is dropped too, so the next
                // cache read does not bring it back.
                mDataProcessHelper.removeCache(cardItem);
            }
        });

        mAdapter.setOnItemTouchListener(new RecyclerViewBaseAdapter.OnItemTouchListener() {
            @Override
            public boolean onItemTouch(View v, MotionEvent event, NewsCardItem item, int newsPosition) {
                // Every touch on an item passes through here before the click. The listener
                // returns false, so the event is only observed and still reaches the click
                // handling.
                mViewWidth = v.getWidth();
                mViewHeight = v.getHeight();
                // 记录按下/抬起坐标,用于点击上报的宏替换
                int action = event.getAction();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        mDownX = event.getX();
                        mDownY = event.getY();
                        mDownAX = event.getRawX();
                        mDownAY = event.getRawY();
                        break;
                    case MotionEvent.ACTION_UP:
                        mUpX = event.getX();
                        mUpY = event.getY();
                        mUpAX = event.getRawX();
                        mUpAY = event.getRawY();
                        break;
                    default:
                        break;
                }
                return false;
            }
        });

        mAdapter.setOnItemClickListener(new RecyclerViewBaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position, NewsCardItem item, boolean relationWord, @Nullable Map<String, Object> extras) {
                DebugLogUtil.d(TAG, "onItemClick position:" + position);
                // Ad card items are skipped, and of the rest only data type 13 is handled; any
                // other type is ignored.
                if (item instanceof NewsCardItemAd) {// 广告项不在这里处理
                    return;
                }
                if (item.getDataType() == 13) {
                    try {
                        InfoStreamNewsBean newsBean = (InfoStreamNewsBean) item;
                        boolean isAd = newsBean.isAd();
                        int adType = isAd ? 1 : 2;
                        InfoStreamStatisticsPolicy.infosCardItemClickStatistics(mContext, mChannel, "1.29.2", mChannel.getPositionId(),
                                mChannel.getId(), Integer.valueOf(newsBean.getAccessCp()), newsBean.getCpKey(), newsBean.getCpSrc(), adType,
                                String.valueOf(newsBean.getDisplay()), newsBean.getUseScene());
                        // Third-party click monitors are reported once per bean, only when it has
                        // not reported yet and its monitor list is non-empty.
                        if (!newsBean.hasReportClick() && !CommonUtils.isEmpty(newsBean.getClickMonitorList())) {// 上报点击
                            MonitorReportManager.getInstance().reportClick(newsBean, getMacroReplaceBean(position));
                        }
                        chooseUseSmartInfoDetailPage(mContext, v, newsBean, mChannel, mSmartInfoPage.getSmartInfoWidgetParams(), relationWord, extras);
                        // 添加历史记录
                        if (SmartInfoStream.getInstance().getSmartInfoConfig().isSupportHistoryList() && !isAd) {
                            DbUtils.insertOrUpdateHistory(newsBean);
                        }
                    } catch (Exception e) {
                        DebugLogUtil.d(TAG, "onItemClick:" + e.getMessage());
                    }
                }
            }
        });

        if (mCallback != null) {
            mCallback.setAdapter(mAdapter);
        }
    }

    /**
     * Runs once per presenter. The flag is set even when ads cannot be loaded from the SDK, so no
     * retry happens. The width is the screen width minus both side paddings, converted to dp; for
     * example, 1080 px minus 2×30 px gives 1020 px before px2dp. Height 0 is passed.
     */
    private void preLoadFeedAd(Context context) {
        if (!preLoadFeedAdDone) {
            if (SmartInfoStream.canLoadAdFromSDK()) {
                int screenWidth = DataCache.getScreenWidth(context);
                int paddingStart = context.getResources().getDimensionPixelSize(R.dimen.smart_info_card_item_paddingStartOrEnd);
                int feedAdWidth = screenWidth - paddingStart * 2;
                feedAdWidth = DeviceUtils.px2dp(context,feedAdWidth);
                AdPosition adPosition = new AdPosition.Builder()
                        .setWidth(feedAdWidth)
                        .setHeight(0)
                        .build();
                JJAdManager.getInstance().preLoadFeedAd(mContext.getApplicationContext(), mChannel.getPositionId(),
                        mChannel.getListADPlaceId(), 1, null, adPosition);
            }
            preLoadFeedAdDone = true;
        }
    }

    /**
     * Posted because it is called from worker threads and the callback touches views.
     */
    private void showRefreshView(final Object tag) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mCallback != null) {
                    mCallback.showRefreshView(tag);
                } else {
                    DebugLogUtil.d(TAG, "showRefreshView,null == mCallback");
                }
            }
        });
    }

    /**
     * 更新UI  -  添加数据（部分网络请求）
     */
    private void updataUIFromBottom(InfoStreamResult result) {
        DebugLogUtil.d(TAG, "updataUIFromBottom result:" + result);
        if (Result.Success == result.getResult()) {
            int preMDataSize = mData.size();
            mData.clear();
            mData.addAll(result.getNewsList());
            addBottomItem(result);
            int nowMDataSize = mData.size();

            if (nowMDataSize > preMDataSize && !mIsHotWordChannel) {
                mAdapter.notifyItemRangeInserted(preMDataSize - 1, nowMDataSize - preMDataSize);
            } else {
                mAdapter.notifyDataSetChanged();
            }
        } else if (Result.Exception == result.getResult()) {
            updateLastItem(2);
        } else if (Result.No_net == result.getResult()) {
            updateLastItem(1);
        } else if (Result.No_Data == result.getResult()) {
            updateLastItem(3);
        }
    }

    /**
     * Always posted, even from the main thread, so the footer change runs after the current
     * message. onCardBottomRefresh uses type 0 before it starts loading.
     */
    private void updateLastItem(final int type) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                mAdapter.updateFootView(type);
            }
        });
    }

    /**
     * 更新UI
     */
    private void updateUI(final InfoStreamResult result) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                updateUIFromResume(result);
            }
        });
    }

    /**
     * 更新UI  -  新数据（不包括网络请求）
     */
    private void updateUIFromResume(InfoStreamResult result) {
        DebugLogUtil.d(TAG, "updateUIFromResume: foreground:"+mCallback.isForeground() +", "+mChannel +" "+ result.getResult());
        if (Result.Success == result.getResult()) {
            mData.clear();
            mData.addAll(result.getNewsList());
            DebugLogUtil.d(TAG, "updateUIFromResume mData:" + mData.size());
            addBottomItem(result);
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
                LAST_BOTTOM_AD_POSITION.put(mChannel.getId(), null);

                if (mCallback != null) {
                    mCallback.showEmptyView(false);
                    DebugLogUtil.d(TAG, "uodateUIFromResume sFirstPosition:" + sFirstPosition);
                    mCallback.scrollToPosition(0);
                }
                autoPlayIfNeed(mAdapter.getRecyclerView(), mAdapter, mData);
            }
        }
    }

    /**
     * 更新UI  -  新数据（不包括网络请求）
     */
    private void updateUIFromScrollEnd(InfoStreamResult result) {
        DebugLogUtil.d(TAG, "updateUIFromScrollEnd:" + result.getResult());
        if (Result.Success == result.getResult()) {
            int preMDataSize = mData.size();
            mData.clear();
            mData.addAll(result.getNewsList());
            int nowMDataSize = mData.size();
            DebugLogUtil.d(TAG, "updateUIFromScrollEnd mData:" + mData.size());
            addBottomItem(result);
            if (nowMDataSize < preMDataSize && !mIsHotWordChannel) {
                mAdapter.notifyItemRangeRemoved(nowMDataSize - 1, preMDataSize - nowMDataSize);
            } else {
                mAdapter.notifyDataSetChanged();
            }

            if (mCallback != null) {
                mCallback.showEmptyView(false);
            }
        }
    }

    /**
     * 更新UI
     */
    private void updateUIFromTop(InfoStreamResult result, boolean isClear) {
        DebugLogUtil.d(TAG, "updateUIFromTop result:" + result);
        if (isClear) {
            mData.clear();
            mAdapter.notifyDataSetChanged();
        }
        if (Result.Success == result.getResult() && !CommonUtils.isEmpty(result.getNewsList())) {
            mData.clear();
            mData.addAll(result.getNewsList());

            addBottomItem(result);
            mAdapter.notifyDataSetChanged();
            if (mCallback != null) {
                mCallback.showEmptyView(false);
                mCallback.scrollToPosition(0);
            }
            if (result.getChannel() != null) {
                AdViewCache.getInstance().releaseAllAdView(result.getChannel().getId(), result.getChannel().getListADPlaceId());
            }
            LAST_BOTTOM_AD_POSITION.put(mChannel.getId(), null);
            autoPlayIfNeed(mAdapter.getRecyclerView(), mAdapter, mData);
        } else if (mData.isEmpty()) {
            if (mCallback != null) {
                mCallback.showEmptyView(true);
            }
        }
        int curDataSize = calculateDataSize();
        final String hintText = getHintText(result, curDataSize);
        if (mCallback != null) {
            mCallback.setRefreshComplete(hintText);
        }
    }

    /**
     * 更新UI
     */
    private void updateUIWhenBottomRefresh(final InfoStreamResult result, int delay) {
        mMainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mCallback != null) {
                    mCallback.showEmptyView(false);
                }
                updataUIFromBottom(result);
            }
        }, delay);
    }

    /**
     * 更新UI
     */
    private void updateUIWhenScrollEnd(final InfoStreamResult cacheData) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                updateUIFromScrollEnd(cacheData);
            }
        });
    }

    /**
     * 更新UI
     */
    private void updateUIWhenTopRefresh(final InfoStreamResult result, final boolean isClear) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                updateUIFromTop(result, isClear);
            }
        });
    }

    /**
     * Public entry that checks for a built adapter and an attached RecyclerView before delegating.
     */
    public void autoPlayIfNeed() {
        if (mAdapter != null && mAdapter.getRecyclerView() != null) {
            autoPlayIfNeed(mAdapter.getRecyclerView(), mAdapter, mData);
        }
    }

    /**
     * Real item count: every BottomBean is excluded. For example, 21 items with one footer give
     * 20, and an empty list gives 0.
     */
    public int calculateDataSize() {
        int bottomCardItemCount = 0;
        int curDataSize = 0;
        for (int i = 0, size = mData.size(); i < size; i++) {
            NewsCardItem newsCardItem = mData.get(i);
            if (newsCardItem instanceof BottomBean) {
                bottomCardItemCount++;
            }
        }
        curDataSize = mData.size() - bottomCardItemCount;
        return curDataSize;
    }

    @Override
    public void onCardBottomRefresh() {
        DebugLogUtil.d(TAG, "onCardBottomRefresh");
        // The footer is set to type 0 before the load starts. The load itself is ignored if a
        // bottom refresh is already running.
        updateLastItem(0);
        getDataForBottomRefresh("bottom_pull");
    }

    /**
     * Must run before any refresh or entry load, because those paths call mAdapter without a null
     * check.
     */
    @Override
    public void onCardCreate() {
        mDataProcessHelper.resetCount();
        initAdapter();
    }

    /**
     * Writes the static sFirstPosition, so the next entry of any channel reads 20 items past this
     * position. It also frees the helper's memory cache and destroys this channel's ad place.
     */
    @Override
    public void onCardExit(int sFirstPosition) {
        this.sFirstPosition = sFirstPosition;
        DebugLogUtil.d(TAG, "onCardExit-sFirstPosition:" + sFirstPosition);
        mDataProcessHelper.clearMemoryCache();
        if (mChannel != null) {
            AdSdKWrapper.getInstance().destroy(mChannel.getListADPlaceId());
        }
    }

    @Override
    public void onCardHide() {
        mIsEnterRefreshed = false;
    }

    @Deprecated
    @Override
    public void onCardResume() {
        // Rebuilds the adapter like onCardCreate, then runs the entry logic using the callback's
        // current foreground state.
        mDataProcessHelper.resetCount();
        initAdapter();
        onReadyToShow(mCallback.isForeground());
    }

    @Override
    public void onCardScrollEnd(int count) {
        getDataWhenScrollEnd(count);
    }

    @Deprecated
    @Override
    public void onCardStop() {
        mIsEnterRefreshed = false;
    }

    @Override
    public void onCardTopRefresh(boolean requestAd, String type) {
        // requestAd is passed on as clearCache, so a true value empties the visible list before
        // new data arrives.
        getDataForTopRefresh(requestAd, type);
    }

    /**
     * The jumped flag is one-shot. Coming back from a page opened by a click clears it and only
     * resumes autoplay, keeping the list as it was. setIgnoreJumpOtherPage(true) makes every call
     * reload instead. Ad preloading runs on every call but only acts the first time.
     */
    @Override
    public void onReadyToShow(boolean foreground) {
        String posId = mChannel.getPositionId();
        boolean isJumpOtherPage = InfoStreamManager.getInstance().isJumpOtherPage(posId);
        DebugLogUtil.d(TAG, "onReadyToShow  foreground:"+mCallback.isForeground()+", isJumpOtherPage:" + isJumpOtherPage);
        preLoadFeedAd(mContext);
        if (isJumpOtherPage && !mIgnoreJumpOtherPage) {
            InfoStreamManager.getInstance().setIsJumpOtherPage(posId, false);
            // 不刷新
            // 开关-自动播放
            DebugLogUtil.d(TAG, "onReadyToShow->getDataSwitchChannelCard->return");
            if (foreground) {
                autoPlayIfNeed();
            }
            return;
        }

        getDataForEnterCard();
        if (mChannel != null) {
            AdSdKWrapper.getInstance().resume(mChannel.getListADPlaceId());
        }
    }

    @Override
    public void releaseCardImage() {
        if (mAdapter != null) {
            mAdapter.releaseCardItemImage();
        }
    }

    public void setContainerType(int containerType) {
        mContainerType = containerType;
    }

    /**
     * Forwarded to the helper, so it affects later loads only.
     */
    public void setCpuNativeDataLoader(CpuNativeDataLoader cpuNativeDataLoader) {
        if (mDataProcessHelper != null) {
            mDataProcessHelper.setCpuNativeDataLoader(cpuNativeDataLoader);
        }

    }

    public void setDarkMode(boolean darkMode) {
        mDarkMode = darkMode;
    }

    public void setIgnoreJumpOtherPage(boolean ignoreJumpOtherPage) {
        mIgnoreJumpOtherPage = ignoreJumpOtherPage;
    }

    public void setSupportCache(boolean supportCache) {
        mSupportCache = supportCache;
    }

    /**
     * 有必要的情况下开始自动播放当前可见范围的播放选项。
     * 布局尚未完成时,1秒后重试。
     */
    private void autoPlayIfNeed(final RecyclerView recyclerView, final RecyclerViewAdapter adapter, final List<NewsCardItem> data) {
        if (!SmartInfoStream.isGlobalAutoPlay()) {
            DebugLogUtil.d(TAG, "autoPlayIfNeed if (!SmartInfoStream.isGlobalAutoPlay()) return");
            return;
        }
        boolean isAutoPlayEnable = InfoStreamManager.getInstance().getConfigResponse().getData().isAutoPlayEnable();
        if (!isAutoPlayEnable) {
            DebugLogUtil.d(TAG, "autoPlayIfNeed if (!isAutoPlayEnable) return");
            return;
        }
        if (!mChannel.isDirPlayChannel() || !mChannel.isAutoPlayVideo()) {
            DebugLogUtil.d(TAG, "autoPlayIfNeed if (!this.mChannel.isDirPlayChannel()) return");
            return;
        }
        if (!mCallback.isResume()) {
            DebugLogUtil.d(TAG, "autoPlayIfNeed if (!this.mCallback.isResume()) return");
            return;
        }
        if (!mCallback.isForeground()) {
            DebugLogUtil.d(TAG, "autoPlayIfNeed if (!this.mCallback.isForeground()) return");
            return;
        }
        if (CommonUtils.isEmpty(data)) {
            DebugLogUtil.d(TAG, "autoPlayIfNeed if (CommonUtils.isEmpty(data)) return");
            return;
        }
        // The layout manager must be a LinearLayoutManager, otherwise the cast throws. A
        // RecyclerView without a layout manager returns quietly.
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        if (layoutManager == null) {
            return;
        }
        int visibleItemCount = layoutManager.getChildCount();
        int totalItemCount = layoutManager.getItemCount();
        int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
        boolean relayoutCompletely =  false ;
        RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(firstVisibleItem);
        if (viewHolder instanceof CardsItemBaseViewHolder) {
            CardsItemBaseViewHolder holder = (CardsItemBaseViewHolder) viewHolder;
            // The holder's bean is compared by reference with the list item at the same position.
            // Together with the count check, this shows that the layout reflects the current data
            // and not a stale list.
            if (holder.getNewsBean() != null && holder.getNewsBean() == CommonUtils.getListIndex(data, firstVisibleItem) && totalItemCount == data.size()) {
                relayoutCompletely = true;
            }
        }

        final boolean isComputingLayout = recyclerView.isComputingLayout();
        final boolean isInLayout = recyclerView.isInLayout();
        DebugLogUtil.d(TAG, "autoPlayIfNeed visibleItemCount:" + visibleItemCount+", totalItemCount:"+ totalItemCount+", relayoutCompletely:"+ relayoutCompletely);
        if (relayoutCompletely && !isComputingLayout && !isInLayout) {
            int[] rvVisiblePosition = ViewUtils.getRvVisiblePosition(recyclerView, null);
            DebugLogUtil.d(TAG, "updateUIFromResume rvVisiblePosition:" + rvVisiblePosition);
            // The four visible-position values from ViewUtils are passed on in order to the
            // adapter, which decides which visible item to play.
            adapter.notifyVisibleItemPositionChanged(recyclerView, rvVisiblePosition[0], rvVisiblePosition[1], rvVisiblePosition[2], rvVisiblePosition[3]);
        } else {
            // try again
            mMainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    autoPlayIfNeed(recyclerView, adapter, data);
                }
            }, 1000);
        }
    }
}
