/*
 * Shows one video with a player on top and a list of related videos under it. start() turns a news
 * item whose customIntent begins with CUSTOM_DETAIL_URI into an in-app ACTION_VIEW intent carrying
 * the video data, and onCreate reads that intent back into mIntentParams before anything else.
 * onCreate then builds the page's channel, lets the overridable setContentView and
 * addCustomContentView place the inflated content, wires the player, favourite button and list,
 * starts playback and asks for related videos on a worker thread. List taps open another custom
 * detail page or fall back to the generic detail page, and onPause and onDestroy release players
 * and ad resources.
 */
package com.smart.jijia.android.LookWorldShortVideo.infostream.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.smart.jijia.android.LookWorldShortVideo.infostream.R;
import com.smart.jijia.android.LookWorldShortVideo.infostream.SmartInfoPage;
import com.smart.jijia.android.LookWorldShortVideo.infostream.SmartInfoWidgetParams;
import com.smart.jijia.android.LookWorldShortVideo.infostream.baiducpu.FeedParseHelper;
import com.smart.jijia.android.LookWorldShortVideo.infostream.common.debug.DebugLogUtil;
import com.smart.jijia.android.LookWorldShortVideo.infostream.common.thread.NotImmediateWorkerPool;
import com.smart.jijia.android.LookWorldShortVideo.infostream.common.thread.Worker;
import com.smart.jijia.android.LookWorldShortVideo.infostream.common.util.CommonUtils;
import com.smart.jijia.android.LookWorldShortVideo.infostream.db.DbUtils;
import com.smart.jijia.android.LookWorldShortVideo.infostream.entity.ChannelBean;
import com.smart.jijia.android.LookWorldShortVideo.infostream.entity.InfoStreamListResponse;
import com.smart.jijia.android.LookWorldShortVideo.infostream.entity.InfoStreamNewsBean;
import com.smart.jijia.android.LookWorldShortVideo.infostream.entity.MultiChannel;
import com.smart.jijia.android.LookWorldShortVideo.infostream.entity.NewsCardItem;
import com.smart.jijia.android.LookWorldShortVideo.infostream.macroreplace.MacroReplaceBean;
import com.smart.jijia.android.LookWorldShortVideo.infostream.network.FeedRelationService;
import com.smart.jijia.android.LookWorldShortVideo.infostream.newscard.FnRunnable;
import com.smart.jijia.android.LookWorldShortVideo.infostream.newscard.NewsPlaceUtils;
import com.smart.jijia.android.LookWorldShortVideo.infostream.newscard.presenter.MonitorReportManager;
import com.smart.jijia.android.LookWorldShortVideo.infostream.newscard.view.BaseMultiItemAdapter;
import com.smart.jijia.android.LookWorldShortVideo.infostream.newscard.view.MultiItemAdapter;
import com.smart.jijia.android.LookWorldShortVideo.infostream.stats.InfoStreamStatisticsPolicy;
import com.smart.jijia.android.LookWorldShortVideo.infostream.ui.CustomDetailActivityIntentParams;
import com.smart.jijia.android.LookWorldShortVideo.infostream.ui.DetailActivityIntentParams;
import com.smart.jijia.android.LookWorldShortVideo.infostream.widget.NewsCardPagerErrorView;
import com.smart.system.advertisement.JJAdManager;
import com.smart.system.videoplayer.AbsSmartVideoEventListener;
import com.smart.system.videoplayer.SmartAbsVideoView;
import com.smart.system.videoplayer.SmartDataSource;
import com.smart.system.videoplayer.SmartVideoView;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义详情页：上方播放视频，下方为服务端下发的相关视频列表（可插入列表广告）。
 * 资讯的 customIntent 为 smartapp://smartinfo/customdetail?... 时由 {@link #start} 打开，
 * 宿主在 manifest 中为本类的子类声明该 data。子类可重写 {@link #setContentView()} 提供外层布局，
 * 并在 {@link #addCustomContentView(View)} 中把本页内容加入其中。
 */
public class CustomDetailActivity extends BaseActivity implements View.OnClickListener, BaseMultiItemAdapter.OnRvItemEventListener {
    static final String TAG = "CustomDetailActivity";
    /**
     * start() only handles a customIntent that begins with this string, with any query after it.
     */
    public static final String CUSTOM_DETAIL_URI = "smartapp://smartinfo/customdetail";

    protected CustomDetailActivityIntentParams mIntentParams;

    /**
     * Set while a relation request runs; RelationResultRunnable clears it on the UI thread.
     */
    boolean mIsRequestingRelation;
    NewsCardPagerErrorView mErrorPageView;
    BaseMultiItemAdapter mMultiItemAdapter;

    private FrameLayout mDefaultContentView;
    private SmartVideoView mVideoView;
    private TextView mBtnFavorite;
    /**
     * Null until DbUtils reports the stored favourite state; handleFavClick does nothing while it
     * is null.
     */
    @Nullable
    private Boolean mFavStatus;
    private SmartInfoPage mSmartInfoPage;
    /**
     * One-channel wrapper built in initMultiChannel; the adapter and the statistics calls share
     * it.
     */
    private MultiChannel mMultiChannel;

    /**
     * 资讯的 customIntent 是自定义详情页地址时打开自定义详情页
     *
     * @param relation   是否从相关视频打开
     * @param supportFav 是否显示收藏按钮
     * @param extra      宿主附加的参数，原样放入 intent
     * @return true: 已打开自定义详情页；false: 不是自定义详情页的资讯或者没有可以打开的页面
     */
    public static boolean start(Context context, String posId, String channelId, InfoStreamNewsBean bean,
                                boolean relation, boolean supportFav, @Nullable Bundle extra) {
        String customIntent = bean.getCustomIntent();
        // Items without a matching customIntent return false before any intent is built, so the
        // caller can open them another way, as onItemClick does.
        if (TextUtils.isEmpty(customIntent) || !customIntent.startsWith(CUSTOM_DETAIL_URI)) {
            return false;
        }
        // The customIntent becomes the intent's data, which the host's manifest filter for a
        // subclass matches.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(customIntent));
        // Restricting the package keeps resolution inside this app; with no matching activity,
        // startActivity throws and the catch below returns false.
        intent.setPackage(context.getPackageName());
        intent.putExtra(DetailActivityIntentParams.INTENT_POS_ID, posId);
        intent.putExtra(DetailActivityIntentParams.INTENT_CHANNEL_ID, channelId);
        intent.putExtra(DetailActivityIntentParams.INTENT_ACCESS_CP, bean.getAccessCp());
        intent.putExtra(DetailActivityIntentParams.INTENT_ADWEBVIEW_URL, bean.getClickUrl());
        intent.putExtra(DetailActivityIntentParams.EXTRA_KEY_RELATION, relation);
        intent.putExtra(DetailActivityIntentParams.EXTRA_KEY_SUPPORT_FAV_BTN, supportFav);
        intent.putExtra(DetailActivityIntentParams.EXTRA_KEY_BASE_NEWS, bean);
        intent.putExtra(CustomDetailActivityIntentParams.EXTRA_KEY_V_PLAY_URL, bean.getVideoUrl());
        intent.putExtra(CustomDetailActivityIntentParams.EXTRA_KEY_V_TITLE, bean.getTitle());
        intent.putExtra(CustomDetailActivityIntentParams.EXTRA_KEY_V_THUMB, bean.getVideoThumbUrl());
        intent.putExtra(CustomDetailActivityIntentParams.EXTRA_KEY_V_Duration, (int) bean.getVideoDuration());
        intent.putExtra(CustomDetailActivityIntentParams.EXTRA_KEY_V_PLAY_COUNTS, bean.getPlayCounts());
        // Copied into an ArrayList because putStringArrayListExtra takes only that type; with no
        // list the extra is left out.
        if (bean.getReportUrlsVEnd() != null) {
            intent.putStringArrayListExtra(CustomDetailActivityIntentParams.EXTRA_KEY_REPORT_URLS_V_END, new ArrayList<>(bean.getReportUrlsVEnd()));
        }
        // Added last, so host extras with the same keys replace the values set above.
        if (extra != null) {
            intent.putExtras(extra);
        }
        // Starting from a non-activity context needs FLAG_ACTIVITY_NEW_TASK, otherwise Android
        // refuses the start.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            DebugLogUtil.d(TAG, "start no activity for " + customIntent);
            return false;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come first: initMultiChannel and every step below read ids and video data from it.
        mIntentParams = new CustomDetailActivityIntentParams(getIntent());
        DebugLogUtil.d(TAG, "onCreate videoId:" + mIntentParams.videoId + ", title:" + mIntentParams.videoTitle);
        initMultiChannel();

        // Runs before addCustomContentView; the default pair depends on mDefaultContentView
        // created here, so a subclass that overrides setContentView must override
        // addCustomContentView too.
        setContentView();
        // Inflated with no parent, so addCustomContentView decides its layout params.
        View contentView = LayoutInflater.from(this).inflate(R.layout.smart_info_custom_detail_content, null);
        addCustomContentView(contentView);

        mVideoView = (SmartVideoView) contentView.findViewById(R.id.videoPlayer);
        mVideoView.setSupportFullscreen(true);
        // The listener only reacts to playback ending on its own.
        mVideoView.setOnSmartVideoEventListener(mVideoEventListener);
        mVideoView.setUp(new SmartDataSource(mIntentParams.videoPlayUrl, null, false, mIntentParams.videoDuration));
        Glide.with(this).load(mIntentParams.videoThumbUrl).into(mVideoView.getThumbImageView());

        ((TextView) contentView.findViewById(R.id.tvTitle)).setText(mIntentParams.videoTitle);
        ((TextView) contentView.findViewById(R.id.tvPlayCounts)).setText(FeedParseHelper.getFormatPlayCounts(mIntentParams.videoPlayCounts, "次播放"));

        mBtnFavorite = (TextView) contentView.findViewById(R.id.btnFavorite);
        initFavorite();

        mErrorPageView = (NewsCardPagerErrorView) contentView.findViewById(R.id.errorPage);
        // After initMultiChannel, since the adapter is built with mMultiChannel.
        initRecyclerView((RecyclerView) contentView.findViewById(R.id.recyclerView));

        // Playback starts at once while the related list is requested with the loading page shown.
        mVideoView.startVideo();
        getRelationFromSer(mIntentParams.videoId, true);
    }

    /**
     * 页面外层布局，默认只有一个容器。子类重写时需要在 addCustomContentView 中加入内容
     */
    protected void setContentView() {
        mDefaultContentView = new FrameLayout(this);
        setContentView(mDefaultContentView);
    }

    /**
     * 把本页的内容（视频、相关视频列表）加入外层布局
     */
    protected void addCustomContentView(View customView) {
        mDefaultContentView.addView(customView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Statistics and the item holders take the page's position and channel ids from this.
     */
    private void initMultiChannel() {
        // The page's channel id and position id come from the intent, and its name is fixed to
        // 相关视频.
        ChannelBean channelBean = new ChannelBean();
        channelBean.setId(mIntentParams.getChannelId());
        channelBean.setPositionId(mIntentParams.getPosId());
        channelBean.setName("相关视频");

        MultiChannel multiChannel = new MultiChannel();
        multiChannel.setId(channelBean.getId());
        multiChannel.addChannel(channelBean);
        multiChannel.setPositionId(channelBean.getPositionId());
        multiChannel.setName(channelBean.getName());
        multiChannel.setDirectPlay(0);
        mMultiChannel = multiChannel;
    }

    private void initRecyclerView(RecyclerView recyclerView) {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mSmartInfoPage = new SmartInfoPage();
        mSmartInfoPage.setSupportComBoxAvatar(false);
        // Only the position id and an image corner radius of 4 are set; every other widget option
        // keeps its default.
        mSmartInfoPage.setSmartInfoWidgetParams(new SmartInfoWidgetParams.Builder()
                .setPosId(mIntentParams.getPosId()).setImageCornerRadius(4).build());
        mMultiItemAdapter = new MultiItemAdapter(this, recyclerView, mSmartInfoPage, mMultiChannel);
        mMultiItemAdapter.setOnRvItemEventListener(this);
        recyclerView.setAdapter(mMultiItemAdapter);
    }

    private void initFavorite() {
        final InfoStreamNewsBean baseNews = mIntentParams.getBaseNews();
        // Without favourite support in the intent or without a base news item the button is hidden
        // and gets no click listener.
        if (!mIntentParams.isSupportFav() || baseNews == null) {
            mBtnFavorite.setVisibility(View.GONE);
            return;
        }
        mBtnFavorite.setOnClickListener(this);
        // The stored state is looked up by the item's custom id; a null or false result shows 收藏.
        DbUtils.checkFavoriteStatus(baseNews.getCustomId(), new FnRunnable<Boolean>() {
            @Override
            protected void call(@Nullable Boolean param) {
                // Until the status is known, taps on the button are ignored.
                mFavStatus = param;
                mBtnFavorite.setText(param != null && param ? "已收藏" : "收藏");
            }
        });
    }

    private void handleFavClick() {
        final InfoStreamNewsBean baseNews = mIntentParams.getBaseNews();
        // Ignored until the stored state is known, or when there is no base news item.
        if (mFavStatus == null || baseNews == null) {
            return;
        }
        // The new state is shown and kept on the bean before the database write; e.g. a false
        // state becomes true and the text 已收藏.
        boolean fav = !mFavStatus;
        mFavStatus = fav;
        baseNews.setFavStatus(fav);
        mBtnFavorite.setText(fav ? "已收藏" : "收藏");
        // Unclickable until the write has finished, so two writes cannot overlap.
        mBtnFavorite.setClickable(false);
        DbUtils.updateFavorite(baseNews, fav, new Runnable() {
            @Override
            public void run() {
                mBtnFavorite.setClickable(true);
            }
        });
        // The statistics event is sent at once, not after the write finishes.
        InfoStreamStatisticsPolicy.favorite(baseNews, mIntentParams.getPosId(), fav);
    }

    /**
     * 请求相关视频，结果由 RelationResultRunnable 加入列表；正在请求时不再重复请求
     *
     * @param showLoading 是否先显示加载页
     */
    void getRelationFromSer(String videoId, boolean showLoading) {
        // A call while a request runs is dropped, even for another videoId.
        if (mIsRequestingRelation) {
            return;
        }
        mIsRequestingRelation = true;
        if (showLoading) {
            mErrorPageView.showLoadingPage();
        }
        final RelationRequestRunnable request = new RelationRequestRunnable(this, videoId);
        // The request runs on the worker pool so the network call stays off the UI thread.
        NotImmediateWorkerPool.getInstance().execute(new Worker() {
            @Override
            protected void runTask() {
                request.run();
            }
        });
    }

    /**
     * 在工作线程中请求相关视频，返回可以加入列表的条目（含列表广告位），失败时返回空列表
     */
    List reqVideoRelation(String videoId) {
        List<NewsCardItem> list = new ArrayList<>();
        // Any exception from the request or parsing is logged, and the items gathered so far are
        // kept.
        try {
            InfoStreamListResponse response = new FeedRelationService(getApplicationContext(), videoId, mIntentParams.size).getData();
            List<InfoStreamNewsBean> data = response != null ? response.getData() : null;
            if (data != null) {
                for (InfoStreamNewsBean bean : data) {
                    // Items with no title are skipped; a null response or data list leaves the
                    // list empty.
                    if (bean == null || TextUtils.isEmpty(bean.getTitle())) {
                        continue;
                    }
                    // Related videos are shown as left-image/right-title rows.
                    bean.setItemViewType(11);
                    // Each item takes this page's position and channel ids, so later clicks and
                    // statistics use them.
                    bean.setPositionId(mIntentParams.getPosId());
                    bean.setJjChannelId(mIntentParams.getChannelId());
                    list.add(bean);
                }
            }
        } catch (Exception e) {
            DebugLogUtil.d(TAG, "reqVideoRelation " + videoId + " " + e);
        }
        // Ad places are added after the try, so they are added even when the request failed.
        NewsPlaceUtils.addAdPlaceItemsPaging(list, mIntentParams.listAdPos, mIntentParams.listAdId);
        DebugLogUtil.d(TAG, "reqVideoRelation " + videoId + " size:" + list.size());
        return list;
    }

    /**
     * Only an automatic end of playback is reported, as a full view from 0 to the intent's
     * duration, and only when the page has a base news item.
     */
    private final AbsSmartVideoEventListener mVideoEventListener = new AbsSmartVideoEventListener() {
        @Override
        public void onVideoPlayerAutoComplete(Object videoPlayerTag, boolean allowFullScreen, long forWatchTime, long inSeekTime) {
            InfoStreamNewsBean baseNews = mIntentParams.getBaseNews();
            if (baseNews != null) {
                MonitorReportManager.getInstance().reportVEnd(baseNews, new MacroReplaceBean()
                        .setReferPage(MacroReplaceBean.REFER_PAGE_DETAIL)
                        .setVideoStart("0")
                        .setVideoEnd(String.valueOf(mIntentParams.videoDuration))
                        .setVideoState(MacroReplaceBean.VIDEO_STATE_AUTO_COMPLETE));
            }
        }
    };

    @Override
    public void onClick(View v) {
        if (v == mBtnFavorite) {
            handleFavClick();
        }
    }

    @Override
    public void onBackPressed() {
        // A fullscreen player takes the back press first.
        if (SmartAbsVideoView.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Every player is released when the page pauses, not only this page's.
        SmartAbsVideoView.releaseAllVideos();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees this page's player, the cached ad views of the list and the list ad position in
        // the ad manager; asListExcludeNull is given the single listAdId.
        SmartAbsVideoView.releaseVideo(mVideoView);
        mSmartInfoPage.getAdSdkViewCache().destroy();
        JJAdManager.getInstance().onDestroy(CommonUtils.asListExcludeNull(new String[]{mIntentParams.listAdId}));
    }

    @Override
    public void onItemClick(boolean isAd, View view, NewsCardItem itemData, int position, int itemViewType) {
        // Ad taps and items that are not news beans are not handled here.
        if (isAd || !(itemData instanceof InfoStreamNewsBean)) {
            return;
        }
        InfoStreamNewsBean bean = (InfoStreamNewsBean) itemData;
        // The click monitor is reported only once per bean and only when it has monitor urls; the
        // statistics event and history write happen on every tap.
        if (!bean.hasReportClick() && !CommonUtils.isEmpty(bean.getClickMonitorList())) {
            MonitorReportManager.getInstance().reportClick(bean, getMacroReplaceBean(position));
        }
        InfoStreamStatisticsPolicy.info_click(mMultiChannel, bean, 2);
        DbUtils.insertOrUpdateHistory(bean);
        // A custom detail item opens another custom detail page marked as related, with the same
        // favourite support and no extras.
        if (!start(this, mIntentParams.getPosId(), mIntentParams.getChannelId(), bean, true, mIntentParams.isSupportFav(), null)) {
            // Not a custom detail item: open the detail page by its click url.
            Intent intent = new Intent();
            intent.setData(Uri.parse("smartapp://smartinfo/detail"));
            intent.setPackage(getPackageName());
            intent.putExtra(DetailActivityIntentParams.INTENT_POS_ID, mIntentParams.getPosId());
            intent.putExtra(DetailActivityIntentParams.INTENT_ADWEBVIEW_URL, bean.getClickUrl());
            // Unlike the custom path, the channel id here comes from the bean, which
            // reqVideoRelation set to this page's channel.
            intent.putExtra(DetailActivityIntentParams.INTENT_CHANNEL_ID, bean.getJjChannelId());
            intent.putExtra(DetailActivityIntentParams.INTENT_ACCESS_CP, bean.getAccessCp());
            intent.putExtra(DetailActivityIntentParams.EXTRA_KEY_RELATION, true);
            intent.putExtra(DetailActivityIntentParams.EXTRA_KEY_BASE_NEWS, bean);
            intent.putExtra(DetailActivityIntentParams.EXTRA_KEY_START_SCENE, DetailActivityIntentParams.StartScene.listPage);
            // A missing detail activity is only logged; the tap then does nothing more.
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                DebugLogUtil.d(TAG, "onItemClick no detail activity " + e);
            }
        }
    }

    @Override
    public void onItemExposure(View view, NewsCardItem itemData, int position, int itemViewType) {
        if (!(itemData instanceof InfoStreamNewsBean)) {
            return;
        }
        InfoStreamNewsBean bean = (InfoStreamNewsBean) itemData;
        // Exposure monitors are reported once per bean, while the statistics event is sent on
        // every exposure.
        if (!bean.hasReportExposure() && !CommonUtils.isEmpty(bean.getExposureMonitorList())) {
            MonitorReportManager.getInstance().reportExposure(bean, getMacroReplaceBean(position));
        }
        InfoStreamStatisticsPolicy.info_exp(mMultiChannel, bean, 2, true);
    }

    @Override
    public void onClickFavorite(View view, NewsCardItem itemData, boolean newFavStatus, @Nullable Runnable callbackWhenFinished) {
        InfoStreamNewsBean bean = (InfoStreamNewsBean) itemData;
        // The bean's state changes right away; callbackWhenFinished is handed to
        // DbUtils.updateFavorite.
        bean.setFavStatus(newFavStatus);
        DbUtils.updateFavorite(bean, newFavStatus, callbackWhenFinished);
        InfoStreamStatisticsPolicy.favorite(bean, mIntentParams.getPosId(), newFavStatus);
    }

    private MacroReplaceBean getMacroReplaceBean(int position) {
        // Monitor macros get the list position as text and the detail page as referrer.
        return new MacroReplaceBean().setPosition(String.valueOf(position)).setReferPage(MacroReplaceBean.REFER_PAGE_DETAIL);
    }
}
