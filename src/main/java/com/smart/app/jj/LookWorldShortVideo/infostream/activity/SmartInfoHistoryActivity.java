/*
 * Shows the user's browsing history in a list and offers a way to clear all of it. onCreate builds
 * a fixed channel descriptor, creates the adapter, and queries DbUtils for history. The callback
 * runs the list through FavUtils.insertFavDateItem, adds ad placeholders from the history-list ad
 * config, fills the adapter and reveals the delete button. The delete button opens a confirmation
 * dialog that empties the list and calls DbUtils.clearAllHistory. Row clicks open the detail
 * screen with start_scene 3, and no result is read back.
 */
package com.smart.app.jj.LookWorldShortVideo.infostream.activity;

import android.content.DialogInterface;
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
import android.view.View;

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
import com.smart.app.jj.LookWorldShortVideo.infostream.newscard.view.MultiItemAdapter;
import com.smart.app.jj.LookWorldShortVideo.infostream.newscard.view.RecyclerViewDecoration;
import com.smart.app.jj.LookWorldShortVideo.infostream.stats.InfoStreamStatisticsPolicy;
import com.smart.app.jj.LookWorldShortVideo.infostream.ui.favorite.FavUtils;
import com.smart.app.jj.LookWorldShortVideo.infostream.widget.CustomDialog;
import com.smart.app.jj.LookWorldShortVideo.infostream.widget.NewsCardPagerErrorView;
import com.smart.app.jj.LookWorldShortVideo.infostream.widget.SwipeBackLayout;
import com.smart.app.jj.LookWorldShortVideo.infostream.widget.ViewUtils;
import com.smart.system.advertisement.JJAdManager;

import java.util.Collections;
import java.util.List;

/**
 * 浏览历史
 */
public class SmartInfoHistoryActivity extends BaseActivity implements View.OnClickListener, BaseMultiItemAdapter.OnRvItemEventListener {

    static final String TAG = "ActivitySmartInfoHistory";

    private MultiChannel mMultiChannel;
    private RecyclerView mRecyclerView;
    private BaseMultiItemAdapter mMultiItemAdapter;
    private SmartInfoPage mSmartInfoPage;

    private NewsCardPagerErrorView mErrorView;
    private View mBtnBack, mBtnDelete;

    /**
     * Items as given to the adapter after the query, including entries added by FavUtils and
     * NewsPlaceUtils. Null until a non-empty result arrives, and not cleared when history is
     * deleted.
     */
    private List<InfoStreamNewsBean> mHisList;

    /**
     * Builds a one-channel MultiChannel from a fixed ChannelBean, shared by the adapter,
     * statistics calls and the detail launch. Must run before initRecyclerView, which hands it to
     * the adapter.
     */
    private void initMultiChannel() {
        MultiChannel multiChannel;
        ChannelBean channelBean = new ChannelBean();
        channelBean.setId("ch_history");
        channelBean.setPositionId("pos_history");
        channelBean.setName("浏览历史");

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

        // Unlike the favorite screen, this page is not marked as the favorite page, and the plain
        // MultiItemAdapter is used instead of RvFavoritesAdapter.
        SmartInfoPage smartInfoPage = new SmartInfoPage();
        smartInfoPage.setSupportComBoxAvatar(true);
        smartInfoPage.setSupportDirectPlay(false);
        smartInfoPage.setSmartInfoWidgetParams(new SmartInfoWidgetParams.Builder()
                .setImageCornerRadius(4)
                .build());
        mSmartInfoPage = smartInfoPage;


        mMultiItemAdapter = new MultiItemAdapter(this, mRecyclerView, smartInfoPage, mMultiChannel);
        mMultiItemAdapter.setOnRvItemEventListener(this);
        mRecyclerView.setAdapter(mMultiItemAdapter);
    }

    private void queryBaseNews() {
        // The loading page shows until the callback hides it or shows the empty message.
        // mErrorView and mBtnDelete must both be found before this runs, because the callback uses
        // them.
        mErrorView.showLoadingPage();
        DbUtils.queryHistory(new FnRunnable<List<InfoStreamNewsBean>>() {
            @Override
            protected void call(@NonNull List<InfoStreamNewsBean> list) {
                DebugLogUtil.d(TAG, "queryBaseNews " + CommonUtils.getListSize(list));
                if (!CommonUtils.isEmpty(list)) {
                    mErrorView.setGone();
                    mHisList = FavUtils.insertFavDateItem(list);
                    // 添加广告
                    List<Integer> insertedAdPosList = InfoStreamManager.getInstance().getConfig().getHistoryListAd().getAdInsertRule();
                    // The insert rule and ad id come from the history-list ad config, the same id
                    // released in onDestroy. mHisList is not reassigned, so entries this call adds
                    // are what the adapter receives.
                    NewsPlaceUtils.addAdPlaceItemsPaging(mHisList, insertedAdPosList, InfoStreamManager.getInstance().getConfig().getHistoryListAd().getAdId());

                    mMultiItemAdapter.addData(mHisList);
                    // The delete button is revealed only when there is history to clear; after an
                    // empty result it keeps its layout visibility.
                    mBtnDelete.setVisibility(View.VISIBLE);
                } else {
                    mErrorView.showLoadErrorPage("暂无浏览历史", R.drawable.smart_info_ic_nofile, null);
                }
            }
        });
    }

