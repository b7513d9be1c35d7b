/*
 * Shows one feed ad inside a RecyclerView card. Binding an ad item hides the card, tags its
 * FrameLayout with the item and asks AdViewCache for an ad view through a WaitingAdCallBackEntry.
 * When the load succeeds, the callback checks that the container's tag is still that same item.
 * Only then does it add the ad view, reveal the card and set up exposure, click and removal
 * handling. The tag, the stored callback and the withdrawn flag are shared state: detaching clears
 * the tag and withdraws the waiting request, and reattaching restores the tag and asks again.
 */
package com.smart.jijia.android.LookWorldShortVideo.infostream.newscard.item;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.smart.jijia.android.LookWorldShortVideo.infostream.InfoStreamManager;
import com.smart.jijia.android.LookWorldShortVideo.infostream.R;
import com.smart.jijia.android.LookWorldShortVideo.infostream.SmartInfoPage;
import com.smart.jijia.android.LookWorldShortVideo.infostream.common.data.DataCache;
import com.smart.jijia.android.LookWorldShortVideo.infostream.common.debug.DebugLogUtil;
import com.smart.jijia.android.LookWorldShortVideo.infostream.common.util.DeviceUtils;
import com.smart.jijia.android.LookWorldShortVideo.infostream.entity.ChannelBean;
import com.smart.jijia.android.LookWorldShortVideo.infostream.entity.InfoStreamNewsBean;
import com.smart.jijia.android.LookWorldShortVideo.infostream.entity.MultiChannel;
import com.smart.jijia.android.LookWorldShortVideo.infostream.entity.NewsCardItem;
import com.smart.jijia.android.LookWorldShortVideo.infostream.entity.NewsCardItemAd;
import com.smart.jijia.android.LookWorldShortVideo.infostream.listimageloader.BitmapDisplayManager;
import com.smart.jijia.android.LookWorldShortVideo.infostream.listimageloader.BitmapDisplayView;
import com.smart.jijia.android.LookWorldShortVideo.infostream.newscard.cache.AdViewCache;
import com.smart.jijia.android.LookWorldShortVideo.infostream.newscard.cache.WaitingAdCallBackEntry;
import com.smart.jijia.android.LookWorldShortVideo.infostream.newscard.view.RecyclerViewAdapter;
import com.smart.jijia.android.LookWorldShortVideo.infostream.stats.InfoStreamStatisticsPolicy;
import com.smart.system.advertisement.AdBaseView;
import com.smart.system.advertisement.AdPosition;

import java.util.List;

public class CardsItemAdPlaceHolder extends CardsItemBaseViewHolder{
	final String TAG = "CardsItemAdPlaceHolder-" + Integer.toHexString(hashCode());
	private NewsCardItemAd mNewsCardItemAd;
	private boolean mDarkMode; //是否夜间模式
	private FrameLayout mAdPlaceContainer;
	private int mHolderWidth;
	/**
	 * The pending request last handed to AdViewCache, kept so onViewDetachedFromWindow can take it
	 * back out of the waiting queue.
	 */
	private WaitingAdCallBackEntry mWaitingAdCallBackEntry;
	/**
	 * True from a detach until the next request; onViewAttachedToWindow reads it to decide whether
	 * to ask for the ad again.
	 */
	private boolean mAdRequestWithdrawn;
	/**
	 * The ad view now shown, cleared on rebind and on detach so that its removal listener can be
	 * dropped.
	 */
	AdBaseView mAdBaseView;

	public CardsItemAdPlaceHolder(Context context, View containerView,
                                  BitmapDisplayManager mBitmapManager, boolean isDarkTheme, SmartInfoPage page) {
		super(context, containerView, mBitmapManager, isDarkTheme, page);
		mDarkMode = isDarkTheme;
		// The card starts hidden so an empty ad slot takes no space until an ad view actually
		// arrives.
		containerView.setVisibility(View.GONE);
		mAdPlaceContainer = (FrameLayout)containerView.findViewById(R.id.cards_item_adplace_container);
		mAdPlaceContainer.setVisibility(View.GONE);
		mAdPlaceContainer.removeAllViews();
		this.mType = -21;
		// The holder width is taken as the full screen width; fillADView subtracts the container's
		// padding from it.
		mHolderWidth = DataCache.getScreenWidth(context);
	}

