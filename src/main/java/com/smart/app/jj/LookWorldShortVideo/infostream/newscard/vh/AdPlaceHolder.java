/*
 * Shows an ad slot in the feed. On bind it asks the page's ad SDK view cache for an ad, passing
 * the screen width converted by px2dp. The callback delivers either a native ad, drawn through an
 * embedded LeftImgRightTxtHolder, or a ready AdBaseView that is added to a container. Either
 * callback acts only while the slot is still the bound item, and returns whether it used the ad.
 * The root, container and native view stay GONE until an ad arrives. Recycling and the SDK view's
 * remove request both tear the views down and hand the ad back to the cache; removal also drops
 * the item from the adapter.
 */
package com.smart.app.jj.LookWorldShortVideo.infostream.newscard.vh;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.smart.app.jj.LookWorldShortVideo.infostream.R;
import com.smart.app.jj.LookWorldShortVideo.infostream.SmartInfoPage;
import com.smart.app.jj.LookWorldShortVideo.infostream.common.data.DataCache;
import com.smart.app.jj.LookWorldShortVideo.infostream.common.debug.DebugLogUtil;
import com.smart.app.jj.LookWorldShortVideo.infostream.entity.AdSdkNativeAd;
import com.smart.app.jj.LookWorldShortVideo.infostream.entity.ChannelBean;
import com.smart.app.jj.LookWorldShortVideo.infostream.entity.MultiChannel;
import com.smart.app.jj.LookWorldShortVideo.infostream.entity.NewsCardItem;
import com.smart.app.jj.LookWorldShortVideo.infostream.entity.NewsCardItemAd;
import com.smart.app.jj.LookWorldShortVideo.infostream.newscard.cache.WaitingAdCallBackEntry;
import com.smart.app.jj.LookWorldShortVideo.infostream.newscard.view.BaseMultiItemAdapter;
import com.smart.system.advertisement.AdBaseView;
import com.smart.system.webview.common.util.DeviceUtils;

/**
 * Implements FeedViewOperateListener so an attached AdBaseView can call onRemoveView.
 */
public class AdPlaceHolder extends BaseViewHolder implements AdBaseView.FeedViewOperateListener {

    static final String TAG = "AdPlaceHolder";
    private final View mNativeAdView;
    @NonNull
    private final LeftImgRightTxtHolder mLeftImgRightTxtHolder;
    private FrameLayout mRootView;
    private FrameLayout mAdViewContainer;
    private int mAdWidth;
    @Nullable
    private AdBaseView mCurAdBaseView;

    public AdPlaceHolder(@NonNull View itemView, int itemViewType, @NonNull SmartInfoPage smartInfoPage, MultiChannel channel) {
        super(itemView, itemViewType, smartInfoPage, channel);
        // Undoes the click listener BaseViewHolder set, so taps on the slot are not reported as
        // plain item clicks. Ad clicks are reported by the touch listener below or by the inner
        // holder.
        itemView.setOnClickListener(null);

        mRootView = itemView.findViewById(R.id.rootView);
        mAdViewContainer = itemView.findViewById(R.id.adViewContainer);
        int screenWidth = DataCache.getScreenWidth(getContext());
        mAdWidth = DeviceUtils.px2dp(getContext(), screenWidth);

        // Inflated without a parent and then added with explicit layout params, because
        // parent-less inflation drops the root's own layout params.
        mNativeAdView = LayoutInflater.from(itemView.getContext()).inflate(R.layout.smart_info_rv_item_left_img_right_txt, null);
        mNativeAdView.setVisibility(View.GONE);
        mRootView.addView(mNativeAdView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
        ));

