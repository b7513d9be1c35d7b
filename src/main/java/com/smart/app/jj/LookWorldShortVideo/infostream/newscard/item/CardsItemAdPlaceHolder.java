/*
 * Shows one ad row in the news card list. setNewsBean stores the NewsCardItemAd, tags the
 * container with it, hides the row and asks AdViewCache for an ad view through a
 * WaitingAdCallBackEntry. When the ad arrives, onLoadSuccess checks that the container's tag still
 * points at the same item before it adds the view, shows the row, records exposure and hooks up
 * click and removal listeners. The container tag is the shared binding state: detach clears it and
 * withdraws the pending request, and attach restores it and, if it had been cleared, requests the
 * ad again. A removal event from the ad view hides the row, tells the adapter to drop the item and
 * releases the cached view.
 */
package com.smart.app.jj.LookWorldShortVideo.infostream.newscard.item;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.smart.app.jj.LookWorldShortVideo.infostream.InfoStreamManager;
import com.smart.app.jj.LookWorldShortVideo.infostream.R;
import com.smart.app.jj.LookWorldShortVideo.infostream.SmartInfoPage;
import com.smart.app.jj.LookWorldShortVideo.infostream.common.data.DataCache;
import com.smart.app.jj.LookWorldShortVideo.infostream.common.debug.DebugLogUtil;
import com.smart.app.jj.LookWorldShortVideo.infostream.common.util.DeviceUtils;
import com.smart.app.jj.LookWorldShortVideo.infostream.entity.ChannelBean;
import com.smart.app.jj.LookWorldShortVideo.infostream.entity.InfoStreamNewsBean;
import com.smart.app.jj.LookWorldShortVideo.infostream.entity.MultiChannel;
import com.smart.app.jj.LookWorldShortVideo.infostream.entity.NewsCardItem;
import com.smart.app.jj.LookWorldShortVideo.infostream.entity.NewsCardItemAd;
import com.smart.app.jj.LookWorldShortVideo.infostream.listimageloader.BitmapDisplayManager;
import com.smart.app.jj.LookWorldShortVideo.infostream.listimageloader.BitmapDisplayView;
import com.smart.app.jj.LookWorldShortVideo.infostream.newscard.cache.AdViewCache;
import com.smart.app.jj.LookWorldShortVideo.infostream.newscard.cache.WaitingAdCallBackEntry;
import com.smart.app.jj.LookWorldShortVideo.infostream.newscard.view.RecyclerViewAdapter;
import com.smart.app.jj.LookWorldShortVideo.infostream.stats.InfoStreamStatisticsPolicy;
import com.smart.system.advertisement.AdBaseView;
import com.smart.system.advertisement.AdPosition;

import java.util.List;

public class CardsItemAdPlaceHolder extends CardsItemBaseViewHolder {
    /**
     * The hex hash code tells apart the log lines of several recycled holders.
     */
    final String TAG = "CardsItemAdPlaceHolder-" + Integer.toHexString(hashCode());
    private NewsCardItemAd mNewsCardItemAd;
    private FrameLayout mAdPlaceContainer;
    /**
     * The ad view now in the container, kept so that detach can clear its removal listener.
     */
    AdBaseView mAdBaseView;
    /**
     * Screen width in pixels, set once in the constructor; the ad width comes from this, not from
     * the measured item view.
     */
    private int mHolderWidth;
    private boolean mDarkMode;
    /**
     * The last request handed to AdViewCache, kept so that detach can take it out of the waiting
     * queue.
     */
    private WaitingAdCallBackEntry mWaitingAdCallBackEntry;

    public CardsItemAdPlaceHolder(Context context, View itemView, BitmapDisplayManager bitmapDisplayManager, boolean darkMode, SmartInfoPage activityTrace) {
        super(context, itemView, bitmapDisplayManager, darkMode, activityTrace);
        mDarkMode = darkMode;
        // The row stays hidden until an ad really loads, so an empty slot takes no space in the
        // list.
        itemView.setVisibility(View.GONE);
        mAdPlaceContainer = (FrameLayout) itemView.findViewById(R.id.cards_item_adplace_container); //加载信息流广告的区域
        mAdPlaceContainer.setVisibility(View.GONE);
        mAdPlaceContainer.removeAllViews();
        mType = -21;
        mHolderWidth = DataCache.getScreenWidth(context);
    }

