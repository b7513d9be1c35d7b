/*
 * Shows the user's saved items in a list with ad slots and keeps each row in step with the detail
 * screen. onCreate first builds a fixed one-channel MultiChannel, then the RecyclerView and
 * adapter that take it, and finally starts the asynchronous favorites query. The query callback
 * fills mFavList and hands it to the adapter, or shows the empty page when nothing is saved. Item
 * clicks open a detail screen with request code 1, and onActivityResult uses the returned customId
 * to refresh only the matching row when its favorite flag changed. Favorite toggles made on a row
 * are written to the database and reported to statistics.
 */
package com.smart.jijia.android.LookWorldShortVideo.infostream.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.Toast;

import com.smart.jijia.android.LookWorldShortVideo.infostream.InfoStreamManager;
import com.smart.jijia.android.LookWorldShortVideo.infostream.R;
import com.smart.jijia.android.LookWorldShortVideo.infostream.SmartInfoPage;
import com.smart.jijia.android.LookWorldShortVideo.infostream.SmartInfoWidgetParams;
import com.smart.jijia.android.LookWorldShortVideo.infostream.common.debug.DebugLogUtil;
import com.smart.jijia.android.LookWorldShortVideo.infostream.common.util.CommonUtils;
import com.smart.jijia.android.LookWorldShortVideo.infostream.db.DbUtils;
import com.smart.jijia.android.LookWorldShortVideo.infostream.entity.ChannelBean;
import com.smart.jijia.android.LookWorldShortVideo.infostream.entity.InfoStreamNewsBean;
import com.smart.jijia.android.LookWorldShortVideo.infostream.entity.MultiChannel;
import com.smart.jijia.android.LookWorldShortVideo.infostream.entity.NewsCardItem;
import com.smart.jijia.android.LookWorldShortVideo.infostream.newscard.FnRunnable;
import com.smart.jijia.android.LookWorldShortVideo.infostream.newscard.NewsPlaceUtils;
import com.smart.jijia.android.LookWorldShortVideo.infostream.newscard.view.BaseMultiItemAdapter;
import com.smart.jijia.android.LookWorldShortVideo.infostream.newscard.view.RecyclerViewDecoration;
import com.smart.jijia.android.LookWorldShortVideo.infostream.stats.InfoStreamStatisticsPolicy;
import com.smart.jijia.android.LookWorldShortVideo.infostream.ui.favorite.FavUtils;
import com.smart.jijia.android.LookWorldShortVideo.infostream.ui.favorite.RvFavoritesAdapter;
import com.smart.jijia.android.LookWorldShortVideo.infostream.widget.NewsCardPagerErrorView;
import com.smart.jijia.android.LookWorldShortVideo.infostream.widget.SwipeBackLayout;
import com.smart.jijia.android.LookWorldShortVideo.infostream.widget.ViewUtils;
import com.smart.system.advertisement.JJAdManager;

import java.util.List;

/**
 * Serves as the back button's click listener and as the adapter's listener for favorite toggles,
 * item clicks and exposures.
 */
public class SmartInfoFavoriteActivity extends BaseActivity implements View.OnClickListener, BaseMultiItemAdapter.OnRvItemEventListener {

    static final String TAG = "ActivitySmartInfoFavorite";

    private RecyclerView mRecyclerView;
    private BaseMultiItemAdapter mMultiItemAdapter;
    private NewsCardPagerErrorView mErrorView;
    /**
     * Null until the query returns a non-empty result. It then holds the exact list handed to the
     * adapter, including inserted date and ad place items, so its indices are the positions
     * onActivityResult passes to notifyItemChanged.
     */
    private List<InfoStreamNewsBean> mFavList;
    /**
     * Created in initRecyclerView and read again in onDestroy to release its ad view cache.
     */
    private SmartInfoPage mSmartInfoPage;

    /**
     * Built once in initMultiChannel; it supplies the position id and channel id for opening
     * details and the channel for statistics.
     */
    private MultiChannel mMultiChannel;

