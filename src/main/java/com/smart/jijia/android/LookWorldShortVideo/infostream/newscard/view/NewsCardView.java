/*
 * Hosts one channel's pull-to-refresh news list and forwards its lifecycle, scroll and refresh
 * events to a presenter, which drives the view back through the NewsCardViewCallback methods. The
 * constructor inflates the layout, creates the presenter with this view as callback, and then
 * wires the views in setupView, which needs the inflated children. The nested listener turns pull
 * tags into top refreshes. On each scroll end it reports the position, asks for more data near the
 * bottom and records the first scroll after a show. A pull-refresh flag, set by showRefreshView
 * and cleared by setRefreshComplete, helps show decide whether the presenter must prepare data
 * again.
 */
package com.smart.jijia.android.LookWorldShortVideo.infostream.newscard.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.smart.jijia.android.LookWorldShortVideo.infostream.InfoStreamManager;
import com.smart.jijia.android.LookWorldShortVideo.infostream.R;
import com.smart.jijia.android.LookWorldShortVideo.infostream.SmartInfoPage;
import com.smart.jijia.android.LookWorldShortVideo.infostream.baiducpu.CpuNativeDataLoader;
import com.smart.jijia.android.LookWorldShortVideo.infostream.common.debug.DebugLogUtil;
import com.smart.jijia.android.LookWorldShortVideo.infostream.common.util.CommonUtils;
import com.smart.jijia.android.LookWorldShortVideo.infostream.common.util.DeviceUtils;
import com.smart.jijia.android.LookWorldShortVideo.infostream.entity.MultiChannel;
import com.smart.jijia.android.LookWorldShortVideo.infostream.newscard.DarkModeHelper;
import com.smart.jijia.android.LookWorldShortVideo.infostream.newscard.presenter.InfoStreamPresenterImpl;
import com.smart.jijia.android.LookWorldShortVideo.infostream.newscard.presenter.NewsCardViewCallback;
import com.smart.jijia.android.LookWorldShortVideo.infostream.stats.InfoStreamStatisticsPolicy;

public class NewsCardView extends AbsNewsCardView implements NewsCardViewCallback{
    private String TAG = "NewsCardView";

    private View mLoadFailView;
    /**
     * Reset on every show and set on the first scroll end after it, so the scroll statistic fires
     * at most once per show.
     */
    private boolean mIsFirstScrollChanged = false;
    private RecyclerViewBaseAdapter mAdapter;
    private ReturnTopView mReturnTopView;
    private boolean mIsHotWordCardView = false;
    /**
     * Only the enter_refresh tag uses this value; the other recognised pull tags always pass false
     * to the presenter.
     */
    private boolean mAllowClearDataWhenRefresh = true;
    volatile
    PullToRefreshRecyclerView mPullToRefreshRecyclerView;
    @Nullable
    private InfoStreamPresenterImpl mInfoStreamPresenter;
    /**
     * True from showRefreshView until setRefreshComplete. While it is set, show does not send an
     * empty list back through onReadyToShow.
     */
    private boolean mIsPullRefreshing = false;

    //sdk新闻卡片
    public static final int TYPE_NEWS_CARD = 0;
    //bdv
    public static final int TYPE_BDV = 1;
    //represent ylysdk single info feed type
    public static final int TYPE_YLYSDK_SINGLE_FEED = 2;
    //represent yilan recommend feed type
    public static final int TYPE_YILAN = 3;
    //百度联投库
    public static final int TYPE_BD_UNION = 4;
    /**
     * Static, so one value is shared by every instance. Each constructor resets it from the
     * dimension resource, and setSideMargin overwrites it.
     */
    public static int sSideMargin;

    private boolean darkMode;


