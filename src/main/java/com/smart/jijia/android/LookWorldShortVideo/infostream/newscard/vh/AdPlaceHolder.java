/*
 * Hosts one ad slot in the feed. The slot is filled either by a ready ad SDK view or by native ad
 * data drawn through an embedded LeftImgRightTxtHolder. Binding asks the page's ad view cache for
 * the slot's ad and passes a callback, which fills the card only if this holder is still bound to
 * the same slot. Recycling, or a remove request from the ad view, hides and empties both
 * containers, returns the slot to the cache and recycles the embedded holder. The root is made
 * visible only once an ad arrives.
 */
package com.smart.jijia.android.LookWorldShortVideo.infostream.newscard.vh;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.smart.jijia.android.LookWorldShortVideo.infostream.R;
import com.smart.jijia.android.LookWorldShortVideo.infostream.SmartInfoPage;
import com.smart.jijia.android.LookWorldShortVideo.infostream.common.data.DataCache;
import com.smart.jijia.android.LookWorldShortVideo.infostream.common.debug.DebugLogUtil;
import com.smart.jijia.android.LookWorldShortVideo.infostream.entity.AdSdkNativeAd;
import com.smart.jijia.android.LookWorldShortVideo.infostream.entity.ChannelBean;
import com.smart.jijia.android.LookWorldShortVideo.infostream.entity.MultiChannel;
import com.smart.jijia.android.LookWorldShortVideo.infostream.entity.NewsCardItem;
import com.smart.jijia.android.LookWorldShortVideo.infostream.entity.NewsCardItemAd;
import com.smart.jijia.android.LookWorldShortVideo.infostream.newscard.cache.WaitingAdCallBackEntry;
import com.smart.jijia.android.LookWorldShortVideo.infostream.newscard.view.BaseMultiItemAdapter;
import com.smart.system.advertisement.AdBaseView;
import com.smart.jijia.android.LookWorldShortVideo.infostream.common.util.DeviceUtils;

/**
 * 广告集中处理，详见{@link com.smart.jijia.android.LookWorldShortVideo.infostream.entity.NewsCardItemAd}
 */
public class AdPlaceHolder extends BaseViewHolder implements AdBaseView.FeedViewOperateListener {

    static final String TAG = "AdPlaceHolder";

    private FrameLayout mRootView;
    private FrameLayout mAdViewContainer;
    private final View mNativeAdView;
    @NonNull
    private final LeftImgRightTxtHolder mLeftImgRightTxtHolder;

    private int mAdWidth;
    @Nullable
    private AdBaseView mCurAdBaseView;

    public AdPlaceHolder(@NonNull View itemView, int viewType, @NonNull SmartInfoPage smartInfoPage,MultiChannel multiChannel) {
        super(itemView, viewType, smartInfoPage,multiChannel);
        // Removes the base class's click listener so taps on the card are not reported as plain
        // item clicks; ad clicks come from the touch listener or the embedded holder instead.
        itemView.setOnClickListener(null);
        mRootView = (FrameLayout) itemView.findViewById(R.id.rootView);
        mAdViewContainer = itemView.findViewById(R.id.adViewContainer);
        mAdWidth = DeviceUtils.px2dp(getContext(), DataCache.getScreenWidth(getContext()));

        // Inflated without a parent and added to the root hidden, so the native path can show it
        // without inflating a layout for every ad.
        mNativeAdView = LayoutInflater.from(itemView.getContext()).inflate(R.layout.smart_info_rv_item_left_img_right_txt, null);
        mNativeAdView.setVisibility(View.GONE);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mRootView.addView(mNativeAdView, params);

        // A separate page config keeps the native ad card free of avatar, favorite, ad logo and
        // update time, while sharing the host page's widget params such as the image corner
        // radius.
        SmartInfoPage nativePage = new SmartInfoPage();
        nativePage.setSupportComBoxAvatar(false)
                .setFavoritePage(false)
                .setSupportComBoxAdLogo(false)
                .setSupportComBoxUpdateTime(false)
                .setSmartInfoWidgetParams(smartInfoPage.getSmartInfoWidgetParams());
        // The embedded holder shares this holder's view type and channel, and it gets its event
        // listener through setOnRvItemEventListener.
        mLeftImgRightTxtHolder = new LeftImgRightTxtHolder(mNativeAdView, viewType, nativePage, multiChannel);

    }