	private void fillADView(final NewsCardItemAd item, final MultiChannel multiChannel, final View containerView, final FrameLayout adPlaceContainer, final int position) {
		String adPlaceId = multiChannel.getListADPlaceId();
		String channelId = multiChannel.getId();
		int paddingLeft = adPlaceContainer.getPaddingLeft();
		int paddingRight = adPlaceContainer.getPaddingRight();
		// For example, a 1080 px screen with 24 px padding on each side gives 1032 px, which px2dp
		// turns into the width requested for the ad.
		int adWidth = DeviceUtils.px2dp(mContext, mHolderWidth - paddingLeft - paddingRight);
		DebugLogUtil.d(TAG, "mHolderWidth:" + mHolderWidth + ", paddingLeft:" + paddingLeft + ", paddingRight:" + paddingRight + ", adWidth:" + adWidth);
		AdPosition adPosition = new AdPosition.Builder().setWidth(adWidth).setHeight(0).build();
		WaitingAdCallBackEntry callback = new WaitingAdCallBackEntry(channelId, adPlaceId, item, AdViewCache.getActivityCtxName(mContext)) {

			@Override
			public boolean onLoadSuccess(final AdBaseView adView) {
				// The holder may have been rebound or detached while the ad loaded; the tag check
				// makes a late result for another item or for a detached holder return false
				// instead of drawing into the wrong card.
				boolean isBind = isBind(adPlaceContainer, item);
				DebugLogUtil.d(TAG, "onLoadSuccess isBind:" + isBind + ", " + adView + ", newsCardItemAd: " + item);
				if (isBind) {
					mAdBaseView = adView;
					// A cached ad view may still sit in another container, and Android's addView
					// throws if the child already has a parent.
					removeFromParent(adView);
					adPlaceContainer.addView(adView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
					adPlaceContainer.setVisibility(View.VISIBLE);
					containerView.setVisibility(View.VISIBLE);
					RecyclerViewAdapter adapter = getAdapter();
					// Exposure is reported as foreground only when the card view is both resumed
					// and in the foreground.
					boolean fragmentForeground = adapter.getAbsCardView().isResume()
							&& adapter.getAbsCardView().isForeground();
					InfoStreamStatisticsPolicy.infosCardItemExposureStatistics(mContext,multiChannel, "1.29.2", multiChannel.getPositionId(),
							multiChannel.getId(), -1, "", "", 3, multiChannel.getListADPlaceId(), String.valueOf(item.getDisplay()), fragmentForeground, item.getUseScene());
					AdViewCache.printAllChildViews("showAdView", adView, "0");
					adView.setOnTouchListener(new View.OnTouchListener() {
						@Override
						public boolean onTouch(View v, MotionEvent event) {
							if(event.getAction() == MotionEvent.ACTION_UP){
								DebugLogUtil.d(TAG, "ACTION_UP");
								ChannelBean channel = multiChannel.getFirstChannel();
								InfoStreamStatisticsPolicy.infosCardItemClickStatistics(mContext,multiChannel, "1.29.2", multiChannel.getPositionId(),
										multiChannel.getId(), Integer.valueOf(channel.getAccessCp()), channel.getCpKey(), "", 3, multiChannel.getListADPlaceId(),
										String.valueOf(item.getDisplay()), item.getUseScene());
								InfoStreamManager.getInstance().setIsJumpOtherPage(multiChannel.getPositionId(), true);
							}
							// Returning false leaves the event unconsumed, so the ad view still
							// handles its own click after the statistics are logged.
							return false;
						}
					});

					adView.setFeedViewOperateListener(new AdBaseView.FeedViewOperateListener() {
						@Override
						public void onRemoveView() {
							DebugLogUtil.d(TAG, "removeView");
							// The listener is cleared first so the removal runs once; it then
							// hides the card, drops the item at the position captured when the
							// request was made and releases the cached view.
							adView.setFeedViewOperateListener(null);
							containerView.setVisibility(View.GONE);
							adPlaceContainer.setVisibility(View.GONE);
							adPlaceContainer.removeAllViews();
							getAdapter().removeItem(item, position);
							AdViewCache.getInstance().releaseViewCache(multiChannel.getId(), multiChannel.getListADPlaceId(), item);
						}
					});
					return true;
				}
				return false;
			}

		};
		WaitingAdCallBackEntry waitingAdCallBackEntry = callback;
		// Stored before the request goes out, so a detach that comes before the callback fires can
		// still withdraw it.
		mWaitingAdCallBackEntry = waitingAdCallBackEntry;
		mAdRequestWithdrawn = false;
		AdViewCache.getInstance().getAdView(mContext, multiChannel.getPositionId(), channelId, adPlaceId, item, mDarkMode, adPosition, callback);

	}

	/**
	 * 判断 当前视图是否仍旧绑定到当前的对象
	 */
	final boolean isBind(View pView, InfoStreamNewsBean pBean) {
		// Uses reference equality: a tag cleared to null on detach, or set to another item on
		// rebind, makes this false even for an equal-looking bean.
		return (pView.getTag() == pBean && pBean != null);
	}

	static void removeFromParent(View pView) {
		ViewGroup tParent = (ViewGroup) pView.getParent();
		// Does nothing for a view that has no parent.
		if (tParent != null && tParent.indexOfChild(pView) != -1) {
			tParent.removeView(pView);
		}
	}

	@Override
	public void onViewAttachedToWindow() {
		DebugLogUtil.d(TAG, "onViewAttachedToWindow mAdPlaceContainer:" + mAdPlaceContainer.hashCode());
		mAdPlaceContainer.setTag(mNewsCardItemAd);
		// Detach withdrew a pending request and dropped the removal listener, so the ad is asked
		// for again; one already loaded comes back from the cache with its listener.
		if (mAdRequestWithdrawn && mNewsCardItemAd != null) {
			this.itemView.setVisibility(View.GONE);
			mAdPlaceContainer.setVisibility(View.GONE);
			mAdPlaceContainer.removeAllViews();
			fillADView(mNewsCardItemAd, mMultiChannel, this.itemView, mAdPlaceContainer, mPosition);
		}
	}

	@Override
	public void onViewDetachedFromWindow() {
		DebugLogUtil.d(TAG, "onViewDetachedFromWindow mAdPlaceContainer:" + mAdPlaceContainer.hashCode());
		// Clearing the tag makes any load result still in flight fail the isBind check.
		mAdPlaceContainer.setTag(null);
		if(mAdBaseView != null){
			mAdBaseView.setFeedViewOperateListener(null);
			mAdBaseView = null;
		}
		// Takes the pending request out of the cache's waiting queue so no ad is delivered to this
		// holder while it is off screen.
		AdViewCache.getInstance().removeWaitingAdViewQueue(mWaitingAdCallBackEntry);
		mAdRequestWithdrawn = true;
	}

	@Override
	public void setNewsBean(NewsCardItem newsCardItem, int position) {
		mNewsCardItemAd = (NewsCardItemAd) newsCardItem;
		this.itemView.setVisibility(View.GONE);

		// This tag is what isBind compares against when the ad arrives.
		mAdPlaceContainer.setTag(mNewsCardItemAd);//绑定实体类
		mAdPlaceContainer.setVisibility(View.GONE);
		mAdPlaceContainer.removeAllViews();
		// Forgetting the previous ad view keeps a later detach from clearing the listener of an ad
		// that may now belong to another item.
		mAdBaseView = null;
		fillADView(mNewsCardItemAd, mMultiChannel, this.itemView, mAdPlaceContainer, mPosition);
	}
	
	@Override
	protected boolean supportLabel() {
		return false;
	}

	@Override
	protected void addImageViews(List<BitmapDisplayView> list) {

	}

	@Override
	public void setTitleColor(int pTitleTextColor) {

	}
}