    public NewsCardView(Context context, @NonNull MultiChannel multiChannel,
                        @NonNull SmartInfoPage smartInfoPage, int scene) {
        super(context, multiChannel, smartInfoPage);
        // Adding the channel name keeps log lines from several cards apart.
        TAG = "NewsCardView-" + multiChannel.getName();
        //设置卡片界面
        RelativeLayout.inflate(context, getLayoutResId(), this);
        // Runs on every construction, so a new card resets the shared margin to the resource value
        // even after an earlier setSideMargin call.
        sSideMargin = context.getResources().getDimensionPixelOffset(R.dimen.smart_info_news_card_margin_right);
        // Passing this registers the card as the presenter's NewsCardViewCallback. The presenter
        // is created before setupView, so the listeners attached there already have a presenter to
        // call.
        mInfoStreamPresenter = new InfoStreamPresenterImpl(getContext(), multiChannel, smartInfoPage, this);
        setupView();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        DebugLogUtil.d(TAG, "onDetachedFromWindow");
    }

    @Override
    /**
     * 卡片创建， 用于首个卡片
     */
    public void onCardCreateNoLoad() {
        DebugLogUtil.d(TAG, "onCardCreateNoLoad channel=" + getMultiChannel());
        if(mInfoStreamPresenter != null) {
            mInfoStreamPresenter.onCardCreate();
        }
    }

    @Override
    @Deprecated
    public void create() {
        DebugLogUtil.d(TAG, "create channel=" + getMultiChannel());
        if(mInfoStreamPresenter != null) {
            mInfoStreamPresenter.onCardResume();
        }
    }

    @Override
    /**
     * 卡片展示
     */
    public void show(boolean isForeground) {
        // Both states are read before super.show, so they hold the values from before this call,
        // as the log labels say.
        boolean curIsResume = isCardResume();
        boolean lastIsForeground = isCardForeground();
        DebugLogUtil.d(TAG, "show mIsResume(last)=" + curIsResume + ", mIsForeground(last)="
                + lastIsForeground + ", mIsForeground(cur)=" + isForeground
                + ", mIsPullRefreshing:" + mIsPullRefreshing);
        super.show(isForeground);
        // Example: a card that is already resumed, is not refreshing and has 0 items still goes to
        // onReadyToShow. A resumed card that has data only gets autoplay, and only when it moves
        // from background to foreground.
        if(!curIsResume || (!mIsPullRefreshing && mInfoStreamPresenter.calculateDataSize() == 0)) {
            mInfoStreamPresenter.onReadyToShow(isForeground);
        } else if(!lastIsForeground && isForeground) {
            //前后台切换
            mInfoStreamPresenter.autoPlayIfNeed();
        }
        mIsFirstScrollChanged = false;
    }

    @Override
    @Deprecated
    public void pause() {
        DebugLogUtil.d(TAG, "pause");
    }

    @Override
    public void hide() {
        DebugLogUtil.d(TAG, "hide");
        super.hide();
        if(mInfoStreamPresenter != null) {
            mInfoStreamPresenter.onCardHide();
        }
    }

    @Override
    @Deprecated
    public void stop() {
        DebugLogUtil.d(TAG, "stop");
        if(mInfoStreamPresenter != null) {
            mInfoStreamPresenter.onCardStop();
        }
    }

    @Override
    @Deprecated
    public void resume() {
        DebugLogUtil.d(TAG, "resume");
    }

    @Override
    public void destroy() {
        DebugLogUtil.d(TAG, "destroy");
        // Stays 0 when the list view is missing, so the presenter then receives the top position.
        int pos = 0;
        if(mPullToRefreshRecyclerView != null) {
            pos = mPullToRefreshRecyclerView.getFirstVisibleItemPosition();
        }
        if(mInfoStreamPresenter != null) {
            mInfoStreamPresenter.onCardExit(pos);
            mInfoStreamPresenter.releaseCardImage();
        }
    }

    @Override
    public void releaseCard() {
        DebugLogUtil.d(TAG, "releaseCard source");
        // The references are nulled after release, so later showEmptyView calls return early at
        // their null guard.
        if(mReturnTopView != null) {
            mReturnTopView.release();
            mReturnTopView = null;
        }
        mLoadFailView = null;
    }

