/*
 * Builds and drives a row of news cards for a view pager, one card per channel, and passes page
 * lifecycle, back presses, permission results and statistics through to those cards. A refresh
 * runs on a worker pool. It fetches the channels for the host's position, queues entry preloads,
 * sorts the channels by their sort value, compares them with the current cards, and updates the
 * shared channel cache. It then posts to the main thread, which builds a new card list, swaps it
 * into mCards, updates or creates the adapter, shows the current card and destroys the old cards.
 * The inner adapter reads mCards directly, so it always follows the latest swap.
 */
package com.smart.jijia.android.LookWorldShortVideo.infostream.newspagercard.presenter;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.smart.jijia.android.LookWorldShortVideo.infostream.InfoStreamManager;
import com.smart.jijia.android.LookWorldShortVideo.infostream.R;
import com.smart.jijia.android.LookWorldShortVideo.infostream.SmartInfoPage;
import com.smart.jijia.android.LookWorldShortVideo.infostream.SmartInfoStream;
import com.smart.jijia.android.LookWorldShortVideo.infostream.baiducpu.CpuCardViewVideo;
import com.smart.jijia.android.LookWorldShortVideo.infostream.baiducpu.CpuManager;
import com.smart.jijia.android.LookWorldShortVideo.infostream.baiducpu.CpuNativeDataLoader;
import com.smart.jijia.android.LookWorldShortVideo.infostream.common.debug.DebugLogUtil;
import com.smart.jijia.android.LookWorldShortVideo.infostream.common.network.utils.NetWorkUtils;
import com.smart.jijia.android.LookWorldShortVideo.infostream.common.thread.Worker;
import com.smart.jijia.android.LookWorldShortVideo.infostream.common.thread.WorkerPool;
import com.smart.jijia.android.LookWorldShortVideo.infostream.common.util.CommonUtils;
import com.smart.jijia.android.LookWorldShortVideo.infostream.entity.ChannelBean;
import com.smart.jijia.android.LookWorldShortVideo.infostream.entity.MultiChannel;
import com.smart.jijia.android.LookWorldShortVideo.infostream.newscard.cache.AdViewCache;
import com.smart.jijia.android.LookWorldShortVideo.infostream.newscard.model.InfoStreamFromAPIImpl;
import com.smart.jijia.android.LookWorldShortVideo.infostream.newscard.presenter.DataSourcePortContext;
import com.smart.jijia.android.LookWorldShortVideo.infostream.newscard.view.AbsNewsCardView;
import com.smart.jijia.android.LookWorldShortVideo.infostream.newscard.view.BDNewsCardView;
import com.smart.jijia.android.LookWorldShortVideo.infostream.newscard.view.CpuNovelCardView;
import com.smart.jijia.android.LookWorldShortVideo.infostream.newscard.view.HotNewsCardView;
import com.smart.jijia.android.LookWorldShortVideo.infostream.newscard.view.LocalNewsCardView;
import com.smart.jijia.android.LookWorldShortVideo.infostream.newscard.view.NewsCardView;
import com.smart.jijia.android.LookWorldShortVideo.infostream.newscard.view.TTNewsCardView;
import com.smart.jijia.android.LookWorldShortVideo.infostream.newscard.view.TTNovelCardView;
import com.smart.jijia.android.LookWorldShortVideo.infostream.newspagercard.cache.InfoStreamChannelCache;
import com.smart.jijia.android.LookWorldShortVideo.infostream.stats.InfoStreamStatisticsPolicy;
import com.smart.jijia.android.LookWorldShortVideo.infostream.viewpagerindicator.IconPagerAdapter;
import com.smart.system.videoplayer.SmartAbsVideoView;
import com.xiaodutv.BDVSDK;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

/**
 * Keeps no channel list of its own: mCards, together with each card's MultiChannel, is the only
 * record of what the pager currently shows.
 */
