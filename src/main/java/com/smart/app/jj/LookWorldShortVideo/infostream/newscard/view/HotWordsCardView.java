/*
 * Shows a white, rounded list of hot words. It loads the first page when shown with focus while
 * the word list is empty, and asks for further pages as the list scrolls. Both loads ask
 * BdHotWordManager for 10 words, turn each word's card data into a list item, and give the result
 * to one MultiItemAdapter. During the first load the error view covers the list, and it becomes a
 * retry target if that load comes back empty. Tapping a hot-word item opens
 * SmartInfoCpuRecChannelActivity with the channel's ids and ad settings and logs a click;
 * exposures the adapter reports are logged as well.
 */
package com.smart.app.jj.LookWorldShortVideo.infostream.newscard.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.RelativeLayout;

import com.smart.app.jj.LookWorldShortVideo.infostream.R$id;
import com.smart.app.jj.LookWorldShortVideo.infostream.R$layout;
import com.smart.app.jj.LookWorldShortVideo.infostream.SmartInfoPage;
import com.smart.app.jj.LookWorldShortVideo.infostream.SmartInfoWidgetParams;
import com.smart.app.jj.LookWorldShortVideo.infostream.activity.SmartInfoCpuRecChannelActivity;
import com.smart.app.jj.LookWorldShortVideo.infostream.baiducpu.BdHotWord;
import com.smart.app.jj.LookWorldShortVideo.infostream.baiducpu.BdHotWordManager;
import com.smart.app.jj.LookWorldShortVideo.infostream.baiducpu.CpuNativeCardItem;
import com.smart.app.jj.LookWorldShortVideo.infostream.common.debug.DebugLogUtil;
import com.smart.app.jj.LookWorldShortVideo.infostream.common.util.CommonUtils;
import com.smart.app.jj.LookWorldShortVideo.infostream.entity.InfoStreamNewsBean;
import com.smart.app.jj.LookWorldShortVideo.infostream.entity.MultiChannel;
import com.smart.app.jj.LookWorldShortVideo.infostream.entity.NewsCardItem;
import com.smart.app.jj.LookWorldShortVideo.infostream.newscard.FnRunnable;
import com.smart.app.jj.LookWorldShortVideo.infostream.stats.InfoStreamStatisticsPolicy;
import com.smart.app.jj.LookWorldShortVideo.infostream.widget.NewsCardPagerErrorView;
import com.smart.system.commonlib.AppUtils;

import java.util.ArrayList;
import java.util.List;

// 热词频道
public class HotWordsCardView extends AbsNewsCardView implements BaseMultiItemAdapter.OnRvItemEventListener, View.OnClickListener {

    static final String TAG = "HotWordsCardView";
    private MultiItemAdapter mMultiItemAdapter;
    /**
     * Holds only the first-page result; show() checks it to decide whether to load, and
     * handleLoadMore never adds to it.
     */
    private List<BdHotWord> mHotWords = new ArrayList<>();
    private SmartInfoRecyclerView mRecyclerView;
    private NewsCardPagerErrorView mErrorView;
    /**
     * Set while a load-more request is pending, so repeated end-of-list scroll events start no
     * second request; it is cleared in the callback.
     */
    private boolean mLoadingMore;

    public HotWordsCardView(Context context, @NonNull MultiChannel multiChannel, @NonNull SmartInfoPage smartInfoPage) {
        super(context, multiChannel, smartInfoPage);
        setBackgroundColor(Color.WHITE);
        // Inflating attaches the layout to this view, so it must come before the findViewById
        // calls below.
        RelativeLayout.inflate(context, R$layout.smart_info_card_hot_words, this);
        mErrorView = findViewById(R$id.errorPage);
        mRecyclerView = findViewById(R$id.recyclerView);
        CommonUtils.setClipViewCornerRadius(mErrorView, 30);
        CommonUtils.setClipViewCornerRadius(mRecyclerView, 30);
        // Runs after mRecyclerView is found, since it sets the manager, decoration, scroll
        // listener and adapter on it.
        initRecyclerView(context);
    }

