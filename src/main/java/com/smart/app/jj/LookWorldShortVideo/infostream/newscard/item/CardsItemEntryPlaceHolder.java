/*
 * Card holder that shows a view taken from the page's entry element cache instead of content of
 * its own. On bind it gives the entry a content position id if it has none, fetches the element,
 * moves its view into the root FrameLayout at the element's expected height, records an exposure
 * and calls reportShow, then asks the cache to preload. On recycle it empties the container,
 * stamps the recycle time and hands the element back to the cache, so the same view can appear in
 * another holder.
 */
package com.smart.app.jj.LookWorldShortVideo.infostream.newscard.item;

import android.content.Context;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.smart.app.jj.LookWorldShortVideo.infostream.R;
import com.smart.app.jj.LookWorldShortVideo.infostream.SmartInfoPage;
import com.smart.app.jj.LookWorldShortVideo.infostream.SmartInfoWidgetParams;
import com.smart.app.jj.LookWorldShortVideo.infostream.common.debug.DebugLogUtil;
import com.smart.app.jj.LookWorldShortVideo.infostream.entity.IEntryElement;
import com.smart.app.jj.LookWorldShortVideo.infostream.entity.NewsCardItem;
import com.smart.app.jj.LookWorldShortVideo.infostream.entity.NewsEntry;
import com.smart.app.jj.LookWorldShortVideo.infostream.listimageloader.BitmapDisplayManager;
import com.smart.app.jj.LookWorldShortVideo.infostream.listimageloader.BitmapDisplayView;
import com.smart.app.jj.LookWorldShortVideo.infostream.newscard.view.RecyclerViewAdapter;
import com.smart.app.jj.LookWorldShortVideo.infostream.stats.InfoStreamStatisticsPolicy;
import com.smart.app.jj.LookWorldShortVideo.infostream.widget.ViewUtils;

import java.util.List;

public class CardsItemEntryPlaceHolder extends CardsItemBaseViewHolder {
	private static final String TAG = "CardsItemEntryPlaceHolder";
	private FrameLayout mRootView;
	private int mTitleTextSize;

	@Nullable
	private IEntryElement mIEntryElement;
	private NewsEntry mNewsEntry;

	public CardsItemEntryPlaceHolder(Context context, View itemView,
									 BitmapDisplayManager bitmapDisplayManager, boolean isDarkMode, SmartInfoPage smartInfoPage) {
		super(context, itemView, bitmapDisplayManager, isDarkMode, smartInfoPage);
		mType = -22;
		mRootView = itemView.findViewById(R.id.entry_place);
	}

	@Override
	protected boolean supportLabel() {
		// 不支持标签
		return false;
	}

	@Override
	public void onViewRecycled() {
		super.onViewRecycled();
		DebugLogUtil.d(TAG, "CardsItemEntryPlaceHolder onViewRecycled");
		mRootView.setVisibility(View.GONE);
		mRootView.removeAllViews();
		// Needs a prior setNewsBean, since mNewsEntry is read without a check; the timestamp goes
		// back to 0 when the entry is shown again.
		mNewsEntry.setRecycledTime(SystemClock.elapsedRealtime());
		if (mIEntryElement != null) {
			mSmartInfoPage.getEntryElementCache().recycleEntryElement(mNewsEntry, mIEntryElement);
		}
	}

	/**
	 * 该View来重用、绑定Data
	 *
	 * @param newsBean
	 * @param position
	 */
	@Override
	public void setNewsBean(NewsCardItem newsBean, int position) {
		// super.setNewsBean is not called, so mNewsBean, mPosition and the recycled flag are not
		// updated by this override.
		mNewsEntry = (NewsEntry) newsBean;
		// An id of 0 means none is assigned yet, so the channel's counter supplies the next one;
		// mMultiChannel must be set through setInfoStreamChannelBean before binding.
		if (mNewsEntry.getContentPosId() == 0) {
			mNewsEntry.setContentPosId(mMultiChannel.getNextTTContentId());
		}
		DebugLogUtil.d(TAG, "CardsItemEntryPlaceHolder setNewsBean " + mNewsEntry);

		mIEntryElement = mSmartInfoPage.getEntryElementCache().getEntryElement(mNewsEntry);

		if (mIEntryElement != null && mIEntryElement.getElement() != null) {
			mNewsEntry.setRecycledTime(0);
			final View view = mIEntryElement.getView();
			// A View can have only one parent and addView throws if it already has one, so the
			// cached view is detached from wherever it was last shown.
			ViewUtils.removeFromParent(view);
			mRootView.setVisibility(View.VISIBLE);
			mRootView.removeAllViews();
			mRootView.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mIEntryElement.getExpectHeight(mContext)));
			RecyclerViewAdapter adapter = getAdapter();
			// The exposure counts as visible only when the card view is both resumed and in the
			// foreground; setAdapter must have been called first.
			boolean mainVisible = adapter.getAbsCardView().isResume() && adapter.getAbsCardView().isForeground();
			InfoStreamStatisticsPolicy.infosCardItemExposureStatistics(mContext, mMultiChannel, "1.29.2", mMultiChannel.getPositionId(), mMultiChannel.getId()
					, -1, mNewsEntry.getCpKey(), ""
					, 5
					, mMultiChannel.getListADPlaceId(), String.valueOf(mNewsEntry.getDisplay()), mainVisible
					, mNewsEntry.getUseScene());
			mIEntryElement.reportShow();
			// mTitleTextSize stays 0 until setViewTextSize runs, and is -1 when no title size is
			// configured.
			mIEntryElement.relayoutViews(mContext, itemView, view, mTitleTextSize);
		} else {
			if (DebugLogUtil.isLogcatEnable()) {
				Toast.makeText(mContext, "没有入口填充", Toast.LENGTH_LONG).show();
			}

		}

		// Preload runs on every bind, including when no element was found.
		mSmartInfoPage.getEntryElementCache().preload(mContext, mMultiChannel.getPositionId(), mNewsEntry.getContentPosId());
	}

	@Override
	public void setViewTextSize(SmartInfoWidgetParams smartInfoWidgetParams) {
		super.setViewTextSize(smartInfoWidgetParams);
		this.mTitleTextSize = smartInfoWidgetParams.getTextSizeTitle();

	}

	@Override
	protected void addImageViews(List<BitmapDisplayView> imageViews) {
	}

	@Override
	public void setTitleColor(int color) {

	}
}