public class NewsCardPagerPresenter {
    private static final String TAG = "InfoStream_NewsCardPagerPresenter";
    public static final String REFRESH_CHANNEL_FROM_CREATE_VIEW = "refresh_channel_from_create_view";
    public static final String REFRESH_CHANNEL_FROM_CLICK = "refresh_channel_from_click";
    public static final String REFRESH_CHANNEL_FROM_VER_CHANGE = "refresh_channel_from_ver_change";

    private Context mContext;
    private NewsCardPagerCallback mCallbackView;

    /**
     * Cards in pager order, where index equals page position. A refresh replaces the whole list
     * instead of editing it, and the adapter and every lifecycle fan-out read whichever list is
     * current.
     */
    private List<AbsNewsCardView> mCards = new ArrayList<>();
    /**
     * Bound to the main looper so that results from the refresh worker, and the preload loop, run
     * on the UI thread.
     */
    private Handler mViewHandler;
    private DataSourcePortContext mInfoStreamPortContext;
    private InfoStreamChannelCache mInfoStreamChannelCache;
    /**
     * Created on the first refresh request and reused by every later one.
     */
    private WorkerPool mWorkerPool;
    /**
     * Stored so that hot-word, local and native cards created by a later refresh start in the same
     * mode; setDarkMode also pushes it to the existing cards.
     */
    private boolean darkMode;
    /**
     * Passed to show() whenever the current card is made visible. onVisible sets it and
     * onInvisible clears it before they touch the cards.
     */
    private boolean mIsResumed = false;
    /**
     * Stays null until initAdapter runs. A refresh notifies it when it exists and creates it
     * otherwise.
     */
    private PagerAdapter mPagerAdapter;
    /**
     * Holds the result of the last initBDSdk call. If a refresh finds no BD channel, the value
     * from an earlier refresh remains and is still checked in handleBDVideo.
     */
    private boolean mIsBDSDKInit = false;
    private final SmartInfoPage mSmartInfoPage;

    /**
     * Recreated on each rebuild only when a CPU app sid is set and the CPU SDK is supported;
     * otherwise it keeps its previous value, possibly null. It is shared by the hot-word, local
     * and native cards.
     */
    @Nullable
    private CpuNativeDataLoader mCpuNativeDataLoader;

    /**
     * Only sets up collaborators. No channels or cards are loaded until onCardCreate or
     * onRequestRefreshChannel runs.
     */
    public NewsCardPagerPresenter(Context context
            , NewsCardPagerCallback callbackView
            , @NonNull SmartInfoPage smartInfoPage) {
        mContext = context;
        mCallbackView = callbackView;
        mViewHandler = new Handler(Looper.getMainLooper());
        mInfoStreamPortContext = new DataSourcePortContext(new InfoStreamFromAPIImpl());
        mInfoStreamChannelCache = InfoStreamChannelCache.getInstance();
        this.mSmartInfoPage = smartInfoPage;
    }

    /**
     * Runs each card's creation step without starting a data load; refreshChannelPager calls it
     * right after new cards are installed.
     */
    private void callAllCardsCreate() {
        for (AbsNewsCardView newsCardView : mCards) {
            newsCardView.onCardCreateNoLoad();
        }
    }

    private void callAllCardsPause() {
        for (AbsNewsCardView newsCardView : mCards) {
            newsCardView.pause();
        }
    }

    private void callAllCardsDestroy() {
        for (AbsNewsCardView newsCardView : mCards) {
            newsCardView.destroy();
        }
    }

    private void callAllCardsResume() {
        for (AbsNewsCardView newsCardView : mCards) {
            newsCardView.resume();
        }
    }

    /**
     * Looks up the pager's current page in mCards and shows that card with the given resumed flag.
     * Nothing happens if there are no cards or the lookup returns no card.
     */
    private void callCurrentCardVisible(boolean resumed) {
        if (mCards.isEmpty()) {
            return;
        }

        int currentPage = mCallbackView.getCurrentPage();
        AbsNewsCardView curCard = CommonUtils.getListIndex(mCards, currentPage);
        DebugLogUtil.d(TAG, "callCurrentCardVisible curCard:" + curCard);
        if (curCard != null) {
            curCard.show(resumed);
        }
    }

