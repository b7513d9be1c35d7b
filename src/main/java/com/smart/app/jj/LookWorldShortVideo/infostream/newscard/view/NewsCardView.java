/*
 * Hosts one channel's news feed as a card made of a pull-to-refresh RecyclerView, a return-to-top
 * button and a load-failure view, all inflated from a merge layout. Card lifecycle events (create,
 * show, hide, stop, destroy, back) are forwarded to an InfoStreamPresenterImpl. The card passes
 * itself to that presenter as the NewsCardViewCallback for setting the adapter, scrolling,
 * toggling the empty view and starting or ending a refresh. Scroll-end events from the list drive
 * the return-to-top button, bottom loading and a scroll statistic sent once per show.
 * Pull-from-top events become top refreshes, and whether existing data is cleared depends on the
 * trigger tag.
 */
package com.smart.app.jj.LookWorldShortVideo.infostream.newscard.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.smart.app.jj.LookWorldShortVideo.infostream.InfoStreamManager;
import com.smart.app.jj.LookWorldShortVideo.infostream.R$dimen;
import com.smart.app.jj.LookWorldShortVideo.infostream.R$id;
import com.smart.app.jj.LookWorldShortVideo.infostream.R$layout;
import com.smart.app.jj.LookWorldShortVideo.infostream.SmartInfoPage;
import com.smart.app.jj.LookWorldShortVideo.infostream.baiducpu.CpuNativeDataLoader;
import com.smart.app.jj.LookWorldShortVideo.infostream.common.debug.DebugLogUtil;
import com.smart.app.jj.LookWorldShortVideo.infostream.common.util.CommonUtils;
import com.smart.app.jj.LookWorldShortVideo.infostream.common.util.DeviceUtils;
import com.smart.app.jj.LookWorldShortVideo.infostream.entity.MultiChannel;
import com.smart.app.jj.LookWorldShortVideo.infostream.newscard.DarkModeHelper;
import com.smart.app.jj.LookWorldShortVideo.infostream.newscard.presenter.InfoStreamPresenterImpl;
import com.smart.app.jj.LookWorldShortVideo.infostream.newscard.presenter.NewsCardViewCallback;
import com.smart.app.jj.LookWorldShortVideo.infostream.stats.InfoStreamStatisticsPolicy;

/**
 * 新闻卡片视图
 */
public class NewsCardView extends AbsNewsCardView implements NewsCardViewCallback {

    private String TAG = "NewsCardView";

    /**
     * 新闻卡片内容
     */
    public static final int TYPE_NEWS_CARD = 0;
    public static final int TYPE_BDV = 1;
    public static final int TYPE_YLYSDK_SINGLE_FEED = 2;
    public static final int TYPE_YILAN = 3;
    public static final int TYPE_BD_UNION = 4;

    /**
     * Shared by every card because it is static: each constructor resets it to the card margin
     * dimension, and setSideMargin overwrites it for all cards.
     */
    public static int sSideMargin;

    volatile PullToRefreshRecyclerView mPullToRefreshRecyclerView;
    private ReturnTopView mReturnTopView;

    /**
     * 是否下拉刷新中
     */
    private boolean mIsPullRefreshing = false;

    /**
     * Reset to false on each show and set on the first scroll end after it, so the page-scroll
     * statistic is reported once per showing.
     */
    private boolean mIsFirstScrollChanged = false;

    private View mLoadFailView;
    private RecyclerViewBaseAdapter mAdapter;
    @Nullable
    private InfoStreamPresenterImpl mInfoStreamPresenter;

    private boolean darkMode;

    /**
     * The layout must be inflated into this view before setupView runs, because setupView finds
     * its children by id. The channel name is appended to the log tag so each card's log lines can
     * be told apart.
     */
    public NewsCardView(final Context context, @NonNull final MultiChannel model, @NonNull SmartInfoPage smartInfoPage, int cardType) {
        super(context, model, smartInfoPage);
        TAG = TAG + "-" + model.getName();
        inflate(context, getLayoutResId(), this);
        sSideMargin = context.getResources().getDimensionPixelOffset(R$dimen.smart_info_news_card_margin_right);
        mInfoStreamPresenter = new InfoStreamPresenterImpl(getContext(), model, smartInfoPage, this);
        setupView();
    }

    protected int getLayoutResId() {
        return R$layout.smart_info_news_card_view_layout_merge;
    }

