/*
 * Shows the user's saved articles in a list and keeps each row's favorite flag in step with
 * changes made here or on the detail screen. onCreate builds a fixed channel descriptor, wires the
 * RecyclerView adapter to it, then asks DbUtils for favorites. The callback runs the list through
 * FavUtils.insertFavDateItem, inserts ad placeholders from the favorite-list ad config, and hands
 * the result to the adapter. Row clicks open a detail screen with request code 1, and
 * onActivityResult looks the returned customId up in mFavList to refresh one row. onDestroy
 * releases the page's ad view cache and the ad id used for this list.
 */
package com.smart.app.jj.LookWorldShortVideo.infostream.activity;

import android.content.Intent;
import android.graphics.Color;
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

import com.smart.app.jj.LookWorldShortVideo.infostream.InfoStreamManager;
import com.smart.app.jj.LookWorldShortVideo.infostream.R;
import com.smart.app.jj.LookWorldShortVideo.infostream.SmartInfoPage;
import com.smart.app.jj.LookWorldShortVideo.infostream.SmartInfoWidgetParams;
import com.smart.app.jj.LookWorldShortVideo.infostream.common.debug.DebugLogUtil;
import com.smart.app.jj.LookWorldShortVideo.infostream.common.util.CommonUtils;
import com.smart.app.jj.LookWorldShortVideo.infostream.db.DbUtils;
import com.smart.app.jj.LookWorldShortVideo.infostream.entity.ChannelBean;
import com.smart.app.jj.LookWorldShortVideo.infostream.entity.InfoStreamNewsBean;
import com.smart.app.jj.LookWorldShortVideo.infostream.entity.MultiChannel;
import com.smart.app.jj.LookWorldShortVideo.infostream.entity.NewsCardItem;
import com.smart.app.jj.LookWorldShortVideo.infostream.newscard.FnRunnable;
import com.smart.app.jj.LookWorldShortVideo.infostream.newscard.NewsPlaceUtils;
import com.smart.app.jj.LookWorldShortVideo.infostream.newscard.view.BaseMultiItemAdapter;
import com.smart.app.jj.LookWorldShortVideo.infostream.newscard.view.RecyclerViewDecoration;
import com.smart.app.jj.LookWorldShortVideo.infostream.stats.InfoStreamStatisticsPolicy;
import com.smart.app.jj.LookWorldShortVideo.infostream.ui.favorite.FavUtils;
import com.smart.app.jj.LookWorldShortVideo.infostream.ui.favorite.RvFavoritesAdapter;
import com.smart.app.jj.LookWorldShortVideo.infostream.widget.NewsCardPagerErrorView;
import com.smart.app.jj.LookWorldShortVideo.infostream.widget.SwipeBackLayout;
import com.smart.app.jj.LookWorldShortVideo.infostream.widget.ViewUtils;
import com.smart.system.advertisement.JJAdManager;

import java.util.List;

/**
 * 收藏夹
 */
