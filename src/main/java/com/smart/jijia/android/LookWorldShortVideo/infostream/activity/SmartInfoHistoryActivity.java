/*
 * Lists browsing history with ad slots and lets the user clear it all. onCreate first builds a
 * fixed one-channel MultiChannel, then the RecyclerView with a MultiItemAdapter built from it, and
 * then starts the asynchronous history query. The query callback fills mHisList, hands it to the
 * adapter and shows the delete button, or shows the empty page when there is no history. The
 * delete button opens a confirmation dialog that empties the adapter, hides the button and clears
 * the stored history. Clicks outside the action button open a detail screen and report statistics.
 */
package com.smart.jijia.android.LookWorldShortVideo.infostream.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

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
import com.smart.jijia.android.LookWorldShortVideo.infostream.newscard.view.MultiItemAdapter;
import com.smart.jijia.android.LookWorldShortVideo.infostream.newscard.view.RecyclerViewDecoration;
import com.smart.jijia.android.LookWorldShortVideo.infostream.stats.InfoStreamStatisticsPolicy;
import com.smart.jijia.android.LookWorldShortVideo.infostream.ui.favorite.FavUtils;
import com.smart.jijia.android.LookWorldShortVideo.infostream.widget.CustomDialog;
import com.smart.jijia.android.LookWorldShortVideo.infostream.widget.NewsCardPagerErrorView;
import com.smart.jijia.android.LookWorldShortVideo.infostream.widget.SwipeBackLayout;
import com.smart.jijia.android.LookWorldShortVideo.infostream.widget.ViewUtils;
import com.smart.system.advertisement.JJAdManager;

import java.util.Collections;
import java.util.List;

public class SmartInfoHistoryActivity extends BaseActivity implements View.OnClickListener, BaseMultiItemAdapter.OnRvItemEventListener {

    static final String TAG = "ActivitySmartInfoHistory";

    /**
     * The back and delete buttons are kept in fields so that onClick can match the clicked view by
     * reference.
     */
    private View mBtnBack;
    private View mBtnDelete;
    private RecyclerView mRecyclerView;
    private BaseMultiItemAdapter mMultiItemAdapter;
    private NewsCardPagerErrorView mErrorView;
    /**
     * Null until a non-empty query result arrives. It then holds the history rows plus the
     * inserted date and ad place items, exactly as handed to the adapter.
     */
    private List<InfoStreamNewsBean> mHisList;
    private SmartInfoPage mSmartInfoPage;

    private MultiChannel mMultiChannel;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ViewUtils.setStatusBarColor(this, -1, -1, true);

        setContentView(R.layout.smart_info_activity_history);

        SwipeBackLayout swipeBackLayout = (SwipeBackLayout) findViewById(R.id.swipeBackLayout);

