/*
 * Shows a scrolling card of hot words. The first batch comes from loadMoreFirst, which runs when
 * the card is shown with no words yet or when the error page is tapped. Later batches come from
 * handleLoadMore, which a scroll listener calls when the list nears its end. Both paths turn each
 * BdHotWord into a CpuNativeCardItem of view type 10 for the shared adapter. A tap on such an item
 * opens SmartInfoCpuRecChannelActivity with the channel's extras and records click statistics.
 * Exposures are recorded for every item.
 */
package com.smart.jijia.android.LookWorldShortVideo.infostream.newscard.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.RelativeLayout;

import com.smart.jijia.android.LookWorldShortVideo.infostream.R;
import com.smart.jijia.android.LookWorldShortVideo.infostream.SmartInfoPage;
import com.smart.jijia.android.LookWorldShortVideo.infostream.SmartInfoWidgetParams;
import com.smart.jijia.android.LookWorldShortVideo.infostream.activity.SmartInfoCpuRecChannelActivity;
import com.smart.jijia.android.LookWorldShortVideo.infostream.baiducpu.BdHotWord;
import com.smart.jijia.android.LookWorldShortVideo.infostream.baiducpu.BdHotWordManager;
import com.smart.jijia.android.LookWorldShortVideo.infostream.baiducpu.CpuNativeCardItem;
import com.smart.jijia.android.LookWorldShortVideo.infostream.common.debug.DebugLogUtil;
import com.smart.jijia.android.LookWorldShortVideo.infostream.common.util.CommonUtils;
import com.smart.jijia.android.LookWorldShortVideo.infostream.entity.InfoStreamNewsBean;
import com.smart.jijia.android.LookWorldShortVideo.infostream.entity.MultiChannel;
import com.smart.jijia.android.LookWorldShortVideo.infostream.entity.NewsCardItem;
import com.smart.jijia.android.LookWorldShortVideo.infostream.newscard.FnRunnable;
import com.smart.jijia.android.LookWorldShortVideo.infostream.stats.InfoStreamStatisticsPolicy;
import com.smart.jijia.android.LookWorldShortVideo.infostream.widget.NewsCardPagerErrorView;
import com.smart.system.commonlib.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class HotWordsCardView extends AbsNewsCardView implements
        BaseMultiItemAdapter.OnRvItemEventListener, View.OnClickListener {
    static final String TAG = "HotWordsCardView";
    private SmartInfoRecyclerView mRecyclerView;
    private NewsCardPagerErrorView mErrorView;
    private MultiItemAdapter mMultiItemAdapter;
    private List<BdHotWord> mHotWords = new ArrayList<>();
    /**
     * Set before a page request and cleared in its callback, so further scroll-end calls do
     * nothing while a handleLoadMore request is pending.
     */
    private boolean mLoadingMore;

    public HotWordsCardView(Context context, @NonNull MultiChannel multiChannel, @NonNull SmartInfoPage smartInfoPage) {
        super(context, multiChannel, smartInfoPage);
        setBackgroundColor(Color.WHITE);
        RelativeLayout.inflate(context, R.layout.smart_info_card_hot_words, this);
        mErrorView = (NewsCardPagerErrorView) findViewById(R.id.errorPage);
        mRecyclerView = (SmartInfoRecyclerView) findViewById(R.id.recyclerView);

        // The error page and the list get the same corner radius of 30, so they match when one
        // takes the other's place.
        CommonUtils.setClipViewCornerRadius(mErrorView, 30);
        CommonUtils.setClipViewCornerRadius(mRecyclerView, 30);

        initRecyclerView(context);
    }

    /**
     * Fetches the next 10 hot words while the footer shows progress. The footer is always ended,
     * even when AppUtils.isEmpty is true for the result and the adapter is left unchanged. Only loadMoreFirst
     * fills mHotWords.
     */
    private void handleLoadMore() {
        if (mLoadingMore) {
            return;
        }
        mLoadingMore = true;
        mMultiItemAdapter.getFooterUIHandler().loadingMoreStart();

        BdHotWordManager.getInstance().lodeMore(10, new FnRunnable<List<BdHotWord>>() {
            @Override
            protected void call(@NonNull List<BdHotWord> hotWords) {
                // Cleared before the result is checked, so an empty batch still lets the next
                // scroll-end trigger try again.
                mLoadingMore = false;
                if (!AppUtils.isEmpty(hotWords)) {
                    mMultiItemAdapter.setData(toCpuNativeCardItem(hotWords));
                }

                mMultiItemAdapter.getFooterUIHandler().loadingMoreEnd("加载完成");

            }
        });
    }

    private void initRecyclerView(Context context) {

        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        mRecyclerView.addItemDecoration(new RecyclerViewDecoration(context));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // The listener's onLoadMore is the only caller of handleLoadMore. The second constructor
        // argument is passed as null.
        mRecyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener(mRecyclerView, null) {
            @Override
            protected void onLoadMore() {
                DebugLogUtil.d(TAG, "onLoadMore");

                handleLoadMore();
            }
        });
        // The adapter gets its own page whose only setting is image corner radius 4. The
        // mSmartInfoPage from the constructor is still what startHotWordRecommendActivity reads.
        SmartInfoPage smartInfoPage = new SmartInfoPage();
        SmartInfoWidgetParams params = new SmartInfoWidgetParams.Builder().
                setImageCornerRadius(4).
                build();
        smartInfoPage.setSmartInfoWidgetParams(params);
        mMultiItemAdapter = new MultiItemAdapter(context, mRecyclerView, smartInfoPage, null);
        mMultiItemAdapter.setSupportLoadMore(true);
        // Routes the adapter's item clicks and exposures to onItemClick and onItemExposure below.
        mMultiItemAdapter.setOnRvItemEventListener(this);
        mRecyclerView.setAdapter(mMultiItemAdapter);

    }

    /**
     * Loads the first batch. This runs on first show and on a tap of the error page, because this
     * view is the page's click listener. An AppUtils.isEmpty result keeps the error page up, so the user can
     * retry.
     */
    private void loadMoreFirst() {
        mErrorView.showLoadingPage();
        BdHotWordManager.getInstance().lodeMore(10, new FnRunnable<List<BdHotWord>>() {
            @Override
            protected void call(@NonNull List<BdHotWord> hotWords) {
                if (AppUtils.isEmpty(hotWords)) {
                    mErrorView.showLoadErrorPage(HotWordsCardView.this);
                } else {
                    mErrorView.setGone();
                    // Clearing before addAll means a retry after an error replaces the stored
                    // words instead of appending to them.
                    mHotWords.clear();
                    mHotWords.addAll(hotWords);
                    mMultiItemAdapter.setData(toCpuNativeCardItem(hotWords));
                }
            }
        });
    }

    private void startHotWordRecommendActivity(Context context, String hotWord) {
        DebugLogUtil.d(TAG, "startHotWordRecommendActivity " + hotWord);
        // May be null. The ad extras are added only when it is not, and it is copied into an
        // ArrayList because putIntegerArrayListExtra takes that type.
        List<Integer> listAd = mMultiChannel.getListADPositionIds();
        SmartInfoWidgetParams params = mSmartInfoPage.getSmartInfoWidgetParams();

        Intent intent = new Intent(context, SmartInfoCpuRecChannelActivity.class).
                putExtra("posId", mMultiChannel.getPositionId()).
                putExtra("channelId", mMultiChannel.getId() + "_recommend").
                putExtra("channelName", mMultiChannel.getName() + "_recommend").
                putExtra("hotWord", hotWord).
                putExtra("supportAdPadding", params.supportAdPadding()).
                putExtra("imageCornerRadius", params.getImageCornerRadius());

        if (null != listAd) {
            intent.putIntegerArrayListExtra("listAdPos", new ArrayList<>(listAd)).
                    putExtra("listAdId", mMultiChannel.getListADPlaceId());
        }
        context.startActivity(intent);
    }

    private List<CpuNativeCardItem> toCpuNativeCardItem(List<BdHotWord> hotWords) {
        List<CpuNativeCardItem> items = new ArrayList<>();

        for (int i = 0; i < hotWords.size(); ++i) {
            // Each list entry is the object returned by getData, with display and view type set on
            // it.
            CpuNativeCardItem item = hotWords.get(i).getData();
            // hot word display style and item view type
            item.setDisplay(1004);
            // onItemClick acts only on this view type, so items built here are the clickable ones.
            item.setItemViewType(10);
            items.add(item);
        }

        return items;
    }

    @Override
    public void onClick(View view) {
        // Only the error page registers this listener, through showLoadErrorPage.
        if (view == mErrorView) {
            loadMoreFirst();
        }
    }

    @Override
    public void show(boolean show) {
        super.show(show);
        // Loads only while mHotWords gives AppUtils.isEmpty true, so showing the card again keeps the list
        // already loaded.
        if (show && AppUtils.isEmpty(mHotWords)) {
            loadMoreFirst();
        }
    }

    @Override
    public void hide() {
        super.hide();
    }

    @Override
    public void onItemClick(boolean isAd, View view, NewsCardItem itemData, int position, int itemViewType) {
        // Checking both the view type and the class makes sure the cast below only runs on items
        // built by toCpuNativeCardItem.
        if (itemViewType == 10 && (itemData instanceof CpuNativeCardItem)) {
            CpuNativeCardItem hotWord = (CpuNativeCardItem) itemData;
            startHotWordRecommendActivity(getContext(), hotWord.getHotWord());

            // The display value is sent as text, so 1004 becomes "1004".
            InfoStreamStatisticsPolicy.infosCardItemClickStatistics(getContext(), mMultiChannel, "1.29.2", mMultiChannel.getPositionId(), mMultiChannel.getId(), null, "baidu-yuansheng", "baidu-yuansheng", 2, String.valueOf(hotWord.getDisplay()), hotWord.getUseScene());
        }
    }

    @Override
    public void onClickFavorite(View view, NewsCardItem itemData, boolean alreadyFavorite, Runnable runnable) {
    }

    @Override
    public void onItemExposure(View view, NewsCardItem itemData, int position, int itemViewType) {
        // Unlike clicks, exposures are not filtered by view type. Every item the adapter reports
        // is cast and recorded.
        InfoStreamNewsBean bean = (InfoStreamNewsBean) itemData;

        InfoStreamStatisticsPolicy.infosCardItemExposureStatistics(getContext(), mMultiChannel, "1.29.2", mMultiChannel.getPositionId(), mMultiChannel.getId(), null, "baidu-yuansheng", "baidu-yuansheng", 2, "", String.valueOf(bean.getDisplay()), true, bean.getUseScene());
    }
}