    /**
     * Scans mFavList in order and returns the index and bean of the first bean whose customId
     * equals the argument. Returns null when the list is empty or nothing matches. customId must
     * be non-null because equals is called on it, and beans with a null customId never match. With
     * duplicate ids only the first is found.
     */
    @Nullable
    private Pair<Integer, InfoStreamNewsBean> findFavBeanByCustomId(String customId) {
        if (!CommonUtils.isEmpty(mFavList)) {
            for (int i = 0; i < mFavList.size(); i++) {
                InfoStreamNewsBean bean = mFavList.get(i);
                if (customId.equals(bean.getCustomId())) {
                    return new Pair<>(i, bean);
                }
            }
        }
        return null;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnBack) {
            finish();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ViewUtils.setStatusBarColor(this, -1, -1, true);

        setContentView(R.layout.smart_info_activity_favorite);

        SwipeBackLayout swipeBackLayout = (SwipeBackLayout) findViewById(R.id.swipeBackLayout);

        // swipe-back is turned off on API 26 only
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            swipeBackLayout.setSwipeEnable(false);
        }
        // Must run before initRecyclerView, because the adapter is constructed with mMultiChannel.
        initMultiChannel();

        mErrorView = (NewsCardPagerErrorView) findViewById(R.id.errorPage);
        findViewById(R.id.btnBack).setOnClickListener(this);

        initRecyclerView();