        // swipe-back is turned off on API 26 only
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            swipeBackLayout.setSwipeEnable(false);
        }
        // Must come before initRecyclerView, which passes mMultiChannel to the adapter.
        initMultiChannel();

        mErrorView = (NewsCardPagerErrorView) findViewById(R.id.errorPage);

        mBtnBack = findViewById(R.id.btnBack);
        mBtnBack.setOnClickListener(this);
        mBtnDelete = findViewById(R.id.btnDelete);
        mBtnDelete.setOnClickListener(this);

        initRecyclerView();
        // The query runs after the adapter exists, because its callback adds data to the adapter.
        queryBaseNews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Needs mSmartInfoPage from initRecyclerView. The ad manager receives the history-list ad
        // id, the same id used when placing ad items.
        mSmartInfoPage.getAdSdkViewCache().destroy();
        JJAdManager.getInstance().onDestroy(
                CommonUtils.asListExcludeNull(
                        new String[]{InfoStreamManager.getInstance().getConfig().getHistoryListAd().getAdId()}));
    }

    /**
     * Wraps one ChannelBean in a MultiChannel that copies its id, position id and name, with
     * direct play set to 0. This identity is used when opening details and in statistics.
     */
    private void initMultiChannel() {
        ChannelBean channelBean = new ChannelBean();
        channelBean.setId("ch_history");
        channelBean.setPositionId("pos_history");
        channelBean.setName("浏览历史");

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
        // Unlike on the favorites screen, the page is not flagged as a favorite page.
        smartInfoPage.setSupportComBoxAvatar(true);
        smartInfoPage.setSupportDirectPlay(false);
        smartInfoPage.setSmartInfoWidgetParams(new SmartInfoWidgetParams.Builder().setImageCornerRadius(4).build());

        mMultiItemAdapter = new MultiItemAdapter(this, mRecyclerView, smartInfoPage, mMultiChannel);
        mMultiItemAdapter.setOnRvItemEventListener(this);

        mRecyclerView.setAdapter(mMultiItemAdapter);
    }

    private void queryBaseNews() {
        // The loading page remains until the callback shows either the list or the empty message.
        mErrorView.showLoadingPage();

        DbUtils.queryHistory(new FnRunnable<List<InfoStreamNewsBean>>() {
            @Override
            protected void call(@NonNull List<InfoStreamNewsBean> resultList) {
                DebugLogUtil.d(TAG, "queryBaseNews " + CommonUtils.getListSize(resultList));

                // On an empty result mHisList stays null and the delete button is not made visible
                // here.
                if (!CommonUtils.isEmpty(resultList)) {
                    mErrorView.setGone();
                    // Date items are added first, then ad place items at positions from the
                    // configured history insert rule.
                    mHisList = FavUtils.insertFavDateItem(resultList);
                    List<Integer> placeList = InfoStreamManager.getInstance().getConfig().getHistoryListAd().getAdInsertRule();
                    NewsPlaceUtils.addAdPlaceItemsPaging(mHisList, placeList, InfoStreamManager.getInstance().getConfig().getHistoryListAd().getAdId());
                    mMultiItemAdapter.addData(mHisList);
                    // The delete button is shown only once there is something to clear.
                    mBtnDelete.setVisibility(View.VISIBLE);
                } else {
                    mErrorView.showLoadErrorPage("暂无浏览历史", R.drawable.smart_info_ic_nofile, null);
                }
            }
        });
    }

    /**
     * Builds a cancelable confirmation dialog, and the confirming action is wired to the negative
     * button.
     */
    private void showDeleteDialog() {
        new CustomDialog.Builder(this)
                .setMessage("确定要清除全部浏览历史吗")
                .setCancelable(true)
                .setNegativeButton("确定", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();

                        // The screen switches to its empty state before the database is cleared.
                        // The adapter receives an empty list through setData, and the delete
                        // button is hidden so the dialog cannot be reopened.
                        mErrorView.showLoadErrorPage("暂无浏览历史", R.drawable.smart_info_ic_nofile, null);
                        mMultiItemAdapter.setData(Collections.EMPTY_LIST);
                        mBtnDelete.setVisibility(View.GONE);

                        DbUtils.clearAllHistory();
                    }
                }).create().show();
    }

    @Override
    public void onClick(View v) {
        // Views are compared by identity with the fields assigned in onCreate.
        if (v == mBtnBack) {
            finish();
        } else if (v == mBtnDelete) {
            showDeleteDialog();
        }
    }

    private void startDetailActivity(InfoStreamNewsBean bean) {
        // Tries the custom detail screen first; the fallback intent runs only when start returns
        // false.
        if (CustomDetailActivity.start(this, mMultiChannel.getPositionId(), mMultiChannel.getId(), bean, false, false, null)) {
            return;
        }

        // Fallback: an implicit intent for the detail URI, restricted to this app's package.
        // start_scene 3 is used here, versus 2 on the favorites screen.
        Intent intent = new Intent();
        intent.setData(Uri.parse("smartapp://smartinfo/detail"));
        intent.setPackage(getPackageName());
        intent.putExtra("intent_pos_id", mMultiChannel.getPositionId());
        intent.putExtra("intent_adwebview_url", bean.getClickUrl());
        intent.putExtra("intent_channel_id", bean.getJjChannelId());
        intent.putExtra("intent_access_cp", bean.getAccessCp());
        intent.putExtra("relation", false);
        intent.putExtra("start_scene", 3);

        DebugLogUtil.d(TAG, "startDetailActivity " + bean.getTitle());
        startActivityForResult(intent, 1);
    }

    @Override
    public void onClickFavorite(View view, NewsCardItem data, boolean curFav, Runnable onFavoriteRemoveFinish) {

    }

    @Override
    public void onItemClick(boolean actionButton, View view, NewsCardItem data, int position, int bizData) {
        // Clicks on the action button are ignored; only clicks on the item body open the detail
        // and are counted as a click.
        if (actionButton) {
            return;
        }
        InfoStreamNewsBean item = (InfoStreamNewsBean) data;
        // 走详情页
        startDetailActivity(item);
        InfoStreamStatisticsPolicy.info_click(mMultiChannel, item, 2);
    }

    @Override
    public void onItemExposure(View view, NewsCardItem data, int position, int bizData) {
        InfoStreamNewsBean item = (InfoStreamNewsBean) data;
        // Exposure is reported with scene value 2, the same value this screen uses for clicks.
        InfoStreamStatisticsPolicy.info_exp(mMultiChannel, item, 2, true);
    }
}
