/*
 * Turns a list of news card items into RecyclerView rows, choosing a layout and view holder from
 * each item's display type and sending exposure statistics each time a valid item is bound. Every
 * bound holder is recorded in a map keyed by its item and dropped again when it is recycled. The
 * finder methods search that map for the video holder that has focus, is playing, or is showing
 * the click hint. notifyScrolled cancels the queued autoplay and hint tasks, and
 * notifyVisibleItemPositionChanged queues them again from the new visible range, after 500 ms for
 * autoplay and 3 s for the hint. Item removal is put off until the RecyclerView is not computing a
 * layout.
 */
package com.smart.jijia.android.LookWorldShortVideo.infostream.newscard.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.smart.jijia.android.LookWorldShortVideo.infostream.InfoStreamManager;
import com.smart.jijia.android.LookWorldShortVideo.infostream.R;
import com.smart.jijia.android.LookWorldShortVideo.infostream.SmartInfoPage;
import com.smart.jijia.android.LookWorldShortVideo.infostream.SmartInfoStream;
import com.smart.jijia.android.LookWorldShortVideo.infostream.baiducpu.CpuHotWordViewHolder;
import com.smart.jijia.android.LookWorldShortVideo.infostream.baiducpu.CpuOneImageViewHolder;
import com.smart.jijia.android.LookWorldShortVideo.infostream.baiducpu.CpuThreeImagesViewHolder;
import com.smart.jijia.android.LookWorldShortVideo.infostream.baiducpu.CpuVideoViewHolder;
import com.smart.jijia.android.LookWorldShortVideo.infostream.common.data.DataCache;
import com.smart.jijia.android.LookWorldShortVideo.infostream.common.debug.DebugLogUtil;
import com.smart.jijia.android.LookWorldShortVideo.infostream.common.event.NetworkChangeManager;
import com.smart.jijia.android.LookWorldShortVideo.infostream.common.thread.WorkerPool;
import com.smart.jijia.android.LookWorldShortVideo.infostream.common.util.CommonUtils;
import com.smart.jijia.android.LookWorldShortVideo.infostream.common.util.DeviceUtils;
import com.smart.jijia.android.LookWorldShortVideo.infostream.entity.InfoStreamNewsBean;
import com.smart.jijia.android.LookWorldShortVideo.infostream.entity.MultiChannel;
import com.smart.jijia.android.LookWorldShortVideo.infostream.entity.NewsCardItem;
import com.smart.jijia.android.LookWorldShortVideo.infostream.listimageloader.BitmapDisplayManager;
import com.smart.jijia.android.LookWorldShortVideo.infostream.macroreplace.MacroReplaceBean;
import com.smart.jijia.android.LookWorldShortVideo.infostream.newscard.ClickableTipsUtils;
import com.smart.jijia.android.LookWorldShortVideo.infostream.newscard.FnRunnable;
import com.smart.jijia.android.LookWorldShortVideo.infostream.newscard.item.CardsItemAdPlaceHolder;
import com.smart.jijia.android.LookWorldShortVideo.infostream.newscard.item.CardsItemBaseViewHolder;
import com.smart.jijia.android.LookWorldShortVideo.infostream.newscard.item.CardsItemEntryPlaceHolder;
import com.smart.jijia.android.LookWorldShortVideo.infostream.newscard.item.CardsItemLeftTextRightImageHolder;
import com.smart.jijia.android.LookWorldShortVideo.infostream.newscard.item.CardsItemOnlyImageHolder;
import com.smart.jijia.android.LookWorldShortVideo.infostream.newscard.item.CardsItemPureTextViewHolder;
import com.smart.jijia.android.LookWorldShortVideo.infostream.newscard.item.CardsItemTitleBigImageADHolder;
import com.smart.jijia.android.LookWorldShortVideo.infostream.newscard.item.CardsItemTitleBigImageHolder;
import com.smart.jijia.android.LookWorldShortVideo.infostream.newscard.item.CardsItemTitleThreeImageHolder;
import com.smart.jijia.android.LookWorldShortVideo.infostream.newscard.item.CardsItemTitleTwoImageHolder;
import com.smart.jijia.android.LookWorldShortVideo.infostream.newscard.item.CardsItemTopicHolder;
import com.smart.jijia.android.LookWorldShortVideo.infostream.newscard.item.CardsItemVideoHolder;
import com.smart.jijia.android.LookWorldShortVideo.infostream.newscard.item.FootViewHolder;
import com.smart.jijia.android.LookWorldShortVideo.infostream.newscard.item.IVideoViewHolder;
import com.smart.jijia.android.LookWorldShortVideo.infostream.newscard.presenter.MonitorReportManager;
import com.smart.jijia.android.LookWorldShortVideo.infostream.newscard.presenter.NewsCardViewCallback;
import com.smart.jijia.android.LookWorldShortVideo.infostream.stats.InfoStreamStatisticsPolicy;
import com.smart.system.videoplayer.SmartAbsVideoView;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class RecyclerViewAdapter extends RecyclerViewBaseAdapter {

    private static final String TAG = "RecyclerViewAdapter";
    protected SmartInfoPage mSmartInfoPage;
    //已提示过网络未连接的频道
    private static final HashMap<String, Boolean> AUTO_PLAY_NET_DISCONNECTED_TIPS = new HashMap<>();
    private WorkerPool mWorkerPool;
    private MultiChannel mMultiChannel;
    private boolean mDarkMode;
    private LayoutInflater mLayoutInflater;
    private BitmapDisplayManager mBitmapDisplayManager;
    /**
     * Supplies the resumed and foreground state that onBindViewHolder reports as the visibility
     * flag of each exposure event.
     */
    private @NonNull
    final NewsCardViewCallback mAbsCardView;

    /**
     * The data list is handed to the base adapter and read from there as mData. The image manager
     * is built once here and shared by every holder this adapter creates, so releaseCardItemImage
     * frees images for all rows together.
     */
    public RecyclerViewAdapter(final Context context, List<NewsCardItem> mData, MultiChannel multiChannel, boolean darkModel, SmartInfoPage fragment, @NonNull final NewsCardViewCallback absCardView) {
        super(context, mData, darkModel);
        this.mDarkMode = darkModel;
        this.mLayoutInflater = LayoutInflater.from(context);
        this.mMultiChannel = multiChannel;
        this.mSmartInfoPage = fragment;

        this.mAbsCardView = absCardView;
        this.mBitmapDisplayManager = new BitmapDisplayManager(context,
                DataCache.getCachePath() + "/smartInfo/imageCache", 1 / 16f, true);
        this.mWorkerPool = new WorkerPool(1);
    }

    @NonNull
    public NewsCardViewCallback getAbsCardView() {
        return mAbsCardView;
    }

    @Override
    @NonNull
    public CardsItemBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        CardsItemBaseViewHolder viewHolder = null;
        View view;
        switch (viewType) {
            case 2:
                view = mLayoutInflater.inflate(R.layout.smart_info_card_item_title_bigimage, parent, false);
                viewHolder = new CardsItemTitleBigImageHolder(mContext, view, mBitmapDisplayManager, mDarkMode, mSmartInfoPage);
                break;
            // getItemViewType only yields -10 by rewriting an item whose flag is 1 and whose
            // display is 2, so those items get the ad variant of the big image layout.
            case -10:
                view = mLayoutInflater.inflate(R.layout.smart_info_card_item_title_bigimage_ad, parent, false);
                viewHolder = new CardsItemTitleBigImageADHolder(mContext, view, mBitmapDisplayManager, mDarkMode, mSmartInfoPage);
                break;
            case 3:
                view = mLayoutInflater.inflate(R.layout.smart_info_cards_item_title_twoimage, parent, false);
                viewHolder = new CardsItemTitleTwoImageHolder(mContext, view, mBitmapDisplayManager, mDarkMode, mSmartInfoPage);
                break;
            case 4:
                view = mLayoutInflater.inflate(R.layout.smart_info_cards_item_title_threeimage, parent, false);
                viewHolder = new CardsItemTitleThreeImageHolder(mContext, view, mBitmapDisplayManager, mDarkMode, mSmartInfoPage);
                break;
            case 5:
                view = mLayoutInflater.inflate(R.layout.smart_info_cards_item_only_image, parent, false);
                viewHolder = new CardsItemOnlyImageHolder(mContext, view, mBitmapDisplayManager, mDarkMode, mSmartInfoPage);
                break;
            case 6:
                view = mLayoutInflater.inflate(R.layout.smart_info_cards_item_lefttext_rightimage, parent, false);
                viewHolder = new CardsItemLeftTextRightImageHolder(mContext, view, mBitmapDisplayManager, mDarkMode, mSmartInfoPage);
                break;
            case 9:
                // Widget params choose between two video layouts: style 1 takes the alternate
                // layout, and any other value takes the default.
                if (mSmartInfoPage.getSmartInfoWidgetParams().getVItemStyle() == 1) {
                    view = mLayoutInflater.inflate(com.smart.jijia.android.LookWorldShortVideo.infostream.R.layout.smart_info_cards_item_video1, parent, false);
                } else {
                    view = mLayoutInflater.inflate(R.layout.smart_info_cards_item_video, parent, false);
                }
                viewHolder = new CardsItemVideoHolder(mContext, view, mBitmapDisplayManager, mDarkMode, mSmartInfoPage);
                break;
            case 1001:
                view = mLayoutInflater.inflate(R.layout.smart_info_cpu_item_onepic, parent, false);
                viewHolder = new CpuOneImageViewHolder(mContext, view, mBitmapDisplayManager, mDarkMode, mSmartInfoPage);
                break;
            case 1002:
                view = mLayoutInflater.inflate(R.layout.smart_info_cpu_item_threepics, parent, false);
                viewHolder = new CpuThreeImagesViewHolder(mContext, view, mBitmapDisplayManager, mDarkMode, mSmartInfoPage);
                break;
            case 1003:
                if (mSmartInfoPage.getSmartInfoWidgetParams().getVItemStyle() == 1) {
                    view = mLayoutInflater.inflate(R.layout.smart_info_cpu_item_video1, parent, false);
                } else {
                    view = mLayoutInflater.inflate(R.layout.smart_info_cpu_item_video, parent, false);
                }
                viewHolder = new CpuVideoViewHolder(mContext, view, mBitmapDisplayManager, mDarkMode, mSmartInfoPage);
                break;
            case 1004:
                view = mLayoutInflater.inflate(R.layout.smart_info_cpu_hot_item, parent, false);
                viewHolder = new CpuHotWordViewHolder(mContext, view, mBitmapDisplayManager, mDarkMode, mSmartInfoPage);
                break;
            // 14 is the type getItemViewType gives every item whose data type is not 13. The
            // holder is also kept in the base class field mFootViewHolder, so later footer holders
            // replace the stored one.
            case 14:
                view = LayoutInflater.from(mContext).inflate(R.layout.smart_info_item_foot, parent, false);
                FootViewHolder footViewHolder = new FootViewHolder(mContext, view, mBitmapDisplayManager, mDarkMode, mSmartInfoPage);
                viewHolder = footViewHolder;
                mFootViewHolder = footViewHolder;
                break;
            case -23:
                view = mLayoutInflater.inflate(R.layout.smart_info_rv_item_topic, parent, false);
                viewHolder = new CardsItemTopicHolder(mContext, view, mBitmapDisplayManager, mDarkMode, mSmartInfoPage);
                break;
            case -21:
                // Ad slots get the layout without side padding when the widget params turn padding
                // off.
                if (!mSmartInfoPage.getSmartInfoWidgetParams().supportAdPadding()) {//不支持广告左右间距
                    view = mLayoutInflater.inflate(R.layout.smart_info_card_item_adplace_nopadding, parent, false);
                } else {
                    view = mLayoutInflater.inflate(R.layout.smart_info_card_item_adplace, parent, false);
                }

                viewHolder = new CardsItemAdPlaceHolder(mContext, view, mBitmapDisplayManager, mDarkMode, mSmartInfoPage);
                break;
            case -22:
                view = mLayoutInflater.inflate(R.layout.smart_info_entry_place, parent, false);
                viewHolder = new CardsItemEntryPlaceHolder(mContext, view, mBitmapDisplayManager, mDarkMode, mSmartInfoPage);
                break;
            case 1:
                view = mLayoutInflater.inflate(R.layout.smart_info_cards_item_puretext, parent, false);
                viewHolder = new CardsItemPureTextViewHolder(mContext, view, mBitmapDisplayManager, mDarkMode, mSmartInfoPage);
                break;
        }

        // Every created holder gets the channel, a back reference to this adapter and the widget
        // text sizes before it is bound.
        if (viewHolder != null) {
            viewHolder.setInfoStreamChannelBean(mMultiChannel);
            viewHolder.setAdapter(this);
            viewHolder.setViewTextSize(mSmartInfoPage.getSmartInfoWidgetParams());
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull CardsItemBaseViewHolder holder, int position) {
        NewsCardItem newsCardItem = mData.get(position);
        DebugLogUtil.d(TAG, "onBindViewHolder position:" + position + ", viewHolder:" + holder + ", newsCardItem:" + newsCardItem);

        bindDataToVH(newsCardItem, holder);

        holder.setPosition(position);
        holder.setRvOnItemClickListener(mOnItemClickListener);
        holder.setRvOnItemTouchListener(mOnItemTouchListener);
        holder.setNewsBean(newsCardItem, position);

        if (newsCardItem instanceof InfoStreamNewsBean) {
            InfoStreamNewsBean infoStreamNewsBean = (InfoStreamNewsBean) newsCardItem;
            // Ads are reported with exposure type 1 and all other items with 2.
            final int exposureType = infoStreamNewsBean.isAd() ? 1 : 2;
            //数据有效
            if (!infoStreamNewsBean.isInvalid()) {
                // The visibility flag is true only when the callback reports both resumed and
                // foreground. Rows bound while the page is hidden are still reported, but flagged
                // as not visible.
                boolean mIsVisibleFragment = mAbsCardView.isResume() && mAbsCardView.isForeground();
                InfoStreamStatisticsPolicy.infosCardItemExposureStatistics(mContext, mMultiChannel,
                        "1.29.2",
                        mMultiChannel.getPositionId(), mMultiChannel.getId(),
                        infoStreamNewsBean.getAccessCp(), infoStreamNewsBean.getCpKey(),
                        infoStreamNewsBean.getCpSrc(), exposureType,
                        "", String.valueOf(infoStreamNewsBean.getDisplay()),
                        mIsVisibleFragment,
                        infoStreamNewsBean.getUseScene());
            } else {
                DebugLogUtil.d("InfoStreamStatisticsPolicy", "data invalid: " + infoStreamNewsBean);
            }

            // Third-party exposure monitoring runs only for items that have not yet reported and
            // have a non-empty monitor list, so the monitor URLs are hit at most once per item
            // while the bean keeps that state.
            if (!infoStreamNewsBean.hasReportExposure() && !CommonUtils.isEmpty(infoStreamNewsBean.getExposureMonitorList())) {
                MacroReplaceBean bean = getMacroReplaceBean(position);
                MonitorReportManager.getInstance().reportExposure(infoStreamNewsBean, bean);
            }
        }
    }

    /**
     * Builds the macro values sent with an exposure report. Width is the screen width and height
     * is the width times a fixed factor, cut to an int: a 1080 px screen gives 1080 * 0.557047 =
     * 601.6, so "601". All touch coordinates are Float.toString(0), which is "0.0", because no
     * touch has happened when a row is exposed.
     */
    private MacroReplaceBean getMacroReplaceBean(int position) {
        MacroReplaceBean bean = new MacroReplaceBean();
        int screenWidth = DeviceUtils.getScreenWidth(mContext);

        final String zeroStr = Float.toString(0);
        String width;
        String height;
        width = String.valueOf(screenWidth);
        height = String.valueOf((int) (screenWidth * 0.557047F));
        String down = zeroStr;
        String up = zeroStr;
        String downARound = zeroStr;
        String upARound = zeroStr;


        bean.setRqWidth(width);
        bean.setRqHeight(height);
        bean.setWidth(width);
        bean.setHeight(height);

        bean.setDnX(down);
        bean.setDnY(down);
        bean.setUpX(up);
        bean.setUpY(up);

        bean.setDnAX(downARound);
        bean.setDnAY(downARound);
        bean.setUpAX(upARound);
        bean.setUpAY(upARound);

        // 曝光
        bean.setReferPage("list");
        bean.setPosition(String.valueOf(position));
        return bean;
    }

    /**
     * Forwards the attach to the holder after RecyclerView's own handling.
     */
    @Override
    public void onViewAttachedToWindow(@NonNull CardsItemBaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        holder.onViewAttachedToWindow();
    }

    /**
     * Forwards the detach to the holder. The holder stays in mAttachedHolders until it is
     * recycled, so detached but unrecycled holders can still be found by the finder methods.
     */
    @Override
    public void onViewDetachedFromWindow(@NonNull CardsItemBaseViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        holder.onViewDetachedFromWindow();
    }

    @Override
    public void onViewRecycled(@NonNull CardsItemBaseViewHolder holder) {
        super.onViewRecycled(holder);
        // The holder cleans up first, and then its map entries are removed so the finder methods
        // no longer return a holder that RecyclerView may bind to another item.
        holder.onViewRecycled();
        unBindDataToVH(holder);
    }

    @Override
    public int getItemViewType(int position) {
        NewsCardItem newsCardItem = mData.get(position);
        if (newsCardItem.getDataType() == 13) {
            InfoStreamNewsBean infoStreamNewsBean = (InfoStreamNewsBean) newsCardItem;
            if (infoStreamNewsBean.getFlag() == 1
                    && infoStreamNewsBean.getDisplay() == 2) {
                // This writes to the bean itself, so the item keeps -10 afterwards, and the
                // display value reported in exposure statistics is -10 as well.
                infoStreamNewsBean.setDisplay(-10);
            }
            int type = infoStreamNewsBean.getDisplay();
            return type;
        } else {
            return 14;
        }
    }

    @Override
    protected void handleRvTouchDown() {
        super.handleRvTouchDown();
        if (mRecyclerView != null) {
            mRecyclerView.removeCallbacks(mRunnableClickableTips);
        }
    }

    /**
     * Runs two independent passes over the new visible range: autoplay control when global, config
     * and channel settings all allow it, and the click hint when hints are supported, the channel
     * is a direct-play channel without autoplay, and the alive-days check passes.
     */
    public void notifyVisibleItemPositionChanged(RecyclerView recyclerView, int curFirstVisiblePosition, int curLastVisiblePosition, int curFirstCompletelyVisiblePosition, int curLastCompletelyVisiblePosition) {
        DebugLogUtil.d(TAG, "第一个显示:%d, 第一个完全显示:%d, 最后一个完全显示:%d, 最后一个显示:%d, mAttachedHolders.size:%d", curFirstVisiblePosition, curFirstCompletelyVisiblePosition, curLastCompletelyVisiblePosition, curLastVisiblePosition, mAttachedHolders.size());

        boolean isAutoPlayVideo = false;
        IVideoViewHolder firstCompletelyVisibleVideoVh = null;
        if (SmartInfoStream.isGlobalAutoPlay()
                && InfoStreamManager.getInstance().getConfigResponse().getData().isAutoPlayEnable()
                && mMultiChannel.isDirPlayChannel() && mMultiChannel.isAutoPlayVideo()) {

            isAutoPlayVideo = true;
            //判断网络情况
            boolean hasNet = NetworkChangeManager.getInstance().isNetworkAvailable(mContext);

            // Picks the video that should autoplay: the first completely visible, non-hidden video
            // holder, and only if it can play directly.
            firstCompletelyVisibleVideoVh = findFirstCompletelyVisibleVideoViewHolder(curFirstCompletelyVisiblePosition, curLastCompletelyVisiblePosition);

            IVideoViewHolder smartVideoViewFoucsVideoVh = findHasSmartVideoViewFocusVideoViewHolder();
            // A different holder that still has video focus is handled here. If its position is
            // outside the visible range, for example position 3 with visible range 5..9, its video
            // is released and its bottom ad removed. If it is still on screen and another video is
            // ready to play, only its video is released.
            if (smartVideoViewFoucsVideoVh != null && firstCompletelyVisibleVideoVh != smartVideoViewFoucsVideoVh) {
                boolean b1 = smartVideoViewFoucsVideoVh.getPosition() < curFirstVisiblePosition;
                boolean b2 = smartVideoViewFoucsVideoVh.getPosition() > curLastVisiblePosition;
                if (b1 || b2) {//大于最后一个可见的 ，或者小于第一个可见的。
                    // 即已完全移除屏幕外
                    smartVideoViewFoucsVideoVh.releaseVideoIfPlaying();
                    smartVideoViewFoucsVideoVh.removeBottomAd(false, false);
                } else if (firstCompletelyVisibleVideoVh != null) {
                    // 还在屏幕上 且没有移除屏幕，只重置视频
                    smartVideoViewFoucsVideoVh.releaseVideoIfPlaying();
                }
            }

            DebugLogUtil.d(TAG, "notifyVisibleItemPositionChanged 首个视频 firstCompletelyVisibleVideoVh:" + firstCompletelyVisibleVideoVh);
            if (firstCompletelyVisibleVideoVh != null) {
                if (!hasNet) {
                    // With no network the toast is shown once per channel, and the method returns
                    // at once, so the click hint pass below is skipped for this call.
                    if (!AUTO_PLAY_NET_DISCONNECTED_TIPS.containsKey(mMultiChannel.getId())) {
                        SmartAbsVideoView.showToast(mContext, "网络未连接\n请检查网络设置");
                        AUTO_PLAY_NET_DISCONNECTED_TIPS.put(mMultiChannel.getId(), true);
                    }
                    return;
                } else {
                    //先移除旧任务，再延迟自动播放
                    recyclerView.removeCallbacks(mPendingAutoPlayRunnable);
                    recyclerView.postDelayed(mPendingAutoPlayRunnable.setArg(firstCompletelyVisibleVideoVh), 500);
                }
            }//-- firstCompletelyVisibleVideoVh != null
        }//--AutoPlayVideo

        if (SmartInfoStream.getSupportClickableTips() && !SmartInfoStream.isAppMarketAuditMode()
                && mMultiChannel.isDirPlayChannel() && !mMultiChannel.isAutoPlayVideo()
                && ClickableTipsUtils.getInstance().checkAliveDaysCase()) {
            // The autoplay pass already looked up the candidate video. Otherwise it is looked up
            // here with the same rule.
            if (!isAutoPlayVideo) {
                firstCompletelyVisibleVideoVh = findFirstCompletelyVisibleVideoViewHolder(curFirstCompletelyVisiblePosition, curLastCompletelyVisiblePosition);
            }
            //移除点击引导展示内容。
            IVideoViewHolder playingVideoViewHolder = findPlayingVideoViewHolder();
            IVideoViewHolder clickableTipsShowingViewHolder = findClickableTipsShowingViewHolder();
            DebugLogUtil.d(TAG, "notifyVisibleItemPositionChanged [ClickableTips] 首个完全显示视频:" + firstCompletelyVisibleVideoVh + ", 正在显示点击引导:" + clickableTipsShowingViewHolder+ ", 正在播放...:" + playingVideoViewHolder);
            // The hint is hidden once its holder is above the first completely visible position or
            // below the last visible one. For example, with first completely visible 4 and last
            // visible 8, a hint at position 3 is hidden even if that row is partly on screen.
            if (clickableTipsShowingViewHolder != null) {
                boolean b1 = clickableTipsShowingViewHolder.getPosition() < curFirstCompletelyVisiblePosition;
                boolean b2 = clickableTipsShowingViewHolder.getPosition() > curLastVisiblePosition;
                DebugLogUtil.d(TAG, "notifyVisibleItemPositionChanged [ClickableTips] lessThanFirst:" +b1  + ", greaterThanLast:" +b2);
                if (b1 || b2) {//小于完全可见的第一个 或者大于最后一个可见的
                    // 即已完全移除屏幕外
                    clickableTipsShowingViewHolder.hideClickableTips();
                }
            }
            // The hint is queued only when no holder is playing video, so it never covers playback
            // that is already running.
            if (playingVideoViewHolder == null && firstCompletelyVisibleVideoVh != null) {
                // 没有正在播放的视频
                // 延迟三秒显示
                postRunnableClickableTips(recyclerView, firstCompletelyVisibleVideoVh);
            }
        }//--
    }

    /**
     * Called for each scroll step. It cancels both queued tasks, and they are posted again only by
     * the next notifyVisibleItemPositionChanged. The scroll amounts are not used.
     */
    public void notifyScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        //如果正在手动滑动, 则移除自播放任务。
        recyclerView.removeCallbacks(mPendingAutoPlayRunnable);
        //开始滑动,则移掉提示。
        recyclerView.removeCallbacks(mRunnableClickableTips);
    }

    /**
     * 存放显示过的viewholder
     */
    private HashMap<NewsCardItem, CardsItemBaseViewHolder> mAttachedHolders = new HashMap<>();

    /**
     * Adding an item that is already a key points it at the newly bound holder.
     */
    private void bindDataToVH(NewsCardItem newsCardItem, CardsItemBaseViewHolder viewHolder) {
        mAttachedHolders.put(newsCardItem, viewHolder);
    }

    /**
     * Goes through every entry and removes each one whose holder is this exact instance. Matching
     * by identity also clears the case where one holder was stored under more than one item. The
     * iterator's remove is used so the map can change during the loop.
     */
    private void unBindDataToVH(CardsItemBaseViewHolder holder) {
        for (Iterator<Map.Entry<NewsCardItem, CardsItemBaseViewHolder>> iterator = mAttachedHolders.entrySet().iterator(); iterator.hasNext(); ) {
            Map.Entry<NewsCardItem, CardsItemBaseViewHolder> next = iterator.next();
            if (holder == next.getValue()) {
                iterator.remove();
            }
        }
    }

    @Nullable
    private IVideoViewHolder findFirstCompletelyVisibleVideoViewHolder(int firstCompletelyVisibleP, int lastCompletelyVisibleP) {
        for (int position = firstCompletelyVisibleP; position <= lastCompletelyVisibleP; position++) {
            NewsCardItem newsCardItem = CommonUtils.getListIndex(mData, position);
            if (newsCardItem != null) {
                CardsItemBaseViewHolder viewHolder = mAttachedHolders.get(newsCardItem);
                if (viewHolder != null
                        && !viewHolder.isHidden()
                        && (viewHolder instanceof IVideoViewHolder)) {
                    //能播放的才行。
                    IVideoViewHolder videoViewHolder = (IVideoViewHolder) viewHolder;
                    if (videoViewHolder.canPlayDirectly()) {
                        return videoViewHolder;
                    }
                    break;
                }
            }
        }

        return null;
    }

    @Nullable
    private IVideoViewHolder findHasSmartVideoViewFocusVideoViewHolder() {
        for (Map.Entry<NewsCardItem, CardsItemBaseViewHolder> next : mAttachedHolders.entrySet()) {
            CardsItemBaseViewHolder value = next.getValue();
            if (value != null
                    && (value instanceof IVideoViewHolder)) {
                IVideoViewHolder videoViewHolder = (IVideoViewHolder) value;
                if (videoViewHolder.hasSmartVideoViewFocus()) {
                    return videoViewHolder;
                }
            }
        }

        return null;
    }

    @Nullable
    private IVideoViewHolder findClickableTipsShowingViewHolder() {
        for (Map.Entry<NewsCardItem, CardsItemBaseViewHolder> next : mAttachedHolders.entrySet()) {
            CardsItemBaseViewHolder value = next.getValue();
            if (value != null
                    && (value instanceof IVideoViewHolder)) {
                IVideoViewHolder videoViewHolder = (IVideoViewHolder) value;
                if (videoViewHolder.isClickableTipsShowing()) {
                    return videoViewHolder;
                }
            }
        }
        return null;
    }

    @Nullable
    private IVideoViewHolder findPlayingVideoViewHolder() {
        for (Map.Entry<NewsCardItem, CardsItemBaseViewHolder> next : mAttachedHolders.entrySet()) {
            CardsItemBaseViewHolder value = next.getValue();
            if (value != null
                    && (value instanceof IVideoViewHolder)) {
                IVideoViewHolder videoViewHolder = (IVideoViewHolder) value;
                if (videoViewHolder.isVideoPlaying()) {
                    return videoViewHolder;
                }
            }
        }

        return null;
    }

    @Override
    public void releaseCardItemImage() {
        if (mBitmapDisplayManager != null) {
            mBitmapDisplayManager.release();
        }
    }

    /**
     * 删除列表item
     */
    public void removeItem(NewsCardItem newsCardItem, int position) {
        if (mRecyclerView != null) {
            boolean isComputingLayout = mRecyclerView.isComputingLayout();
                String msg = String.format(Locale.US, "RemoveItem RecyclerView isComputingLayout[%s] " +
                        "removeItem[%d] Data.size=%d %s", isComputingLayout, position, mData.size(), newsCardItem);
                DebugLogUtil.d(TAG, msg);
            preRemoveItem(mRecyclerView, newsCardItem, position);

        }
    }

    /**
     * Removing while RecyclerView is computing a layout is not allowed, so in that case the same
     * call is posted again after 200 ms and retried until layout is no longer being computed. The
     * bounds check and the identity check are repeated on each try, because the list may have
     * changed while waiting.
     */
    private void preRemoveItem(final RecyclerView recyclerView
            , final NewsCardItem newsCardItem
            , final int position) {

        if (position < 0 || position >= mData.size()) {
            return;
        }
        if (recyclerView.isComputingLayout()) {
            DebugLogUtil.d(TAG, "preRemoveItem recyclerView isComputingLayout");
            recyclerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    DebugLogUtil.d(TAG, "postDelayed preRemoveItem recyclerView isComputingLayout");
                    preRemoveItem(recyclerView, newsCardItem, position);

                }
            }, 200);
        } else {
            if (position < 0 || position >= mData.size()) {
                return;
            }
            NewsCardItem adapterNewsCardItem = mData.get(position);
            // The item is removed only if the same instance is still at that position. If an
            // earlier change shifted the list, nothing is removed and only a log line is written.
            if (adapterNewsCardItem == newsCardItem) {
                // remove
                mData.remove(position);
                notifyItemRemoved(position);
                // Rebinds every remaining row so each holder gets its new position through
                // setPosition. For example, removing position 2 from five items leaves four, and
                // rows 0 to 3 are rebound.
                notifyItemRangeChanged(0, mData.size());

                // The callback receives the removed item and its former position once the list and
                // the notifications have been updated.
                if (mOnViewAdapterCallback != null) {
                    mOnViewAdapterCallback.onRemoved(newsCardItem, position);
                }

            } else {
                DebugLogUtil.d(TAG, "preRemoveItem get(position) is not newsCardItem to be deleted");
            }
        }

    }

    /**
     * A single instance is reused for each post. Every post is preceded by removeCallbacks, so at
     * most one autoplay run is queued.
     */
    private FnRunnable<IVideoViewHolder> mPendingAutoPlayRunnable = new FnRunnable<IVideoViewHolder>() {
        @Override
        protected void call(@NonNull IVideoViewHolder videoViewHolder) {
            DebugLogUtil.d(TAG, "mPendingAutoPlayRunnable ==playIfNeed== viewHolder:" + videoViewHolder);
            videoViewHolder.playIfNeed();
        }
    };

    /**
     * A single instance, reused the same way, that shows the click hint on the holder it was last
     * given.
     */
    private FnRunnable<IVideoViewHolder> mRunnableClickableTips = new FnRunnable<IVideoViewHolder>() {
        @Override
        protected void call(@NonNull IVideoViewHolder videoViewHolder) {
            DebugLogUtil.d(TAG, "mRunnableClickableTips ==showClickableTips== viewHolder:" + videoViewHolder);
            videoViewHolder.showClickableTips();
        }
    };

    /**
     * Replaces any queued hint with one for this holder, shown after 3 s unless a scroll or a
     * touch cancels it first.
     */
    private void postRunnableClickableTips(RecyclerView recyclerView, IVideoViewHolder videoViewHolder) {
        recyclerView.removeCallbacks(mRunnableClickableTips);
        recyclerView.postDelayed(mRunnableClickableTips.setArg(videoViewHolder), 3000);
    }
}
