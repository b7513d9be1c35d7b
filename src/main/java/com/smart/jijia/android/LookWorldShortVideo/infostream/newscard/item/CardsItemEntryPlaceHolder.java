/*
 * Hosts an entry view taken from the page's entry element cache inside an otherwise empty row. On
 * bind, the item is treated as a NewsEntry and given a content position id if it has none. An
 * element is then fetched from the cache. If it carries an element, its view is moved into the
 * root frame, exposure statistics and a show report are sent, and the view is relaid out with the
 * stored title size. On recycle, the frame is emptied, the entry is timestamped, and the element
 * goes back to the cache. setInfoStreamChannelBean and setAdapter must be called before binding.
 */
package com.smart.jijia.android.LookWorldShortVideo.infostream.newscard.item;

import android.content.Context;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.smart.jijia.android.LookWorldShortVideo.infostream.R;
import com.smart.jijia.android.LookWorldShortVideo.infostream.SmartInfoPage;
import com.smart.jijia.android.LookWorldShortVideo.infostream.SmartInfoWidgetParams;
import com.smart.jijia.android.LookWorldShortVideo.infostream.common.debug.DebugLogUtil;
import com.smart.jijia.android.LookWorldShortVideo.infostream.entity.IEntryElement;
import com.smart.jijia.android.LookWorldShortVideo.infostream.entity.MultiChannel;
import com.smart.jijia.android.LookWorldShortVideo.infostream.entity.NewsCardItem;
import com.smart.jijia.android.LookWorldShortVideo.infostream.entity.NewsEntry;
import com.smart.jijia.android.LookWorldShortVideo.infostream.listimageloader.BitmapDisplayManager;
import com.smart.jijia.android.LookWorldShortVideo.infostream.listimageloader.BitmapDisplayView;
import com.smart.jijia.android.LookWorldShortVideo.infostream.newscard.view.RecyclerViewAdapter;
import com.smart.jijia.android.LookWorldShortVideo.infostream.stats.InfoStreamStatisticsPolicy;
import com.smart.jijia.android.LookWorldShortVideo.infostream.widget.ViewUtils;

import java.util.List;

/**
 * 广告占位
 */

public class CardsItemEntryPlaceHolder extends CardsItemBaseViewHolder {

    private static final String TAG = "CardsItemEntryPlaceHolder";

    private FrameLayout mRootView;

    private NewsEntry mNewsEntry;
    /**
     * Title size captured in setViewTextSize and handed to relayoutViews when the next element is
     * bound.
     */
    private int mTitleTextSize;

    /**
     * Element currently shown in this row; null when the cache had none for the entry.
     */
    @Nullable
    private IEntryElement mIEntryElement;

    public CardsItemEntryPlaceHolder(Context context, View itemView, BitmapDisplayManager bitmapDisplayManager, boolean darkMode, SmartInfoPage smartInfoPage) {
        super(context, itemView, bitmapDisplayManager, darkMode, smartInfoPage);
        mType = -22;
        mRootView = itemView.findViewById(R.id.entry_place);
    }

    @Override
    public void setTitleColor(int color) {

    }

    @Override
    protected void addImageViews(List<BitmapDisplayView> list) {

    }

    @Override
    protected boolean supportLabel() {
        return false;
    }

    @Override
    public void onViewRecycled() {
        super.onViewRecycled();

        DebugLogUtil.d(TAG, "CardsItemEntryPlaceHolder onViewRecycled");


        // The row is hidden and emptied so that the returned element's view has no parent here.
        mRootView.setVisibility(View.GONE);
        mRootView.removeAllViews();

        //广告视图准备移走
        mNewsEntry.setRecycledTime(SystemClock.elapsedRealtime());

        // 回收入口
        if (mIEntryElement != null) {
            // Only an element that was actually obtained at bind time is handed back, paired with
            // its entry.
            mSmartInfoPage.getEntryElementCache().recycleEntryElement(mNewsEntry, mIEntryElement);
        }
    }


    /**
     * The base bind is not called, so mNewsBean stays unset and the base click and touch handlers
     * do nothing for this row.
     */
    @Override
    public void setNewsBean(NewsCardItem newsCardItem, int position) {
        mNewsEntry = (NewsEntry) newsCardItem;

        // A content position id of 0 counts as unassigned, and the next id is taken from
        // mMultiChannel.
        if (mNewsEntry.getContentPosId() == 0) {
            mNewsEntry.setContentPosId(mMultiChannel.getNextTTContentId());
        }

        IEntryElement element = null;

        DebugLogUtil.d(TAG, "CardsItemEntryPlaceHolder setNewsBean " + mNewsEntry);

        element = mSmartInfoPage.getEntryElementCache().getEntryElement(mNewsEntry);


        mIEntryElement = element;

        // 只有拿到入口填充(即填充不为null)了，才更新rootView
        if (null != element && null != element.getElement()) {
            // Recycled time is reset to 0 while the entry is on screen. onViewRecycled stamps it
            // with elapsedRealtime.
            mNewsEntry.setRecycledTime(0);
            View view = mIEntryElement.getView();
            // An Android view can have only one parent, so the view is detached from any earlier
            // row before it is added here.
            ViewUtils.removeFromParent(view);
            mRootView.setVisibility(View.VISIBLE);
            mRootView.removeAllViews();
            // The view fills the width, and its height is the value the element reports for this
            // context.
            mRootView.addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, mIEntryElement.getExpectHeight(mContext)));

            RecyclerViewAdapter adapter = getAdapter();
            // Exposure counts as resumed only when the adapter's card view is both resumed and in
            // the foreground.
            boolean cardResume = adapter.getAbsCardView().isResume() && adapter.getAbsCardView().isForeground();

            InfoStreamStatisticsPolicy.infosCardItemExposureStatistics(
                    mContext, mMultiChannel, "1.29.2", mMultiChannel.getPositionId(), mMultiChannel.getId(), -1,
                    mNewsEntry.getCpKey(), "", 5, mMultiChannel.getListADPlaceId(),
                    String.valueOf(mNewsEntry.getDisplay()), cardResume, mNewsEntry.getUseScene());

            mIEntryElement.reportShow();

            mIEntryElement.relayoutViews(mContext, this.itemView, view, mTitleTextSize);

        } else {
            if(DebugLogUtil.isLogcatEnable()) {
                Toast.makeText(mContext, "没有入口填充", Toast.LENGTH_LONG).show();
            }
        }

        // Preloading runs whether or not an element was found for this bind.
        mSmartInfoPage.getEntryElementCache().preload(mContext, mMultiChannel.getPositionId(), mNewsEntry.getContentPosId());
    }

    @Override
    public void setViewTextSize(SmartInfoWidgetParams params) {

        super.setViewTextSize(params);

        // The size is stored even when it is -1, and it is passed on as is at the next bind.
        mTitleTextSize = params.getTextSizeTitle();
    }
}