    private void showDeleteDialog() {
        // The confirm action is attached as the negative button labelled 确定. Choosing it clears
        // the screen first (empty page, empty adapter, hidden delete button) and then deletes
        // stored history through DbUtils.clearAllHistory. Dismissing the cancelable dialog leaves
        // everything as it was.
        new CustomDialog.Builder(this).setMessage("确定要清除全部浏览历史吗")
                        .setCancelable(true)
                        .setNegativeButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                mErrorView.showLoadErrorPage("暂无浏览历史", R.drawable.smart_info_ic_nofile, null);
                                // The explicitly typed empty list matches the adapter's
                                // NewsCardItem element type.
                                mMultiItemAdapter.setData(Collections.<NewsCardItem>emptyList());
                                mBtnDelete.setVisibility(View.GONE);
                                DbUtils.clearAllHistory();
                            }
                        }).create().show();
    }

    @Override
    public void onClick(View v) {
        // The buttons are told apart by identity against the stored views rather than by view id.
        if (v == mBtnBack) {
            this.finish();
        } else if (v == mBtnDelete) {
            showDeleteDialog();
        }
    }

    @Override
    public void onItemClick(boolean isAdItem, View view, NewsCardItem item, int index, int adapterPosition) {
        // Ad rows return early, so only history beans reach the cast, the detail launch and the
        // click report.
        if (isAdItem) {
            return;
        }
        InfoStreamNewsBean bean = (InfoStreamNewsBean) item;
        startDetailActivity(bean);

        InfoStreamStatisticsPolicy.info_click(mMultiChannel, bean, 2);
    }

    @Override
    public void onItemExposure(View view, NewsCardItem item, int index, int adapterPosition) {
        InfoStreamNewsBean bean = (InfoStreamNewsBean) item;
        InfoStreamStatisticsPolicy.info_exp(mMultiChannel, bean, 2, true);
    }

    /**
     * Favorite toggles are ignored on this screen, and the supplied callback is not run.
     */
    @Override
    public void onClickFavorite(View view, NewsCardItem item, boolean favStatus, Runnable callback) {

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ViewUtils.setStatusBarColor(this, Color.WHITE, Color.WHITE, true);
        setContentView(R.layout.smart_info_activity_history);

        SwipeBackLayout swipeBackLayout = findViewById(R.id.swipeBackLayout);
        // Swipe-back is disabled only on API level 26.
        if (Build.VERSION.SDK_INT == 26) {
            swipeBackLayout.setSwipeEnable(false);
        }

        // The channel comes first so initRecyclerView can give it to the adapter, and the views
        // come next so queryBaseNews can use mErrorView and mBtnDelete.
        initMultiChannel();

        mErrorView = findViewById(R.id.errorPage);

        mBtnBack = findViewById(R.id.btnBack);
        mBtnBack.setOnClickListener(this);
        mBtnDelete = findViewById(R.id.btnDelete);
        mBtnDelete.setOnClickListener(this);

        initRecyclerView();
        queryBaseNews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mSmartInfoPage comes from initRecyclerView during onCreate. Ad resources for the
        // configured history-list ad id are released on the next line.
        mSmartInfoPage.getAdSdkViewCache().destroy();
        JJAdManager.getInstance().onDestroy(CommonUtils.asListExcludeNull(new String[]{InfoStreamManager.getInstance().getConfig().getHistoryListAd().getAdId()}));
    }

    private void startDetailActivity(InfoStreamNewsBean bean) {
        // CustomDetailActivity gets the first chance to open the item, and nothing else happens
        // when it reports true. Otherwise an implicit intent for the smartapp detail URI, limited
        // to this package, is started with request code 1. This class does not override
        // onActivityResult, so no result is acted on here.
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
        intent.putExtra("start_scene", 3);
        DebugLogUtil.d(TAG, "startDetailActivity " + bean.getTitle());
        startActivityForResult(intent, 1);
    }
}