    /**
     * Ad rows have no images for the base class to load.
     */
    @Override
    protected void addImageViews(List<BitmapDisplayView> imageViews) {
        //留空
    }

    @Override
    protected boolean supportLabel() {
        return false;
    }

    /**
     * The anonymous callback captures this container and item, so the check at load time compares
     * the current binding with the binding at request time.
     */
    private void fillADView(final NewsCardItemAd newsCardItemAd, final MultiChannel multiChannel, final View itemView, final FrameLayout adContainer, final int position) {
        final String adPlaceId = multiChannel.getListADPlaceId();
        String newsId =  multiChannel.getId();
        int paddingLeft = adContainer.getPaddingLeft();
        int paddingRight = adContainer.getPaddingRight();

        // For example, a 1080 px screen with 24 px padding on each side leaves 1032 px, which
        // px2dp turns into dp for the ad request.
        int adWidth = DeviceUtils.px2dp(mContext, mHolderWidth - paddingLeft - paddingRight);
        DebugLogUtil.d(TAG, "mHolderWidth:" + mHolderWidth + ", paddingLeft:" + paddingLeft + ", paddingRight:" + paddingRight
                + ", adWidth:" + adWidth);

        AdViewCache adViewCache = AdViewCache.getInstance();
        Context context = mContext;
        String partnerId = multiChannel.getPositionId();
        boolean darkMode = mDarkMode;
        // Only the width is fixed, because the ad view is added below with WRAP_CONTENT height.
        AdPosition adPosition = new AdPosition.Builder().setWidth(adWidth).setHeight(0).build();

        WaitingAdCallBackEntry callback = new WaitingAdCallBackEntry(newsId, adPlaceId, newsCardItemAd,
                AdViewCache.getActivityCtxName(mContext)) {  // 广告加载返回
            @Override
            public boolean onLoadSuccess(AdBaseView adBaseView) {
                // The holder may be rebound to another item or detached before the ad returns; in
                // that case the tag test fails and false is returned without touching the views.
                boolean isBind = isBind(adContainer, newsCardItemAd);
                DebugLogUtil.d(TAG, "onLoadSuccess isBind:" + isBind + ", " + adBaseView + ", newsCardItemAd: " + newsCardItemAd);
                if (isBind) {
                    mAdBaseView = adBaseView;
                    // A cached view may still sit in another container, and addView throws
                    // IllegalStateException for a child that already has a parent, so it is
                    // detached first.
                    removeFromParent(adBaseView);

                    adContainer.addView(adBaseView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    adContainer.setVisibility(View.VISIBLE);
                    itemView.setVisibility(View.VISIBLE);
                    //统计代码 --started--
                    RecyclerViewAdapter adapter = getAdapter();
                    // The exposure counts as in the action bar only when the card view is both
                    // resumed and in the foreground.
                    boolean isActionBar = adapter.getAbsCardView().isResume() && adapter.getAbsCardView().isForeground();
                    InfoStreamStatisticsPolicy.infosCardItemExposureStatistics(mContext,
                            multiChannel,
                            "1.29.2", multiChannel.getPositionId(),
                            multiChannel.getId(), -1,
                            "", "", 3, multiChannel.getListADPlaceId(),
                            String.valueOf(newsCardItemAd.getDisplay()), isActionBar,
                            newsCardItemAd.getUseScene());
                    //统计代码 --ended--

                    AdViewCache.printAllChildViews("showAdView", adBaseView, "0");
                    // 设置事件接听

                    adBaseView.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            switch (event.getAction()) {
                                // Only ACTION_UP records a click and marks the jump to another
                                // page.
                                case MotionEvent.ACTION_UP:
                                    DebugLogUtil.d(TAG, "ACTION_UP");
                                    //统计代码 --started--
                                    ChannelBean channelBean = multiChannel.getFirstChannel();
                                    InfoStreamStatisticsPolicy.infosCardItemClickStatistics(mContext,
                                            multiChannel,
                                            "1.29.2", multiChannel.getPositionId(),
                                            multiChannel.getId(), channelBean.getAccessCp(),
                                            channelBean.getCpKey(), "", 3,
                                            multiChannel.getListADPlaceId(),
                                            String.valueOf(newsCardItemAd.getDisplay()),
                                            newsCardItemAd.getUseScene());
                                    //统计代码 --ended--

                                    // 标记用户已点击广告跳转到其他页面
                                    InfoStreamManager.getInstance().setIsJumpOtherPage(multiChannel.getPositionId(), true);
                                    break;
                            }

                            // Returning false leaves the event unconsumed, so the ad view's own
                            // click handling still runs.
                            return false;
                        }
                    });

                    // The ad view calls this when it asks to be taken out of the list.
                    adBaseView.setFeedViewOperateListener(new AdBaseView.FeedViewOperateListener() {
                        @Override
                        public void onRemoveView() {
                            DebugLogUtil.d(TAG, "removeView");
                            // The listener is cleared first, so later removal events from this
                            // view reach nothing.
                            adBaseView.setFeedViewOperateListener(null);
                            itemView.setVisibility(View.GONE);
                            adContainer.setVisibility(View.GONE);

                            // 移除所有view
                            adContainer.removeAllViews();

                            // 通知 Adapter 移除该条目
                            getAdapter().removeItem(newsCardItemAd, position);
                            // The cache entry is released only after the adapter has dropped the
                            // item.
                            AdViewCache.getInstance().releaseViewCache(multiChannel.getId(), multiChannel.getListADPlaceId(), newsCardItemAd);
                        }
                    });
                    return true;
                } else {
                    return false;
                }
            }
        };
        // Stored before the request starts, so that detach can withdraw it even while it is still
        // pending.
        mWaitingAdCallBackEntry = callback;
        adViewCache.getAdView(context, partnerId, newsId, adPlaceId, newsCardItemAd,
                darkMode, adPosition, callback);
    }

    /**
     * Uses reference equality with the tag, so only the very same item instance counts as bound; a
     * null item never counts, even when the tag is also null.
     */
    final boolean isBind(View adContainer, InfoStreamNewsBean itemData) {
        return adContainer.getTag() == itemData && itemData != null;
    }

	/**
	 * The indexOfChild check makes this a no-op for a view that has no parent.
	 */
	static void removeFromParent(View view) {
		ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null && parent.indexOfChild(view) != -1) {
            parent.removeView(view);
        }
	}

    @Override
    public void onViewAttachedToWindow() {
        DebugLogUtil.d(TAG, "onViewAttachedToWindow mAdPlaceContainer:" + mAdPlaceContainer.hashCode());
        // A null tag means detach ran since the last bind; the first attach after setNewsBean
        // finds the tag already set and does not request the ad a second time.
        boolean wasDetached = mAdPlaceContainer.getTag() == null;
        mAdPlaceContainer.setTag(mNewsCardItemAd);
        // Detach dropped the pending request and the remove listener, so ask for the ad again.
        if (wasDetached && mNewsCardItemAd != null) {
            itemView.setVisibility(View.GONE);
            mAdPlaceContainer.setVisibility(View.GONE);
            mAdPlaceContainer.removeAllViews();
            mAdBaseView = null;
            fillADView(mNewsCardItemAd, mMultiChannel, itemView, mAdPlaceContainer, mPosition);
        }
    }

    @Override
    public void onViewDetachedFromWindow() {
        DebugLogUtil.d(TAG, "onViewDetachedFromWindow mAdPlaceContainer:" + mAdPlaceContainer.hashCode());
        // With the tag cleared, any load that returns later fails isBind and is not shown.
        mAdPlaceContainer.setTag(null);
        if (mAdBaseView != null) {
            mAdBaseView.setFeedViewOperateListener(null);
            mAdBaseView = null;
        }
        AdViewCache.getInstance().removeWaitingAdViewQueue(mWaitingAdCallBackEntry);
    }

    @Override
    public void setNewsBean(NewsCardItem newsBean, int position) {
        // The adapter must give this holder only ad items; any other NewsCardItem throws
        // ClassCastException here.
        mNewsCardItemAd = (NewsCardItemAd) newsBean;
        itemView.setVisibility(View.GONE);
        // The tag is set before the request, so a load that returns at once already passes isBind.
        mAdPlaceContainer.setTag(mNewsCardItemAd);
        mAdPlaceContainer.setVisibility(View.GONE);
        mAdPlaceContainer.removeAllViews();
        mAdBaseView = null;
        fillADView(mNewsCardItemAd, mMultiChannel, itemView, mAdPlaceContainer, mPosition);
    }

    @Override
    public void setTitleColor(int color) {
        //忽略
    }
}