    /**
     * The footer shows loading before the request, and the callback always ends it, even when
     * AppUtils.isEmpty holds and no data is set. The spinner only stays up if the callback never runs.
     */
    private void handleLoadMore() {
        if (mLoadingMore) {
            return;
        }
        mLoadingMore = true;
        mMultiItemAdapter.getFooterUIHandler().loadingMoreStart();
        BdHotWordManager.getInstance().lodeMore(10, new FnRunnable<List<BdHotWord>>() {
            @Override
            protected void call(@NonNull List<BdHotWord> bdHotWords) {
                mLoadingMore = false;
                if (!AppUtils.isEmpty(bdHotWords)) {
                    // Only the newly fetched batch is passed to setData.
                    mMultiItemAdapter.setData(toCpuNativeCardItem(bdHotWords));
                }
                mMultiItemAdapter.getFooterUIHandler().loadingMoreEnd("加载完成");
            }
        });
    }

    private void initRecyclerView(Context context) {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));

        RecyclerViewDecoration decoration = new RecyclerViewDecoration(context);
        mRecyclerView.addItemDecoration(decoration);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // The listener's onLoadMore hook goes to handleLoadMore, whose mLoadingMore flag absorbs
        // repeated calls.
        mRecyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener(mRecyclerView, null) {
            @Override
            protected void onLoadMore() {
                DebugLogUtil.d(TAG, "onLoadMore");
                handleLoadMore();
            }
        });

        // The adapter gets a new SmartInfoPage with image corner radius 4, not the mSmartInfoPage
        // from the constructor. List items use these params, while startHotWordRecommendActivity
        // reads mSmartInfoPage's params.
        SmartInfoPage page = new SmartInfoPage();
        SmartInfoWidgetParams params = new SmartInfoWidgetParams.Builder()
                .setImageCornerRadius(4).build();
        page.setSmartInfoWidgetParams(params);

        mMultiItemAdapter = new MultiItemAdapter(context, mRecyclerView, page, null);
        // Load-more is turned on here; handleLoadMore drives the footer through
        // getFooterUIHandler.
        mMultiItemAdapter.setSupportLoadMore(true);
        // Item clicks and exposures come back to this view through onItemClick and onItemExposure.
        mMultiItemAdapter.setOnRvItemEventListener(this);

        mRecyclerView.setAdapter(mMultiItemAdapter);
    }

    /**
     * The loading page covers the list until the callback. If AppUtils.isEmpty holds, the error page takes
     * this view as its listener, so tapping it calls loadMoreFirst again. Otherwise mHotWords and
     * the adapter are both replaced with the new list.
     */
    private void loadMoreFirst() {
        mErrorView.showLoadingPage();
        BdHotWordManager.getInstance().lodeMore(10, new FnRunnable<List<BdHotWord>>() {
            @Override
            protected void call(@NonNull List<BdHotWord> newList) {
                if (AppUtils.isEmpty(newList)) {
                    mErrorView.showLoadErrorPage(HotWordsCardView.this);
                } else {
                    mErrorView.setGone();
                    // Clearing before addAll means a retry replaces the earlier words rather than
                    // adding to them.
                    mHotWords.clear();
                    mHotWords.addAll(newList);
                    mMultiItemAdapter.setData(toCpuNativeCardItem(newList));
                }
            }
        });
    }

    private void startHotWordRecommendActivity(Context activity, String hotWord) {
        DebugLogUtil.d(TAG, "startHotWordRecommendActivity " + hotWord);
        // May be null; then the listAdPos and listAdId extras are left out entirely.
        List<Integer> listADPos = mMultiChannel.getListADPositionIds();
        SmartInfoWidgetParams params = mSmartInfoPage.getSmartInfoWidgetParams();
        // The channel id and name get a "_recommend" suffix, so an id "hot" is sent as
        // "hot_recommend". The corner radius sent comes from mSmartInfoPage, not from the radius 4
        // given to the adapter's page.
        Intent intent = new Intent(activity, SmartInfoCpuRecChannelActivity.class)
                .putExtra("posId", mMultiChannel.getPositionId())
                .putExtra("channelId", mMultiChannel.getId() + "_recommend")
                .putExtra("channelName", mMultiChannel.getName() + "_recommend")
                .putExtra("hotWord", hotWord)
                .putExtra("supportAdPadding", params.supportAdPadding())
                .putExtra("imageCornerRadius", params.getImageCornerRadius());
        if (listADPos != null) {
            // Copied into an ArrayList because putIntegerArrayListExtra takes that type.
            intent.putIntegerArrayListExtra("listAdPos", new ArrayList<>(listADPos))
                    .putExtra("listAdId", mMultiChannel.getListADPlaceId());
        }
        activity.startActivity(intent);
    }

    /**
     * Returns the CpuNativeCardItem that each BdHotWord already holds, changed in place to display
     * 1004 and view type 10; onItemClick matches on that view type. An empty input gives an empty
     * list.
     */
    private List<CpuNativeCardItem> toCpuNativeCardItem(List<BdHotWord> bdHotWords) {
        List<CpuNativeCardItem> items = new ArrayList<>();
        for (int i = 0; i < bdHotWords.size(); i++) {
            CpuNativeCardItem item = bdHotWords.get(i).getData();
            item.setDisplay(1004);
            item.setItemViewType(10);
            items.add(item);
        }
        return items;
    }

    @Override
    public void hide() {
        super.hide();
    }

    /**
     * Favorites are ignored in this view.
     */
    @Override
    public void onClickFavorite(View view, NewsCardItem item, boolean isFavorite, Runnable runnable) {

    }

    @Override
    public void onClick(View v) {
        // Only the error view is handled; loadMoreFirst registers this view as its listener.
        if (v == mErrorView) {
            loadMoreFirst();
        }
    }

    @Override
    public void onItemClick(boolean isLongClick, View view, NewsCardItem item, int position, int itemViewType) {
        // View type 10 is the one set in toCpuNativeCardItem, and the instanceof check guards the
        // cast on the next line.
        if (itemViewType == 10 && item instanceof CpuNativeCardItem) {
            CpuNativeCardItem infoStreamNewsBean = (CpuNativeCardItem) item;
            startHotWordRecommendActivity(getContext(), infoStreamNewsBean.getHotWord());
            // The display value is sent as text, so an item built by toCpuNativeCardItem reports
            // "1004".
            InfoStreamStatisticsPolicy.infosCardItemClickStatistics(getContext(), mMultiChannel,
                "1.29.2",
                    mMultiChannel.getPositionId(),
                    mMultiChannel.getId(), null,
                    "baidu-yuansheng", "baidu-yuansheng",
                    2, String.valueOf(infoStreamNewsBean.getDisplay()), infoStreamNewsBean.getUseScene());
        }
    }

    @Override
    public void onItemExposure(View view, NewsCardItem item, int position, int itemViewType) {
        InfoStreamNewsBean infoStreamNewsBean = (InfoStreamNewsBean) item;
        // Reports the exposure with the same channel ids and labels as the click statistics.
        InfoStreamStatisticsPolicy.infosCardItemExposureStatistics(getContext(), mMultiChannel,
            "1.29.2",
                mMultiChannel.getPositionId(),
                mMultiChannel.getId(),
                null,
                "baidu-yuansheng", "baidu-yuansheng",
                2,
                "",
                String.valueOf(infoStreamNewsBean.getDisplay()),
                true,
                infoStreamNewsBean.getUseScene());
    }

    @Override
    public void show(boolean shouldRequestFocus) {
        super.show(shouldRequestFocus);
        // Loads only on a focused show while mHotWords is empty. After an empty first result, the
        // next focused show tries again; after a successful load, the list is kept; show(false)
        // never loads.
        if (shouldRequestFocus) {
            if (AppUtils.isEmpty(mHotWords)) {
                loadMoreFirst();
            }
        }
    }
}