    /**
     * Unlike callCurrentCardVisible, this indexes mCards directly, so the current page must be a
     * valid index of mCards whenever cards exist.
     */
    private void callCurrentCardInvisible() {
        if (mCallbackView == null) {
            return;
        }
        if (!mCards.isEmpty() && mCallbackView.getCurrentPage() >= 0) {
            AbsNewsCardView curCard = mCards.get(mCallbackView.getCurrentPage());
            curCard.hide();
        }
    }

    /**
     * Has the same precondition as callCurrentCardInvisible: a non-negative current page must be
     * within mCards.
     */
    private void callCurrentCardStop() {
        if (mCallbackView == null) {
            return;
        }
        if (!mCards.isEmpty() && mCallbackView.getCurrentPage() >= 0) {
            AbsNewsCardView curCard = mCards.get(mCallbackView.getCurrentPage());
            curCard.stop();
        }
    }

    /**
     * Records a tab-switch event with the given type and also a refresh event with the fixed value
     * 6. Callers pass 1 for a drag and 2 for a tab click.
     */
    private void channelSwitchStatistics(MultiChannel channel, int type) {
        //1.29埋点统计
        InfoStreamStatisticsPolicy.channelInfoStreamTabSlideStatistics(mContext, "1.29.2",
                mCallbackView.getPositionId(), type, channel.getId());
        InfoStreamStatisticsPolicy.infosRefreshStatistics(mContext, "1.29.2",
                mCallbackView.getPositionId(), channel.getId(), 6);
    }