    /**
     * Wires up the list, the failure view and the return-to-top button. A divider style of 1 gets
     * a decoration built with 5 dp; any other style gets the default decoration. The hot-word
     * channel has pull to refresh turned off, and when its button is clicked it only jumps to
     * position 0 instead of scrolling up with a refresh.
     */
    protected void setupView() {
        mReturnTopView = findViewById(R$id.card_return_top_view);
        mPullToRefreshRecyclerView = findViewById(R$id.pull_refresh_recycler_view);
        if (mSmartInfoPage.getSmartInfoWidgetParams().getDividerStyle() == 1) {
            mPullToRefreshRecyclerView.addItemDecoration(new RecyclerViewDecoration(getContext(), DeviceUtils.dp2px(getContext(), 5)));
        } else {
            mPullToRefreshRecyclerView.addItemDecoration(new RecyclerViewDecoration(getContext()));
        }
        mPullToRefreshRecyclerView.setRecyclerViewListener(new RecyclerViewListenerImpl());
        mPullToRefreshRecyclerView.setPullToRefreshEnable(!getMultiChannel().isHotWordChannel());

        mLoadFailView = findViewById(R$id.info_stream_empty_view);
        // Clicking the failure view hides it and starts a refresh with a null reason.
        mLoadFailView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showEmptyView(false);
                showRefreshView(null);
            }
        });
        mReturnTopView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!getMultiChannel().isHotWordChannel()) {
                    mPullToRefreshRecyclerView.scrollToTopAndShowRefreshView("click_btn_refresh");
                } else {
                    mPullToRefreshRecyclerView.scrollToPosition(0);
                }
                mReturnTopView.disappearAnima();
            }
        });
        // When run from the constructor this flag still holds its initial false, since field
        // initializers have already run; hot-word cards get their corner clipping from
        // setHotWordCardView instead.
        if (mIsHotWordCardView) {
            CommonUtils.setClipViewCornerRadius(mPullToRefreshRecyclerView, 30);
        }
    }

    private boolean mIsHotWordCardView = false;

    public void setHotWordCardView(boolean isHotWordCardView) {
        mIsHotWordCardView = isHotWordCardView;
        if (isHotWordCardView) {
            CommonUtils.setClipViewCornerRadius(mPullToRefreshRecyclerView, 30);
        }
    }

    private boolean mAllowClearDataWhenRefresh = true;

    /**
     * 下拉刷新时，是否要清空原有数据，默认为true
     */
    public void setAllowClearDataWhenRefresh(boolean allowClearDataWhenRefresh) {
        mAllowClearDataWhenRefresh = allowClearDataWhenRefresh;
    }

    /**
     * Reads the bottom-loading threshold from the global config held by InfoStreamManager on every
     * scroll end, rather than caching it.
     */
    private int getNeedRefreshCount() {
        return InfoStreamManager.getInstance().getConfigResponse().getData().getRemainNumberLoad();
    }

    /**
     * Shows the button with its appear animation once the first visible position is past 0, and
     * animates it away at the top. It does nothing after releaseCard has cleared the button.
     */
    private void showReturnTopIfNeed() {
        if (mPullToRefreshRecyclerView == null || mReturnTopView == null) return;
        DebugLogUtil.d(TAG, "showReturnTopIfNeed:" + mPullToRefreshRecyclerView.getFirstVisibleItemPosition());
        if (mPullToRefreshRecyclerView.getFirstVisibleItemPosition() > 0) {
            mReturnTopView.setVisibility(View.VISIBLE);
            mReturnTopView.appearAnima();
        } else {
            mReturnTopView.disappearAnima();
        }
    }

    @Deprecated
    @Override
    public void create() {
        DebugLogUtil.d(TAG, "create channel=" + getMultiChannel());
        if (mInfoStreamPresenter != null) {
            mInfoStreamPresenter.onCardResume();
        }
    }

    @Override
    public void hide() {
        DebugLogUtil.d(TAG, "hide");
        super.hide();

        if (mInfoStreamPresenter != null) {
            mInfoStreamPresenter.onCardHide();
        }
    }

    @Override
    public boolean onBackPressed(boolean realExit) {
        DebugLogUtil.d(TAG, "onBackPressed realExit：" + realExit);
        if (!realExit) {
            if (!getMultiChannel().isHotWordChannel()) {
                mPullToRefreshRecyclerView.scrollToTopAndShowRefreshView("back_refresh");
            }
        }
        return false;
    }

    @Deprecated
    @Override
    public void pause() {
        DebugLogUtil.d(TAG, "pause");
    }

    @Deprecated
    @Override
    public void resume() {
        DebugLogUtil.d(TAG, "resume");
    }

    @Override
    public void onCardCreateNoLoad() {
        DebugLogUtil.d(TAG, "onCardCreateNoLoad channel=" + getMultiChannel());
        if (mInfoStreamPresenter != null) {
            mInfoStreamPresenter.onCardCreate();
        }
    }

    @Override
    public void show(boolean visible) {
        // Both states are captured before super.show updates them, so a change from hidden to
        // visible can be detected.
        boolean old = isCardForeground();
        boolean isResume = isCardResume();
        DebugLogUtil.d(TAG, "show mIsResume(last)=" + isResume
                + ", mIsForeground(last)=" + old
                + ", mIsForeground(cur)=" + visible
                + ", mIsPullRefreshing:" + mIsPullRefreshing
        );
        super.show(visible);
        //show和resume分别调用了可能会重复调用，此处当show和resume都被调用时，取决于最新的显示状态
        if (isResume
                && (mIsPullRefreshing || mInfoStreamPresenter.calculateDataSize() != 0) //正在刷新或者有数据才主动调用onCardVisible，否则触发下拉刷新
        ) {
            // Autoplay fires only on a hidden-to-visible change; a show(true) on a card that is
            // already in the foreground does nothing here.
            if (!old && visible) {
                mInfoStreamPresenter.autoPlayIfNeed();
            }
        } else {
            // Reached when the card is not resumed, or when it has neither data nor a refresh in
            // progress; the presenter then handles the new visibility.
            mInfoStreamPresenter.onReadyToShow(visible);
        }
        mIsFirstScrollChanged = false;
    }

    @Deprecated
    @Override
    public void stop() {
        DebugLogUtil.d(TAG, "stop");
        if (mInfoStreamPresenter != null) {
            mInfoStreamPresenter.onCardStop();
        }
    }

    @Override
    public void destroy() {
        DebugLogUtil.d(TAG, "destroy");
        // The first visible position defaults to 0 when there is no list. It is handed to the
        // presenter on exit, and only then are card images released.
        int posiotion = 0;
        if (mPullToRefreshRecyclerView != null) {
            posiotion = mPullToRefreshRecyclerView.getFirstVisibleItemPosition();
        }
        if (mInfoStreamPresenter != null) {
            mInfoStreamPresenter.onCardExit(posiotion);
            mInfoStreamPresenter.releaseCardImage();
        }
    }

    @Override
    public void releaseCard() {
        // Drops the button and the failure view; showEmptyView and showReturnTopIfNeed check for
        // null and become no-ops afterwards. The list itself is kept.
        DebugLogUtil.d(TAG, "releaseCard source");
        if (mReturnTopView != null) {
            mReturnTopView.release();
            mReturnTopView = null;
        }
        mLoadFailView = null;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        DebugLogUtil.d(TAG, "onDetachedFromWindow");
    }

    public void setNoTitle(boolean hasTitle) {

    }

    @Override
    public boolean isResume() {
        return isCardResume();
    }

    @Override
    public boolean isForeground() {
        return isCardForeground();
    }

    @Override
    public void showRefreshView(Object reason) {
        if (mPullToRefreshRecyclerView == null) {
            return;
        }
        DebugLogUtil.d(TAG, "下拉刷新开始");
        // Stays true until setRefreshComplete, and show reads it to treat a running refresh like
        // existing data.
        mIsPullRefreshing = true;
        mPullToRefreshRecyclerView.showRefreshView(reason);
    }

    @Override
    public void setRefreshComplete(String hintText) {
        if (mPullToRefreshRecyclerView == null) {
            return;
        }
        DebugLogUtil.d(TAG, "下拉刷新结束");
        mIsPullRefreshing = false;
        mPullToRefreshRecyclerView.setHintText(hintText);
        mPullToRefreshRecyclerView.setRefreshComplete();
    }

    @Override
    public void setAdapter(RecyclerViewBaseAdapter adapter) {
        // The adapter is stored even when the list is missing, because onScrollEnd reads its item
        // count.
        this.mAdapter = adapter;
        if (mPullToRefreshRecyclerView == null) {
            return;
        }
        mPullToRefreshRecyclerView.setAdapter(adapter);
    }

    @Override
    public void scrollToPosition(int position) {
        if (mPullToRefreshRecyclerView == null) {
            return;
        }
        mPullToRefreshRecyclerView.scrollToPosition(position);
        //showReturnTopView因为是根据mRecyclerView的滚动结束后才展示或隐藏，所以需要手动调用一次
        postDelayed(new Runnable() {
            @Override
            public void run() {
                showReturnTopIfNeed();
            }
        }, 50);
    }

    @Override
    public void showEmptyView(boolean show) {
        if (mLoadFailView == null) {
            return;
        }
        if (show) {
            mLoadFailView.setVisibility(View.VISIBLE);
        } else {
            mLoadFailView.setVisibility(View.GONE);
        }
    }

    @Override
    public void scrollToTopAndShowRefreshView(Object tag) {
        mPullToRefreshRecyclerView.scrollToTopAndShowRefreshView(tag);
        mReturnTopView.disappearAnima();
    }

    public MultiChannel getChannel() {
        return getMultiChannel();
    }

    public void setCpuNativeDataLoader(CpuNativeDataLoader mCpuNativeDataLoader) {
        if (mInfoStreamPresenter != null) {
            mInfoStreamPresenter.setCpuNativeDataLoader(mCpuNativeDataLoader);
        }
    }

    public void setSupportCache(boolean supportCache) {
        if (mInfoStreamPresenter != null) {
            mInfoStreamPresenter.setSupportCache(supportCache);
        }
    }

    public void setContainerType(int type) {
        // The instanceof test is false for a null presenter, so the call is skipped when there is
        // none.
        if (mInfoStreamPresenter instanceof InfoStreamPresenterImpl) {
            ((InfoStreamPresenterImpl) mInfoStreamPresenter).setContainerType(type);
        }
    }

    public void setIgnoreJumpOtherPage(boolean ignore) {
        mInfoStreamPresenter.setIgnoreJumpOtherPage(ignore);
    }

    class RecyclerViewListenerImpl implements PullToRefreshRecyclerView.RecyclerViewListener {

        @Override
        public void onScrollBegin() {
        }

        @Override
        public void onScrollEnd() {
            if (mPullToRefreshRecyclerView == null) {
                return;
            }
            showReturnTopIfNeed();

            // Example: a first visible position of 17 and an item view count of 3 give a
            // bottomCount of 20. With 25 items in the adapter, remainCount is 5, so a config
            // threshold of 6 requests bottom loading. The presenter is told the bottom count
            // whenever it exists.
            int bottomCount = mPullToRefreshRecyclerView.getItemViewCount() + mPullToRefreshRecyclerView.getFirstVisibleItemPosition();
            int maxCount = mAdapter.getItemCount();
            int remainCount = maxCount - bottomCount;
            int needRefreshCount = getNeedRefreshCount();
            if (mInfoStreamPresenter != null) {
                mInfoStreamPresenter.onCardScrollEnd(bottomCount);
                DebugLogUtil.d(TAG, "onScrollEnd current Count:" + bottomCount + " total Count:" + maxCount + " needRefreshCount:" + needRefreshCount);
                if (remainCount < needRefreshCount) {
                    mInfoStreamPresenter.onCardBottomRefresh();
                    if (remainCount == 0) {
                        mInfoStreamPresenter.onCardBottomRefresh();
                    }
                }
            }
            if (!mIsFirstScrollChanged) {
                InfoStreamStatisticsPolicy.infosPageScrollStatistics(getContext(), "1.29.2",
                        getPositionId(), getChannel().getId());
                mIsFirstScrollChanged = true;
            }
        }

        @Override
        public void pullFromTop(Object extra) {
            DebugLogUtil.d(TAG, "pullFromTop tag:" + extra);
            if (mInfoStreamPresenter == null) {
                return;
            }
            if (extra instanceof String) {
                String tag = (String) extra;
                if (tag.equals("enter_refresh")) { //进入页面时的刷新，由mAllowClearDataWhenRefresh决定是否清空数据
                    mInfoStreamPresenter.onCardTopRefresh(mAllowClearDataWhenRefresh, tag);
                } else if (tag.equals("click_refresh")
                        || tag.equals("click_btn_refresh")
                        || tag.equals("back_refresh")) { //点击刷新、返回键刷新、点击返回顶部按钮刷新，不要清空数据
                    mInfoStreamPresenter.onCardTopRefresh(false, tag);
                }
            } else {
                mInfoStreamPresenter.onCardTopRefresh(false, "top_refresh");
            }
        }
    }

    @Override
    public void setDarkMode(boolean darkMode) {
        this.darkMode = darkMode;
        mPullToRefreshRecyclerView.setDarkMode(darkMode);

        if (mInfoStreamPresenter != null) {
            mInfoStreamPresenter.setDarkMode(darkMode);
        }
        TextView loadFailText = findViewById(R$id.info_stream_empty_view_text);
        DarkModeHelper.setLoadingFailTextColor(getContext(), loadFailText, darkMode);
    }

    /**
     * Because sSideMargin is static, the new margin becomes the value every card reads, not just
     * this one. The container must carry RelativeLayout.LayoutParams, or the cast below throws.
     * Start and end margins both receive the same value.
     */
    public void setSideMargin(int margin) {
        sSideMargin = margin;
        View container = findViewById(R$id.news_card_list_container);
        DarkModeHelper.setListContainerBackgroundColor(getContext(), container, darkMode);
        ViewGroup.LayoutParams params = container.getLayoutParams();
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) params;
        layoutParams.setMarginStart(sSideMargin);
        layoutParams.setMarginEnd(sSideMargin);

        container.setLayoutParams(layoutParams);
    }
}