public class SmartInfoFavoriteActivity extends BaseActivity implements View.OnClickListener,
        BaseMultiItemAdapter.OnRvItemEventListener {

    static final String TAG = "ActivitySmartInfoFavorite";

    private MultiChannel mMultiChannel;
    private RecyclerView mRecyclerView;
    private BaseMultiItemAdapter mMultiItemAdapter;
    private SmartInfoPage mSmartInfoPage;

    private NewsCardPagerErrorView mErrorView;

    /**
     * Items exactly as given to the adapter, including any entries added by FavUtils and
     * NewsPlaceUtils. Stays null until a non-empty query result arrives, and is the list searched
     * by customId when the detail screen returns.
     */
    private List<InfoStreamNewsBean> mFavList;

    /**
     * Linear scan of mFavList for the first bean whose customId equals the argument, returning its
     * index and the bean, or null when CommonUtils.isEmpty reports the list empty or nothing
     * matches. The caller must pass a non-null id, because equals is called on it;
     * onActivityResult checks this with TextUtils.isEmpty first. The caller uses the index
     * directly as the adapter position to refresh.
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

    /**
     * Builds a one-channel MultiChannel from a fixed ChannelBean, so the adapter, statistics calls
     * and detail launch all share one id, position id and name, with direct play set to 0. Must
     * run before initRecyclerView, which passes mMultiChannel to the adapter.
     */
    private void initMultiChannel() {
        MultiChannel multiChannel;
        ChannelBean channelBean = new ChannelBean();
        channelBean.setId("ch_fav");
        channelBean.setPositionId("pos_fav");
        channelBean.setName("收藏");

        multiChannel = new MultiChannel();
        multiChannel.setId(channelBean.getId());
        multiChannel.addChannel(channelBean);
        multiChannel.setPositionId(channelBean.getPositionId());
        multiChannel.setName(channelBean.getName());
        multiChannel.setDirectPlay(0);

        mMultiChannel = multiChannel;
    }

    private void initRecyclerView() {
        mRecyclerView = findViewById(R.id.recyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        RecyclerViewDecoration Decoration = new RecyclerViewDecoration(this);
        mRecyclerView.addItemDecoration(Decoration);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());

        // Row settings for this screen, marked as the favorite page with direct play off. The page
        // is kept in mSmartInfoPage so onDestroy can release its ad view cache.
        SmartInfoPage smartInfoPage = new SmartInfoPage();
        smartInfoPage.setFavoritePage(true);
        smartInfoPage.setSupportComBoxAvatar(true);
        smartInfoPage.setSupportDirectPlay(false);
        smartInfoPage.setSmartInfoWidgetParams(new SmartInfoWidgetParams.Builder()
                .setImageCornerRadius(4)
                .build());
        mSmartInfoPage = smartInfoPage;


        mMultiItemAdapter = new RvFavoritesAdapter(this, mRecyclerView, smartInfoPage, mMultiChannel);
        mMultiItemAdapter.setOnRvItemEventListener(this);
        mRecyclerView.setAdapter(mMultiItemAdapter);
    }

    private void queryBaseNews() {
        // The loading page stays up until the query callback either hides the error view or
        // replaces it with the empty message, so mErrorView must be found before this runs.
        mErrorView.showLoadingPage();
        DbUtils.queryFavorites(new FnRunnable<List<InfoStreamNewsBean>>() {
            @Override
            protected void call(@NonNull List<InfoStreamNewsBean> list) {
                DebugLogUtil.d(TAG, "queryBaseNews " + CommonUtils.getListSize(list));
                if (!CommonUtils.isEmpty(list)) {
                    mErrorView.setGone();
                    mFavList = FavUtils.insertFavDateItem(list);

                    // 添加广告
                    List<Integer> insertedAdPosList = InfoStreamManager.getInstance().getConfig().getFavoriteListAd().getAdInsertRule();
                    // The insert rule and ad id come from the favorite-list ad config, and
                    // onDestroy releases the same id. mFavList is passed in and not reassigned, so
                    // whatever this call adds to it is what the adapter receives below.
                    NewsPlaceUtils.addAdPlaceItemsPaging(mFavList, insertedAdPosList, InfoStreamManager.getInstance().getConfig().getFavoriteListAd().getAdId());

                    mMultiItemAdapter.addData(mFavList);
                } else {
                    // An empty or missing result shows the no-favorites page, and mFavList keeps
                    // its previous value.
                    mErrorView.showLoadErrorPage("暂无收藏内容", R.drawable.smart_info_ic_nofile, null);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        int vid = v.getId();
        if (vid == R.id.btnBack) {
            this.finish();
        }
    }

    @Override
    public void onClickFavorite(View v, NewsCardItem item, boolean isFavorite, Runnable callback) {
        InfoStreamNewsBean bean = (InfoStreamNewsBean) item;
        DebugLogUtil.d(TAG, "onClickFavorite " + bean.getTitle() + ", favStatus:" + isFavorite);
        bean.setFavStatus(isFavorite);
        DbUtils.updateFavorite(bean, isFavorite, callback);

        InfoStreamStatisticsPolicy.favorite(bean, "favList", isFavorite);

        if (!isFavorite) {
            Toast.makeText(getApplicationContext(), "已取消收藏", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onItemClick(boolean isAdItem, View view, NewsCardItem item, int index, int adapterPosition) {
        InfoStreamNewsBean bean = (InfoStreamNewsBean) item;
        startDetailActivity(bean);

        InfoStreamStatisticsPolicy.info_click(mMultiChannel, bean, 2);
    }

    @Override
    public void onItemExposure(View view, NewsCardItem item, int index, int adapterPosition) {
        InfoStreamNewsBean bean = (InfoStreamNewsBean) item;
        InfoStreamStatisticsPolicy.info_exp(mMultiChannel, bean, 2, true);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.setStatusBarColor(this, Color.WHITE, Color.WHITE, true);
        setContentView(R.layout.smart_info_activity_favorite);

        SwipeBackLayout swipeBackLayout = findViewById(R.id.swipeBackLayout);
        // Swipe-back is turned off only on API level 26; other levels keep the layout's setting.
        if (Build.VERSION.SDK_INT == 26) {
            swipeBackLayout.setSwipeEnable(false);
        }

        // Order matters here: the channel must exist before initRecyclerView creates the adapter,
        // and mErrorView must be set before queryBaseNews shows the loading page.
        initMultiChannel();

        mErrorView = findViewById(R.id.errorPage);

        findViewById(R.id.btnBack).setOnClickListener(this);

        initRecyclerView();
        queryBaseNews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mSmartInfoPage is set in initRecyclerView, which onCreate calls before returning, so it
        // is available here. The configured favorite-list ad id is then wrapped by
        // CommonUtils.asListExcludeNull and passed to JJAdManager.onDestroy.
        mSmartInfoPage.getAdSdkViewCache().destroy();
        JJAdManager.getInstance().onDestroy(CommonUtils.asListExcludeNull(new String[]{InfoStreamManager.getInstance().getConfig().getFavoriteListAd().getAdId()}));
    }

    private void startDetailActivity(InfoStreamNewsBean bean) {
        // CustomDetailActivity gets the first chance to open the item, and this method stops when
        // it reports true. Otherwise an implicit intent for the smartapp detail URI, limited to
        // this app's package, is started with request code 1, which onActivityResult checks.
        if (CustomDetailActivity.start(this, mMultiChannel.getPositionId(), mMultiChannel.getId(), bean, false, false, null)) {
            return;
        }
        Intent intent = new Intent();
        intent.setData(Uri.parse("smartapp://smartinfo/detail"));
        intent.setPackage(getPackageName());
        intent.putExtra("intent_pos_id", mMultiChannel.getPositionId());
        // 资讯广告详情页网址
        intent.putExtra("intent_adwebview_url", bean.getClickUrl());
        // 资讯广告所属频道id
        intent.putExtra("intent_channel_id", bean.getJjChannelId());
        // accessCp
        intent.putExtra("intent_access_cp", bean.getAccessCp());

        // 无关联资讯信息
        intent.putExtra("relation", false);
        intent.putExtra("start_scene", 2);
        DebugLogUtil.d(TAG, "startDetailActivity " + bean.getTitle() + ", isFavStatus:" + bean.isFavStatus());
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        DebugLogUtil.d(TAG, "onActivityResult requestCode:" + requestCode + ", resultCode:" + resultCode);
        // 资讯详情页返回的状态码
        if (1 == requestCode) {
            // Only result code 1001 with data is handled. Example: a row's bean has favStatus
            // true, and the detail screen returns customId "x" with favStatus false; the bean is
            // found at index 3, set to false, and item 3 is redrawn. A missing favStatus extra
            // defaults to the old value, so nothing changes.
            if (resultCode == 1001 && data != null) {
                String customId = data.getStringExtra("customId");
                DebugLogUtil.d(TAG, "onActivityResult " + data + ", customId:" + customId);
                if (!TextUtils.isEmpty(customId)) {
                    Pair<Integer, InfoStreamNewsBean> find = findFavBeanByCustomId(customId);
                    if (find != null) {
                        boolean oldFavStatus = find.second.isFavStatus();
                        boolean newFavStatus = data.getBooleanExtra("favStatus", oldFavStatus);
                        DebugLogUtil.d(TAG, "onActivityResult oldFavStatus:" + oldFavStatus + ", newFavStatus:" + newFavStatus);
                        if (newFavStatus != oldFavStatus) {
                            // 状态发生改变
                            find.second.setFavStatus(newFavStatus);
                            mMultiItemAdapter.notifyItemChanged(find.first);
                        }
                    }
                }
            }
        }
    }
}