    @Override
    public void onBindViewHolder(NewsCardItem items, int position) {
        super.onBindViewHolder(items, position);
        DebugLogUtil.d(TAG, "onBindViewHolder " + items  +", position:" + position);
        final NewsCardItemAd newsAdPlace = (NewsCardItemAd) items;
        ChannelBean channelBean = newsAdPlace.getChannelBean();
        // Created per bind and capturing the slot being bound, so a late result for an earlier
        // slot fails the identity check and returns false.
        WaitingAdCallBackEntry adCallBack = new WaitingAdCallBackEntry() {
            @Override
            public boolean onLoadSuccess(AdBaseView adBaseView) {
                if (newsAdPlace == getCurBaseNews()) {
                    DebugLogUtil.d(TAG, "onBindViewHolder AdBaseView：" + adBaseView);
                    adBaseView.setFeedViewOperateListener(AdPlaceHolder.this);
                    // Added at full width and wrapped height; handleViewRecycled removes it again.
                    mAdViewContainer.addView(adBaseView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    mAdViewContainer.setVisibility(View.VISIBLE);
                    mRootView.setVisibility(View.VISIBLE);
                    // Kept so handleViewRecycled can detach this holder as the view's operate
                    // listener.
                    mCurAdBaseView = adBaseView;
                    notifyItemExposure();

                    //注册触摸监听，抬起时通知广告点击
                    adBaseView.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            // Returning false leaves the touch to the ad view, so its own handling
                            // still runs. Every ACTION_UP reaching the ad view counts as an ad
                            // click, whether or not the ad view treats it as one.
                            switch (event.getAction()) {
                                case MotionEvent.ACTION_UP:
                                    DebugLogUtil.d(TAG, "AdBaseView ACTION_UP");
                                    notifyItemClick(true);
                                    break;
                            }
                            return false;
                        }
                    });
                    return true;
                }
                return false;
            }

            @Override
            public boolean onLoadSuccess(AdSdkNativeAd adSdkNativeAd) {
                if (newsAdPlace == getCurBaseNews()) {
                    DebugLogUtil.d(TAG, "onBindViewHolder AdSdkNativeAd：" + adSdkNativeAd);
                    // Bound at position 0 because the embedded holder has no adapter position of
                    // its own.
                    mLeftImgRightTxtHolder.onBindViewHolder(adSdkNativeAd, 0);
                    mNativeAdView.setVisibility(View.VISIBLE);
                    mRootView.setVisibility(View.VISIBLE);
                    return true;
                }
                return false;
            }
        };
        mSmartInfoPage.getAdSdkViewCache().getAdView(getContext(), channelBean, newsAdPlace.getPositionId(), newsAdPlace.getJjChannelId(), newsAdPlace.getAdId(), newsAdPlace, false, mAdWidth, 0, adCallBack);
    }

    /**
     * Called by the ad view when it asks to be removed: it releases the slot exactly as a recycle
     * does, then removes the item from the adapter if one is attached.
     */
    @Override
    public void onRemoveView() {
        DebugLogUtil.d(TAG, "onRemoveView " + mBaseNews);
        if (mBaseNews != null) {
            handleViewRecycled(mBaseNews);
            if (mMultiItemAdapter != null) {
                mMultiItemAdapter.removeItem(mBaseNews);
            }
        }
    }

    @Override
    protected void onViewRecycled(NewsCardItem bean, int position) {
        super.onViewRecycled(bean, position);
        handleViewRecycled(bean);
    }

    /**
     * Hides and empties the containers, returns the slot to the cache and recycles the embedded
     * holder. It then detaches this holder from the last ad view so later remove requests from
     * that view cannot reach it.
     */
    private void handleViewRecycled(NewsCardItem adPlace) {
        mRootView.setVisibility(View.GONE);
        mAdViewContainer.setVisibility(View.GONE);
        mAdViewContainer.removeAllViews();
        mSmartInfoPage.getAdSdkViewCache().recycleAdView(adPlace);

        mLeftImgRightTxtHolder.onViewRecycled();
        mNativeAdView.setVisibility(View.GONE);

        if(mCurAdBaseView != null) {
            mCurAdBaseView.setFeedViewOperateListener(null);
            mCurAdBaseView = null;
        }
    }

    @Override
    public void setOnRvItemEventListener(BaseMultiItemAdapter.OnRvItemEventListener onRvItemEventListener) {
        super.setOnRvItemEventListener(onRvItemEventListener);
        // Forwarded so clicks and exposures from the native card reach the same listener as this
        // holder's own.
        mLeftImgRightTxtHolder.setOnRvItemEventListener(onRvItemEventListener);
    }
}