        // Runs last so that the error view and the adapter used by the callback already exist.
        queryBaseNews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Depends on initRecyclerView having run in onCreate. The ad manager receives the
        // favorite-list ad id, the same id used when placing ad items into the list.
        mSmartInfoPage.getAdSdkViewCache().destroy();
        JJAdManager.getInstance().onDestroy(
                CommonUtils.asListExcludeNull(new String[]{InfoStreamManager.getInstance().getConfig().getFavoriteListAd().getAdId()}));
    }

    /**
     * Wraps one ChannelBean in a MultiChannel that copies its id, position id and name, with
     * direct play set to 0.
     */
    private void initMultiChannel() {
        ChannelBean channelBean = new ChannelBean();
        channelBean.setId("ch_fav");
        channelBean.setPositionId("pos_fav");
        channelBean.setName("收藏");

        MultiChannel multiChannel = new MultiChannel();
        multiChannel.setId(channelBean.getId());
        multiChannel.addChannel(channelBean);
        multiChannel.setPositionId(channelBean.getPositionId());
        multiChannel.setName(channelBean.getName());
        multiChannel.setDirectPlay(0);

        mMultiChannel = multiChannel;
    }

    private void initRecyclerView() {
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);

        RecyclerViewDecoration itemDecoration = new RecyclerViewDecoration(this);
        mRecyclerView.addItemDecoration(itemDecoration);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());

        SmartInfoPage smartInfoPage = new SmartInfoPage();
        mSmartInfoPage = smartInfoPage;
        // Flags the page as the favorites page; the history screen leaves this unset and uses a
        // plain MultiItemAdapter instead of RvFavoritesAdapter.
        smartInfoPage.setFavoritePage(true);
        smartInfoPage.setSupportComBoxAvatar(true);
        smartInfoPage.setSupportDirectPlay(false);
        smartInfoPage.setSmartInfoWidgetParams(new SmartInfoWidgetParams.Builder().setImageCornerRadius(4).build());

        mMultiItemAdapter = new RvFavoritesAdapter(this, mRecyclerView, smartInfoPage, mMultiChannel);
        mMultiItemAdapter.setOnRvItemEventListener(this);
        mRecyclerView.setAdapter(mMultiItemAdapter);
    }

    private void queryBaseNews() {
        // The loading page stays up until the callback replaces it with either the list or the
        // empty message.
        mErrorView.showLoadingPage();

        DbUtils.queryFavorites(new FnRunnable<List<InfoStreamNewsBean>>() {
            @Override
            protected void call(@NonNull List<InfoStreamNewsBean> resultList) {
                DebugLogUtil.d(TAG, "queryBaseNews " + CommonUtils.getListSize(resultList));

                // Only a non-empty result builds mFavList. On an empty result mFavList stays null,
                // so later lookups by customId return null.
                if (!CommonUtils.isEmpty(resultList)) {
                    mErrorView.setGone();
                    // Date items are inserted first and ad place items second, at positions taken
                    // from the configured insert rule. The final indices therefore count both
                    // kinds of added items.
                    mFavList = FavUtils.insertFavDateItem(resultList);
                    List<Integer> placeList = InfoStreamManager.getInstance().getConfig().getFavoriteListAd().getAdInsertRule();
                    NewsPlaceUtils.addAdPlaceItemsPaging(mFavList, placeList, InfoStreamManager.getInstance().getConfig().getFavoriteListAd().getAdId());
                    mMultiItemAdapter.addData(mFavList);
                } else {
                    mErrorView.showLoadErrorPage("暂无收藏内容", R.drawable.smart_info_ic_nofile, null);
                }
            }
        });
    }

    private void startDetailActivity(InfoStreamNewsBean bean) {
        // The custom detail screen gets the first try; when start returns true, the fallback
        // intent below is skipped.
        if (CustomDetailActivity.start(this, mMultiChannel.getPositionId(), mMultiChannel.getId(), bean, false, false, null)) {
            return;
        }

        // Fallback: an implicit intent for the detail URI, limited to this app's package, carrying
        // the position id, click URL, channel and access cp. start_scene is 2 here and 3 on the
        // history screen.
        Intent intent = new Intent();
        intent.setData(Uri.parse("smartapp://smartinfo/detail"));
        intent.setPackage(getPackageName());
        intent.putExtra("intent_pos_id", mMultiChannel.getPositionId());
        intent.putExtra("intent_adwebview_url", bean.getClickUrl());
        intent.putExtra("intent_channel_id", bean.getJjChannelId());
        intent.putExtra("intent_access_cp", bean.getAccessCp());
        intent.putExtra("relation", false);
        intent.putExtra("start_scene", 2);

        DebugLogUtil.d(TAG, "startDetailActivity " + bean.getTitle() + ", isFavStatus:" + bean.isFavStatus());
        // Request code 1 is the only request code that onActivityResult handles.
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        DebugLogUtil.d(TAG, "onActivityResult requestCode:" + requestCode + ", resultCode:" + resultCode);
        // Only results for request 1 that carry result code 1001 are handled; anything else is
        // ignored.
        if (1 == requestCode && (resultCode == 1001)) {
            if (data != null) {
                String customId = data.getStringExtra("customId");
                DebugLogUtil.d(TAG, "onActivityResult " + data + ", customId:" + customId);
                if (!TextUtils.isEmpty(customId)) {
                    Pair<Integer, InfoStreamNewsBean> pair = findFavBeanByCustomId(customId);
                    if (pair != null) {
                        boolean oldFavStatus = pair.second.isFavStatus();
                        // Defaulting to the old status means a result without favStatus changes
                        // nothing. Example: a row shows favorited (true) and the detail returns
                        // favStatus false, so the bean is set to false and only the row at that
                        // index is redrawn.
                        boolean newFavStatus = data.getBooleanExtra("favStatus", oldFavStatus);
                        DebugLogUtil.d(TAG, "onActivityResult oldFavStatus:" + oldFavStatus + ", newFavStatus:" + newFavStatus);
                        if (newFavStatus != oldFavStatus) {
                            pair.second.setFavStatus(newFavStatus);
                            mMultiItemAdapter.notifyItemChanged(pair.first);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onClickFavorite(View view, NewsCardItem data, boolean curFav, Runnable onFavoriteRemoveFinish) {
        InfoStreamNewsBean item = (InfoStreamNewsBean) data;
        DebugLogUtil.d(TAG, "onClickFavorite " + item.getTitle() + ", favStatus:" + curFav);
        // The in-memory bean is updated first, and then the change is written through DbUtils,
        // which receives the adapter's onFavoriteRemoveFinish callback.
        item.setFavStatus(curFav);
        DbUtils.updateFavorite(item, curFav, onFavoriteRemoveFinish);
        // 统计
        InfoStreamStatisticsPolicy.favorite(item, "favList", curFav);

        // A toast appears only when removing (curFav false); adding a favorite shows no toast.
        if (!curFav) {
            Toast.makeText(getApplicationContext(), "已取消收藏", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onItemClick(boolean actionButton, View view, NewsCardItem data, int position, int bizData) {
        InfoStreamNewsBean item = (InfoStreamNewsBean) data;
        startDetailActivity(item);
        InfoStreamStatisticsPolicy.info_click(mMultiChannel, item, 2);
    }

    @Override
    public void onItemExposure(View view, NewsCardItem newsCardItem, int orderId, int bizData) {
        InfoStreamNewsBean item = (InfoStreamNewsBean) newsCardItem;
        InfoStreamStatisticsPolicy.info_exp(mMultiChannel, item, 2, true);
    }

}