    /**
     * Reports whether a class with that name can be loaded, printing the stack trace when it
     * cannot.
     */
    private static boolean checkSdkExists(String clsName) {
        try {
            Class.forName(clsName);
            return true;
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Picks the card type by the first channel predicate that matches, in the order written. A
     * channel that matches none adds no card, so mCards can end up shorter than the channel list.
     * In that case isChannelsChanged sees a size mismatch and the next refresh rebuilds. Every
     * card blocks focus to its descendants.
     */
    private void createNewsCardView(List<AbsNewsCardView> absNewsCardViews, MultiChannel multiChannel) {
        if (multiChannel.isTTNewsContentChannel() || multiChannel.isTTSmallVideoChannel()) {
            AbsNewsCardView newsCardView = new TTNewsCardView(mContext, multiChannel, mSmartInfoPage);
            newsCardView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            absNewsCardViews.add(newsCardView);
        } else if (multiChannel.isBDChannel()) {
            DebugLogUtil.d(TAG, "create BDCardView --> ");
            AbsNewsCardView newsCardView = new BDNewsCardView(mContext, multiChannel, mSmartInfoPage);
            newsCardView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            absNewsCardViews.add(newsCardView);
        } else if (multiChannel.isHotWordChannel()) {
            DebugLogUtil.d(TAG, "create NewsCardView -->");
            // The hot-word card turns caching off and, further down, keeps its data on refresh
            // instead of clearing it.
            HotNewsCardView newsCardView = new HotNewsCardView(mContext, multiChannel, mSmartInfoPage, R.layout.smart_info_news_card_hot_word_merge);
            newsCardView.setSupportCache(false);
            newsCardView.setHotWordCardView(true);
            newsCardView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            newsCardView.setDarkMode(darkMode);
            newsCardView.setSideMargin(0);
            newsCardView.setNoTitle(true);
            newsCardView.setContainerType(2);
            absNewsCardViews.add(newsCardView);
            newsCardView.setAllowClearDataWhenRefresh(false);
            newsCardView.setCpuNativeDataLoader(mCpuNativeDataLoader);
        } else if (multiChannel.isLocalChannel()) {
            DebugLogUtil.d(TAG, "create NewsCardView -->");
            LocalNewsCardView newsCardView = new LocalNewsCardView(mContext, multiChannel, mSmartInfoPage, R.layout.smart_info_news_card_view_layout_merge);
            newsCardView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            newsCardView.setDarkMode(darkMode);
            newsCardView.setSideMargin(0);
            newsCardView.setNoTitle(true);
            newsCardView.setContainerType(2);
            absNewsCardViews.add(newsCardView);
            newsCardView.setCpuNativeDataLoader(mCpuNativeDataLoader);
        } else if (multiChannel.isNativeContent()) {
            DebugLogUtil.d(TAG, "create NewsCardView -->");
            NewsCardView newsCardView = new NewsCardView(mContext, multiChannel, mSmartInfoPage, R.layout.smart_info_news_card_view_layout_merge);
            newsCardView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            newsCardView.setDarkMode(darkMode);
            newsCardView.setSideMargin(0);
            newsCardView.setNoTitle(true);
            newsCardView.setContainerType(2);
            absNewsCardViews.add(newsCardView);
            newsCardView.setCpuNativeDataLoader(mCpuNativeDataLoader);
        } else if (multiChannel.isBdCpuVideoChannel()) {
            DebugLogUtil.d(TAG, "create BDCardView --> ");
            AbsNewsCardView newsCardView = new CpuCardViewVideo(mContext, multiChannel, mSmartInfoPage);
            newsCardView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            absNewsCardViews.add(newsCardView);
        } else if (multiChannel.isBdCpuNovelChannel()) {
            AbsNewsCardView newsCardView = new CpuNovelCardView(mContext, multiChannel, mSmartInfoPage);
            newsCardView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            absNewsCardViews.add(newsCardView);

        } else if (multiChannel.isTTNovelChannel()) {
            AbsNewsCardView newsCardView = new TTNovelCardView(mContext, multiChannel, mSmartInfoPage);
            newsCardView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            absNewsCardViews.add(newsCardView);
        }
    }

    /**
     * Scans in list order and returns the first card whose channel is the same. A card with a null
     * channel ends the scan with null even if a later card would match.
     */
    private NewsCardView findCardByChannel(List<NewsCardView> newsCardViews, MultiChannel multiChannel) {
        for (NewsCardView cardView : newsCardViews) {
            MultiChannel chl = cardView.getChannel();
            if (chl == null) {
                return null;
            }

            if (chl.isSameChannel(multiChannel)) {
                return cardView;
            }
        }

        return null;
    }

    /**
     * 处理所有频道数据
     **/
    private List<AbsNewsCardView> handleAllChannelData(List<MultiChannel> channelData, List<AbsNewsCardView> resultCache, List<AbsNewsCardView> absNewsCardViews) {
        //判断是否存在 bd频道
        handleBDVideo(channelData);

        // A fresh loader is built before any cards are created, so every native-style card in this
        // rebuild receives the same loader instance.
        String bdCpuSid=CpuManager.getInstance().getBdCpuAppSid();
        if (!TextUtils.isEmpty(bdCpuSid) && CpuManager.getInstance().isSupportCpuSdk()) {
            mCpuNativeDataLoader = new CpuNativeDataLoader(mContext, mCallbackView.getPositionId(), bdCpuSid);
        }

        for (MultiChannel multiChannel : channelData) {
            createNewsCardView(absNewsCardViews, multiChannel);
        }

        return absNewsCardViews;
    }

    /**
     * Initialises the BD SDK from the first BD channel's SDK settings only. It then removes every
     * BD channel from the list in place when the context is not an Activity, when initialisation
     * failed, or when the SDK does not report itself initialised. The list is the one the callback
     * has already received in onChannelInfoLoadComplete.
     */
    private void handleBDVideo(List<MultiChannel> channelData) {
        for (int i = 0, size = channelData.size(); i < size; i++) {
            MultiChannel channel = channelData.get(i);
            if (channel == null) continue;
            if (channel.isBDChannel() && mContext instanceof Activity) {
                mIsBDSDKInit = initBDSdk(((Activity) mContext).getApplication(), channel.getFirstChannel().getSDKBean());
                DebugLogUtil.d(TAG, "hasBDChannel: mIsBDSDKInit = ? " + mIsBDSDKInit);
                break;
            }
        }

        if (mContext instanceof Activity) {
            if (!mIsBDSDKInit || !BDVSDK.isSDKInited()) {
                DebugLogUtil.d(TAG, "init bdv state fail.");
                removeBDChannelData(channelData);
            }
        } else {
            DebugLogUtil.d(TAG, "can't support bd sdk.");
            removeBDChannelData(channelData);
        }
    }

    /**
     * Always builds a new adapter and gives it to the host when one is attached.
     */
    private void initAdapter() {
        NewsCardPagerAdapter adapter = new NewsCardPagerAdapter();
        mPagerAdapter = adapter;
        if (mCallbackView != null) {
            mCallbackView.setAdapter(adapter);
        }
    }

    /**
     * Returns false at once if this SDK's package appears in the disabled list. Otherwise it looks
     * up a public onCreate(Application, String, String, String) on the application's runtime class
     * and invokes it with a null receiver, so only a static method can succeed. Any exception,
     * such as a missing method or a failure inside the call, is logged and yields false.
     */
    public static boolean initBDSdk(Application application, ChannelBean.SDKBean sdkBean) {
        if (SmartInfoStream.getInstance().getDisableSdkList().contains("com.xiaodutv.libbdvsdk")) {
            DebugLogUtil.d(TAG, "BDSdk已禁用");
            return false;
        }

        try {
            Class clazz = application.getClass();
            Method onCreate = clazz.getMethod("onCreate", Application.class, String.class, String.class, String.class);

            DebugLogUtil.d(TAG, String.format("bd init -> appid= %s", sdkBean.getAppid()));
            onCreate.invoke(null, application, sdkBean.getAppid(), sdkBean.getAk(), sdkBean.getSk());
            return true;
        } catch (Exception e) {
            DebugLogUtil.d(TAG, "error:" + e.getMessage());
        }
        return false;
    }

    /**
     * Counts cards whose channel matches any incoming channel and reports no change only when the
     * sizes are equal and every card matched. Example: cards [A,B] against [A,C] gives a count of
     * 1, not 2, so it is changed. Order is ignored, so [A,B] against [B,A] is unchanged.
     * Duplicates can also match: cards [A,A] against [A,B] counts 2, so it is unchanged.
     */
    private boolean isChannelsChanged(List<MultiChannel> channelBeans) {
        if (channelBeans.size() != mCards.size()) {
            return true;
        }
        int matchedCount = 0;
        for (AbsNewsCardView cardView : mCards) {
            MultiChannel chl = cardView.getMultiChannel();
            if (chl == null) {
                return true;
            } else {
                for (MultiChannel multiChannel : channelBeans) {
                    if (chl.isSameChannel(multiChannel)) {
                        matchedCount++;
                        break;
                    }
                }
            }
        }
        if (matchedCount == channelBeans.size()) {
            return false;
        }
        return true;
    }

    /**
     * Hides the card at the given index when there is one.
     */
    private void pageHide(int selectedPosition) {
        AbsNewsCardView card = CommonUtils.getListIndex(mCards, selectedPosition);
        if (card != null) {
            card.hide();
        }
    }

    /**
     * Collects the distinct TT content ids from channels whose position id equals the host's, then
     * posts a single task to the main thread that preloads each id. For example, channels with ids
     * [5,7] and [7,9] produce preloads for 5, 7 and 9 in that order. When called from a refresh,
     * the collection runs on the worker thread.
     */
    private void postPreloadKsEntry(List<MultiChannel> channels) {
        if (CommonUtils.isEmpty(channels)) {
            return;
        }
        final List<Long> csjContentPosIds = new ArrayList<>();
        for (int i = 0; i < channels.size(); ++i) {
            MultiChannel multiChannel = channels.get(i);

            if (multiChannel.getPositionId() != null
                    && multiChannel.getPositionId().equals(mCallbackView.getPositionId())) {
                List<Long> contentIds = multiChannel.getTTContentIds();
                if (!CommonUtils.isEmpty(contentIds)) {
                    for (int k = 0; k < contentIds.size(); ++k) {
                        long rItem = contentIds.get(k);
                        if (!csjContentPosIds.contains(rItem)) {
                            csjContentPosIds.add(rItem);
                        }
                    }
                }
            }
        }
        if (csjContentPosIds.size() > 0) {
            mViewHandler.post(new Runnable() {
                @Override
                public void run() {
                    for (int j = 0; j < csjContentPosIds.size(); ++j) {
                        mSmartInfoPage.getEntryElementCache().preload(mContext, mCallbackView.getPositionId(),
                                csjContentPosIds.get(j));
                    }
                }
            });
        }
    }

    /**
     * Must run after mCards is replaced and the adapter updated, so that the create and show calls
     * reach the new cards.
     */
    private void refreshChannelPager() {
        callAllCardsCreate();
        callCurrentCardVisible(mIsResumed);
        mCallbackView.onChannelPagerRefreshed();
    }

    /**
     * Removes entries through the iterator, so the list must support removal.
     */
    private void removeBDChannelData(List<MultiChannel> channelData) {
        Iterator<MultiChannel> iterator = channelData.iterator();
        while (iterator.hasNext()) {
            MultiChannel channel = iterator.next();
            if (channel.isBDChannel()) {
                iterator.remove();
                DebugLogUtil.d(TAG, "removeChannelData channel = " + channel.getName());
            }
        }
    }

    /**
     * Sorts in place by ascending channel sort value. Collections.sort is stable, so cards with
     * equal sort values keep the order they were created in.
     */
    private List<AbsNewsCardView> sortCards(List<AbsNewsCardView> absNewsCardViews) {
        if (CommonUtils.getListSize(absNewsCardViews) > 1) {
            Collections.sort(absNewsCardViews, new Comparator<AbsNewsCardView>() {
                @Override
                public int compare(AbsNewsCardView o1, AbsNewsCardView o2) {
                    return o1.getMultiChannel().getSort() - o2.getMultiChannel().getSort();
                }
            });
        }

        return absNewsCardViews;
    }

    /**
     * Sorts the given list in place and returns the same list.
     */
    private List<MultiChannel> sortChannelBean(List<MultiChannel> channelBeans) {
        if (CommonUtils.getListSize(channelBeans) > 1) {
            Collections.sort(channelBeans, new Comparator<MultiChannel>() {
                @Override
                public int compare(MultiChannel o1, MultiChannel o2) {
                    return o1.getSort() - o2.getSort();
                }
            });
        }
        return channelBeans;
    }

    /**
     * The current card decides whether it consumed the back press; with no card at that page it
     * reports false.
     */
    public boolean onBackPressed(boolean system) {
        int currentPage = mCallbackView.getCurrentPage();
        AbsNewsCardView card = CommonUtils.getListIndex(mCards, currentPage);
        if (card != null) {
            return card.onBackPressed(system);
        } else {
            return false;
        }
    }

    /**
     * Starts the asynchronous refresh first and then attaches an adapter over the current mCards,
     * which can be empty; the refresh later notifies that adapter.
     */
    public void onCardCreate() {
        onRequestRefreshChannel(REFRESH_CHANNEL_FROM_CREATE_VIEW);
        initAdapter();
    }

    /**
     * Hides the current card before all cards are destroyed, and then releases the ad views held
     * in the shared ad cache.
     */
    public void onCardDestroy() {
        callCurrentCardInvisible();
        callAllCardsDestroy();
        AdViewCache.getInstance().releaseAllAdView();
    }

    /**
     * Asks every card to release its resources; mCards itself is left unchanged.
     */
    public void onDetachedFromWindow() {
        for (AbsNewsCardView absNewsCardView : mCards) {
            absNewsCardView.releaseCard();
        }
    }

    /**
     * Clears the resumed flag first, hides only the current card and then pauses all cards.
     */
    public void onInvisible() {
        mIsResumed = false;
        callCurrentCardInvisible();
        callAllCardsPause();
    }

    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions
            , @NonNull int[] grantResults) {
        for (AbsNewsCardView absNewsCardView : mCards) {
            absNewsCardView.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Only create-view and click requests show the refresh indicator; other sources refresh in the
     * background. Everything after that runs as one task on the worker pool, and all view updates
     * are posted back to the main thread.
     */
    public void onRequestRefreshChannel(final String fromWhere) {
        DebugLogUtil.d(TAG, "NewsCardPagerPresenter.onRequestRefreshChannel fromWhere: " + fromWhere);
        if (REFRESH_CHANNEL_FROM_CREATE_VIEW.equals(fromWhere)
                || REFRESH_CHANNEL_FROM_CLICK.equals(fromWhere)) {
            // show RefreshView
            mCallbackView.showRefreshView();
        }

        // The pool is created on first use and reused afterwards.
        if (mWorkerPool == null) {
            mWorkerPool = new WorkerPool(1);
        }
        mWorkerPool.execute(new Worker("REFRESH_CHANNELS") {
            @Override
            protected void runTask() {
                // When the channel response version is zero and there is no network, the task
                // shows the no-network view and stops before any fetch.
                if (InfoStreamManager.getInstance().getChannelResponse().getVer() == 0 &&
                        !NetWorkUtils.isNetworkAvailable(mContext)) {
                    mViewHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            mCallbackView.showNoNetView();
                        }
                    });
                    return;
                }

                // Runs on the worker thread. The raw list feeds the preload first and is then
                // sorted in place.
                List<MultiChannel> remoteChannels = mInfoStreamPortContext.getChannel(mContext, mCallbackView.getPositionId());
                postPreloadKsEntry(remoteChannels);
                final List<MultiChannel> v = sortChannelBean(remoteChannels);
                DebugLogUtil.d(TAG, "show available channels " + v);
                boolean need;
                // Fresh, non-empty, changed channels are written to the shared cache. An empty
                // result falls back to the cached channels and the comparison is redone against
                // them. A non-empty, unchanged result writes nothing.
                need = isChannelsChanged(v);
                if (!v.isEmpty() && need) {
                    mInfoStreamChannelCache.setCachedChannels(v);
                } else if (v.isEmpty()) {
                    v.addAll(mInfoStreamChannelCache.getCachedChannels());
                    need = isChannelsChanged(v);
                    DebugLogUtil.d(TAG, "get no channel from remote ,try get it from cache " + v);
                }

                // Copied into a final local so the posted runnable can read the decision.
                final boolean finalIsNeedRefreshChannel = need;

                mViewHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Any non-empty list is reported to the host, but cards are rebuilt only
                        // when a change was detected.
                        if (!v.isEmpty()) {
                            mCallbackView.onChannelInfoLoadComplete(v);
                            if (finalIsNeedRefreshChannel) {
                                DebugLogUtil.d(TAG, "update pager!");
                                // Keeps a reference to the old cards so they can be destroyed
                                // after the new ones are installed.
                                final List<AbsNewsCardView> absNewsCardViews = mCards;

                                // Builds entirely new cards into a new list; nothing from the old
                                // list is reused.
                                List<AbsNewsCardView> handleAllChannelData = handleAllChannelData(v, absNewsCardViews, new ArrayList<AbsNewsCardView>());
                                mCards = sortCards(handleAllChannelData);

                                // After mCards is swapped, the adapter's getItemPosition returns
                                // POSITION_NONE for the old cards, so notifying it drops them from
                                // the pager.
                                if (mPagerAdapter != null) {
                                    mPagerAdapter.notifyDataSetChanged();
                                } else {
                                    initAdapter();
                                }
                                // The old cards are destroyed only after the pager has switched to
                                // the new list and the current card has been shown.
                                refreshChannelPager();
                                for (AbsNewsCardView view : absNewsCardViews) {
                                    view.destroy();
                                }
                            }
                        } else {
                            // With no channels even from the cache, the network state decides
                            // between the empty view and the no-network view.
                            if (NetWorkUtils.isNetworkAvailable(mContext)) {
                                mCallbackView.showEmptyView();
                            } else {
                                mCallbackView.showNoNetView();
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * Shows the card at the pager's current page, hides the card at the given position, and then
     * releases every video player through the shared video view.
     */
    public void onSelectedPageChanged(int selectedPosition) {
        int position1 = selectedPosition;
        callCurrentCardVisible(mIsResumed);
        pageHide(position1);
        SmartAbsVideoView.releaseAllVideos();
    }

    /**
     * Only the current card is stopped; the other cards are left as they are.
     */
    public void onStop() {
        callCurrentCardStop();
    }

    /**
     * Sends the tab-switch statistics for the card at that position with type 2.
     */
    public void onTabClickStatistics(int selectedPosition) {
        int position1 = selectedPosition;
        AbsNewsCardView card = CommonUtils.getListIndex(mCards, position1);
        if (card != null) {
            channelSwitchStatistics(card.getMultiChannel(), 2);
        }
    }

    /**
     * Records only the tab-switch event, with type 3, and not the refresh event that
     * channelSwitchStatistics also sends.
     */
    public void onUserDefaultEnterStatistics(int selectedPosition) {
        int position1 = selectedPosition;
        AbsNewsCardView card = CommonUtils.getListIndex(mCards, position1);
        if (card != null) {
            MultiChannel multiChannel = card.getMultiChannel();
            InfoStreamStatisticsPolicy.channelInfoStreamTabSlideStatistics(mContext, "1.29.2", mCallbackView.getPositionId(), 3, multiChannel.getId());
        }
    }

    /**
     * Only the target position is used; it is sent with type 1.
     */
    public void onUserDragStatistics(long eventTime, int fromPosition, int toPosition) {
        AbsNewsCardView card = CommonUtils.getListIndex(mCards, toPosition);
        if (card != null) {
            channelSwitchStatistics(card.getMultiChannel(), 1);
        }
    }

    /**
     * Sets the resumed flag before resuming all cards, so the current card is shown with resumed
     * set to true.
     */
    public void onVisible() {
        mIsResumed = true;
        callAllCardsResume();
        callCurrentCardVisible(mIsResumed);
    }

    /**
     * Updates the stored mode and every existing card immediately.
     */
    public void setDarkMode(boolean darkMode) {
        this.darkMode = darkMode;
        for (int i = 0; i < mCards.size(); i++) {
            mCards.get(i).setDarkMode(darkMode);
        }
    }

    /**
     * Backed directly by the outer mCards, so the count and the pages follow each refresh once
     * notifyDataSetChanged is called.
     */
    public class NewsCardPagerAdapter extends PagerAdapter implements IconPagerAdapter {

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Pages are the card views themselves, so removing the object removes the page.
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return mCards.size();
        }

        /**
         * A card no longer in mCards (its channel dropped or rebuilt) is a page to remove, so
         * notifyDataSetChanged replaces it with the card now at that position.
         */
        @Override
        public int getItemPosition(@NonNull Object object) {
            int index = mCards.indexOf(object);
            return index >= 0 ? index : POSITION_NONE;
        }

        @Override
        public int getIconResId(int index) {
            AbsNewsCardView card = CommonUtils.getListIndex(mCards, index);
            if (card != null) {
                MultiChannel multiChannel = card.getMultiChannel();
                if (multiChannel != null) {
                    if (multiChannel.isTTNovelChannel()) {
                        return R.drawable.smart_info_ic_tab_tomatonovel;
                    } else if (multiChannel.isBdCpuNovelChannel()) {
                        return R.drawable.smart_info_ic_tab_baidunovel;
                    }
                }
            }
            return 0;
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            // Indexes mCards directly, so the position must be in range; the null checks handle
            // only null entries and channels.
            AbsNewsCardView absNewsCardView = mCards.get(position);
            if (absNewsCardView == null) {
                return "";
            }
            MultiChannel multiChannel = absNewsCardView.getMultiChannel();
            if (multiChannel == null) {
                return "";
            }
            return multiChannel.getPageTitle();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The card view is added as the page and also returned as the page key, which is why
            // isViewFromObject can compare by identity.
            container.addView(mCards.get(position));
            return mCards.get(position);
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // Holds because instantiateItem returns the same view object it added.
            return view == object;
        }
    }
}