        // Native ads are shown in a plain left-image card without avatar, favorites, ad logo or update time
        SmartInfoPage smartInfoPage1 = new SmartInfoPage();
        smartInfoPage1.setSupportComBoxAvatar(false).setFavoritePage(false)
                .setSupportComBoxAdLogo(false).setSupportComBoxUpdateTime(false)
                .setSmartInfoWidgetParams(
                        smartInfoPage.getSmartInfoWidgetParams()
                );
        // The inner holder shares the item view type and channel but gets the reduced page config
        // built above; it is never bound by the adapter itself.
        mLeftImgRightTxtHolder = new LeftImgRightTxtHolder(mNativeAdView, itemViewType, smartInfoPage1, channel);
    }

    /**
     * Hides the slot and empties the container before recycling the ad, so a cached SDK view is
     * detached here before it can be reused. The operate listener is cleared so a recycled view
     * cannot call back into this holder.
     */
    private void handleViewRecycled(NewsCardItem baseNews) {
        mRootView.setVisibility(View.GONE);
        mAdViewContainer.setVisibility(View.GONE);
        mAdViewContainer.removeAllViews();
        mSmartInfoPage.getAdSdkViewCache().recycleAdView(baseNews);
        // The parameterless call runs the inner holder's cleanup hooks and clears its bound item.
        mLeftImgRightTxtHolder.onViewRecycled();
        mNativeAdView.setVisibility(View.GONE);
        if (mCurAdBaseView != null) {
            mCurAdBaseView.setFeedViewOperateListener(null);
            mCurAdBaseView = null;
        }
    }

    @Override
    public void onBindViewHolder(NewsCardItem baseNews, int position) {
        super.onBindViewHolder(baseNews, position);
        DebugLogUtil.d(TAG, "onBindViewHolder " + baseNews + ", position:" + position);

        // Assumes every item bound to this holder is a NewsCardItemAd.
        NewsCardItemAd newsAdPlace = (NewsCardItemAd) baseNews;
        ChannelBean channelBean = newsAdPlace.getChannelBean();
        // The callback may fire after this bind returns, possibly after the holder has been
        // recycled or rebound, which is why each branch checks the current item.
        mSmartInfoPage.getAdSdkViewCache().getAdView(getContext(), channelBean, newsAdPlace.getPositionId(),
                newsAdPlace.getJjChannelId(), newsAdPlace.getAdId(),
                newsAdPlace, false, mAdWidth, 0, new WaitingAdCallBackEntry() {
                    @Override
                    public boolean onLoadSuccess(AdSdkNativeAd adSdkNativeAd) {
                        // Returning false tells the cache this slot did not take the ad, for
                        // example when the holder was rebound before loading finished.
                        if (newsAdPlace == getCurBaseNews()) {
                            DebugLogUtil.d(TAG, "onBindViewHolder AdSdkNativeAd：" + adSdkNativeAd);
                            // Position 0 is passed because the inner holder is not tracked by the
                            // adapter.
                            mLeftImgRightTxtHolder.onBindViewHolder(adSdkNativeAd, 0);
                            mNativeAdView.setVisibility(View.VISIBLE);
                            mRootView.setVisibility(View.VISIBLE);
                            return true;
                        }
                        return false;
                    }

                    @Override
                    public boolean onLoadSuccess(AdBaseView adBaseView) {
                        if (newsAdPlace == getCurBaseNews()) {
                            DebugLogUtil.d(TAG, "onBindViewHolder AdBaseView：" + adBaseView);
                            // Lets the SDK view request its own removal through onRemoveView.
                            adBaseView.setFeedViewOperateListener(AdPlaceHolder.this);
                            mAdViewContainer.addView(adBaseView, new ViewGroup.LayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
                            ));
                            mAdViewContainer.setVisibility(View.VISIBLE);
                            mRootView.setVisibility(View.VISIBLE);
                            mCurAdBaseView = adBaseView;
                            // Exposure for this path is reported only once the SDK view is
                            // attached and visible.
                            notifyItemExposure();

                            adBaseView.setOnTouchListener(new View.OnTouchListener() {
                                @Override
                                public boolean onTouch(View v, MotionEvent event) {
                                    // Reports an ad click on finger-up. Returning false leaves the
                                    // touch to the SDK view's own handling.
                                    if (event.getAction() == MotionEvent.ACTION_UP) {
                                        DebugLogUtil.d(TAG, "AdBaseView ACTION_UP");
                                        notifyItemClick(true);
                                    }
                                    return false;
                                }
                            });
                            return true;
                        }
                        return false;
                    }
                }
        );
    }

    @Override
    public void onRemoveView() {
        DebugLogUtil.d(TAG, "onRemoveView " + mBaseNews);

        if (mBaseNews != null) {
            this.handleViewRecycled(mBaseNews);
            if (mMultiItemAdapter != null) {
                mMultiItemAdapter.removeItem(mBaseNews);
            }
        }
    }

    @Override
    protected void onViewRecycled(NewsCardItem baseNews, int position) {
        super.onViewRecycled(baseNews, position);
        this.handleViewRecycled(baseNews);
    }

    @Override
    public void setOnRvItemEventListener(BaseMultiItemAdapter.OnRvItemEventListener entity) {
        super.setOnRvItemEventListener(entity);
        mLeftImgRightTxtHolder.setOnRvItemEventListener(entity);
    }
}