    @Override
    public void showRefreshView(Object pullInfo) {
        if(mPullToRefreshRecyclerView == null) return;
        DebugLogUtil.d(TAG, "下拉刷新开始");
        // The flag is set before the list starts refreshing, so a show that arrives meanwhile does
        // not start another load through the empty-data check.
        mIsPullRefreshing = true;
        mPullToRefreshRecyclerView.showRefreshView(pullInfo);
    }

    @Override
    public void showEmptyView(boolean isShow) {
        if(mLoadFailView == null) return;
        if(isShow) {
            mLoadFailView.setVisibility(View.VISIBLE);
        } else {
            mLoadFailView.setVisibility(View.GONE);
        }
    }

    @Override
    public void setRefreshComplete(String refreshResult) {
        if(mPullToRefreshRecyclerView == null) return;
        DebugLogUtil.d(TAG, "下拉刷新结束");
        mIsPullRefreshing = false;
        mPullToRefreshRecyclerView.setHintText(refreshResult);
        mPullToRefreshRecyclerView.setRefreshComplete();
    }

    @Override
    public void scrollToPosition(int pos) {
        if(mPullToRefreshRecyclerView == null) {
            return;
        }
        mPullToRefreshRecyclerView.scrollToPosition(pos);
        // RecyclerView applies scrollToPosition on its next layout. The return-top check is
        // therefore posted 50 ms later, so it reads the first visible position after the jump.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                showReturnTopIfNeed();
            }
        }, 50);
    }

    @Override
    public void scrollToTopAndShowRefreshView(Object pullInfo) {
        mPullToRefreshRecyclerView.scrollToTopAndShowRefreshView(pullInfo);
        mReturnTopView.disappearAnima();
    }

    public MultiChannel getChannel() {
        return getMultiChannel();
    }

    @Override
    public boolean isForeground() {
        return isCardForeground();
    }

    @Override
    public boolean isResume() {
        return isCardResume();
    }

    /**
     * 设置适配器
     * @param adapter 适配器
     */
    @Override
    public void setAdapter(RecyclerViewBaseAdapter adapter) {
        // The adapter is kept even when the list view is null, because onScrollEnd reads the total
        // item count from this field rather than from the list.
        this.mAdapter = adapter;
        if(mPullToRefreshRecyclerView == null) return;
        mPullToRefreshRecyclerView.setAdapter(adapter);
    }

    /**
     * 设置是否忽略跳转到普通详情页
     * @param isIgnore   true--忽略
     */
    public void setIgnoreJumpOtherPage(boolean isIgnore){
        mInfoStreamPresenter.setIgnoreJumpOtherPage(isIgnore);
    }

    private void showReturnTopIfNeed() {
        if(mPullToRefreshRecyclerView != null && mReturnTopView != null) {
            DebugLogUtil.d(TAG, "showReturnTopIfNeed:" + mPullToRefreshRecyclerView.getFirstVisibleItemPosition());
            // Any first visible position past 0 means the top item has scrolled away. For example,
            // position 3 shows the button and position 0 hides it.
            if(mPullToRefreshRecyclerView.getFirstVisibleItemPosition() > 0) {
                mReturnTopView.setVisibility(View.VISIBLE);
                mReturnTopView.appearAnima();
            } else {
                mReturnTopView.disappearAnima();
            }
        }
    }

    /**
     * 下拉刷新，上拉加载事件
     */
    class RecyclerViewListenerImpl implements PullToRefreshRecyclerView.RecyclerViewListener {

        @Override
        public void pullFromTop(Object obj) {
            // The tag decides whether the presenter may clear data. enter_refresh follows
            // mAllowClearDataWhenRefresh, and the click and back tags pass false. Any other String
            // is ignored, and a non-String tag, null included, is reported as top_refresh.
            DebugLogUtil.d(TAG, "pullFromTop tag:" + obj);
            if(mInfoStreamPresenter != null) {
                if(obj instanceof String) {
                    if(obj.equals("enter_refresh")) {
                        mInfoStreamPresenter.onCardTopRefresh(mAllowClearDataWhenRefresh, (String)obj);
                    } else if(obj.equals("click_refresh") || obj.equals("click_btn_refresh")
                            || obj.equals("back_refresh")) {
                        mInfoStreamPresenter.onCardTopRefresh(false, (String)obj);
                    }
                } else {
                    mInfoStreamPresenter.onCardTopRefresh(false, "top_refresh");
                }
            }
        }

        @Override
        public void onScrollBegin() {

        }

        @Override
        public void onScrollEnd() {
            if(mPullToRefreshRecyclerView == null) return;
            showReturnTopIfNeed();
            // Worked example: a first visible position of 10 plus 6 from getItemViewCount gives
            // 16. With 20 items, 4 remain, which is below a threshold of 5, so more data is
            // requested.
            int currentCount = mPullToRefreshRecyclerView.getItemViewCount() + mPullToRefreshRecyclerView.
                    getFirstVisibleItemPosition();
            // Reads the stored adapter, so setAdapter must have run before the first scroll end.
            int totalCount =  mAdapter.getItemCount();
            int needRefreshCount = getNeedRefreshCount();
            if(mInfoStreamPresenter != null) {
                // Reported on every scroll end, before the near-bottom check.
                mInfoStreamPresenter.onCardScrollEnd(currentCount);
                DebugLogUtil.d(TAG, "onScrollEnd current Count:" + currentCount
                        + " total Count:" + totalCount + " needRefreshCount:" + needRefreshCount);
                if(totalCount - currentCount < needRefreshCount) {
                    //接近底部，请求剩下的数据
                    mInfoStreamPresenter.onCardBottomRefresh();
                    if(totalCount - currentCount == 0) {
                        //到达底部
                        mInfoStreamPresenter.onCardBottomRefresh();
                    }
                }
            }
            if(!mIsFirstScrollChanged) {
                //首次滑动统计
                InfoStreamStatisticsPolicy.infosPageScrollStatistics(getContext(),
                        "1.29.2", getPositionId(), getChannel().getId());
                mIsFirstScrollChanged = true;
            }
        }
    }

    private int getNeedRefreshCount() {
        // Read from the manager's config response on every call, so a new config takes effect at
        // the next scroll end.
        return InfoStreamManager.getInstance().getConfigResponse().getData().getRemainNumberLoad();
    }

    protected int getLayoutResId() {
        return R.layout.smart_info_news_card_view_layout_merge;
    }

    @Override
    public boolean onBackPressed(boolean isJudge) {
        DebugLogUtil.d(TAG, "onBackPressed realExit：" + isJudge );
        // Hot-word channels have pull refresh disabled, so a back press never scrolls or refreshes
        // them. The result is false in every case.
        if(!isJudge && !getMultiChannel().isHotWordChannel()) {
            mPullToRefreshRecyclerView.scrollToTopAndShowRefreshView("back_refresh");
        }
        return false;
    }

    public void setContainerType(int type) {
        // The instanceof check also filters out a null presenter.
        if(mInfoStreamPresenter instanceof InfoStreamPresenterImpl) {
            InfoStreamPresenterImpl presenterImpl = (InfoStreamPresenterImpl)mInfoStreamPresenter;
            presenterImpl.setContainerType(type);
        }
    }

    protected void setupView() {
        mReturnTopView = (ReturnTopView) findViewById(R.id.card_return_top_view);
        mPullToRefreshRecyclerView = (PullToRefreshRecyclerView) findViewById(R.id.pull_refresh_recycler_view);
        // Divider style 1 gets a decoration with a 5 dp value. Any other style uses the
        // decoration's default constructor.
        if(mSmartInfoPage.getSmartInfoWidgetParams().getDividerStyle() == 1) {
            mPullToRefreshRecyclerView.addItemDecoration(new RecyclerViewDecoration(getContext(), DeviceUtils.dp2px(getContext(), 5)));
        } else {
            mPullToRefreshRecyclerView.addItemDecoration(new RecyclerViewDecoration(getContext()));
        }
        mPullToRefreshRecyclerView.setRecyclerViewListener(new RecyclerViewListenerImpl());
        boolean setPullAble = !getMultiChannel().isHotWordChannel();
        mPullToRefreshRecyclerView.setPullToRefreshEnable(setPullAble);
        mLoadFailView = findViewById(R.id.info_stream_empty_view);

        // Tapping the empty view hides it and starts the refresh view with a null tag.
        mLoadFailView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showEmptyView(false);
                showRefreshView(null);
            }
        });

        mReturnTopView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                //如果不是热点话题，就用通常的下拉刷新回调
                if(!getMultiChannel().isHotWordChannel()) {
                    mPullToRefreshRecyclerView.scrollToTopAndShowRefreshView("click_btn_refresh");
                } else {
                    // Hot-word lists only jump back to the top without a refresh, which matches
                    // their disabled pull.
                    mPullToRefreshRecyclerView.scrollToPosition(0);
                }
                mReturnTopView.disappearAnima();
            }
        });

        // This field is still false when the constructor calls setupView, so the corner clip
        // normally comes from setHotWordCardView.
        if(mIsHotWordCardView) {
            CommonUtils.setClipViewCornerRadius(mPullToRefreshRecyclerView, 30);
        }
    }

    public void setHotWordCardView(boolean hotWordCardView) {
        mIsHotWordCardView = hotWordCardView;
        // Passing false does not remove a clip applied earlier.
        if(hotWordCardView)
            CommonUtils.setClipViewCornerRadius(mPullToRefreshRecyclerView, 30);
    }

    public void setNoTitle(boolean isNoTitle) {
    }

    public void setAllowClearDataWhenRefresh(boolean allowClearDataWhenRefresh) {
        mAllowClearDataWhenRefresh = allowClearDataWhenRefresh;
    }

    public void setCpuNativeDataLoader(CpuNativeDataLoader cpuNativeDataLoader) {
        if(mInfoStreamPresenter != null) {
            mInfoStreamPresenter.setCpuNativeDataLoader(cpuNativeDataLoader);
        }
    }

    public void setSupportCache(boolean supportCache) {
        if(mInfoStreamPresenter != null) {
            mInfoStreamPresenter.setSupportCache(supportCache);
        }
    }

    @Override
    public void setDarkMode(boolean isDarkMode) {
        // Stored so that setSideMargin can later choose the list container background.
        this.darkMode = isDarkMode;
        mPullToRefreshRecyclerView.setDarkMode(isDarkMode);
        if(mInfoStreamPresenter != null) mInfoStreamPresenter.setDarkMode(isDarkMode);
        TextView textView = (TextView) findViewById(R.id.info_stream_empty_view_text);
        DarkModeHelper.setLoadingFailTextColor(getContext(), textView, isDarkMode);
    }

    public void setSideMargin(int sideMargin) {
        // Overwrites the static value shared by all cards, then applies it as the start and end
        // margin of this card's list container only.
        sSideMargin = sideMargin;
        View listContainer = findViewById(R.id.news_card_list_container);
        // The background follows the flag last passed to setDarkMode, which is false if
        // setDarkMode was never called.
        DarkModeHelper.setListContainerBackgroundColor(getContext(), listContainer, darkMode);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) listContainer.getLayoutParams();
        layoutParams.setMarginStart(sSideMargin);
        layoutParams.setMarginEnd(sSideMargin);
        listContainer.setLayoutParams(layoutParams);
    }
}
