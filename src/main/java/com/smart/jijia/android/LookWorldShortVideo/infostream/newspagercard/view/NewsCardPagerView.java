/*
 * A RelativeLayout widget that shows news channels in a paging view with a tab indicator, or a
 * loading/error panel in their place, and passes lifecycle, back-press, permission and statistics
 * events to a NewsCardPagerPresenter. The constructor inflates the layout, builds the presenter
 * and a SimpleViewPager, and adds the pager to its container. The presenter drives the view back
 * through NewsCardPagerCallback: setAdapter supplies pages, onChannelPagerRefreshed binds the
 * indicator and a page-change listener, and the show*View methods swap the pager for the error
 * panel. A non-default position id registers the view with InfoStreamManager, and destroy
 * unregisters it.
 */
package com.smart.jijia.android.LookWorldShortVideo.infostream.newspagercard.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.smart.jijia.android.LookWorldShortVideo.infostream.ISmartInfoWidget;
import com.smart.jijia.android.LookWorldShortVideo.infostream.InfoStreamManager;
import com.smart.jijia.android.LookWorldShortVideo.infostream.R;
import com.smart.jijia.android.LookWorldShortVideo.infostream.SmartInfoEventCallback;
import com.smart.jijia.android.LookWorldShortVideo.infostream.SmartInfoPage;
import com.smart.jijia.android.LookWorldShortVideo.infostream.SmartInfoWidgetParams;
import com.smart.jijia.android.LookWorldShortVideo.infostream.common.debug.DebugLogUtil;
import com.smart.jijia.android.LookWorldShortVideo.infostream.entity.MultiChannel;
import com.smart.jijia.android.LookWorldShortVideo.infostream.newscard.DarkModeHelper;
import com.smart.jijia.android.LookWorldShortVideo.infostream.newscard.cache.AdViewCache;
import com.smart.jijia.android.LookWorldShortVideo.infostream.newscard.view.SimpleViewPager;
import com.smart.jijia.android.LookWorldShortVideo.infostream.newspagercard.presenter.NewsCardPagerCallback;
import com.smart.jijia.android.LookWorldShortVideo.infostream.newspagercard.presenter.NewsCardPagerPresenter;
import com.smart.jijia.android.LookWorldShortVideo.infostream.widget.NewsCardPagerErrorView;
import com.smart.system.commonlib.ViewUtils;
import com.smart.system.statistics.StatisticsAgent;
import com.smart.system.videoplayer.SmartAbsVideoView;

import java.util.List;

public class NewsCardPagerView extends RelativeLayout implements ISmartInfoWidget, NewsCardPagerCallback {
    private static final String TAG = "NewsCardPagerView";

    /**
     * setPositionId registers the view with InfoStreamManager only when the id differs from this
     * value.
     */
    private static final String DEFAULT_POSITION_ID = "default";

    private String mPositionId = DEFAULT_POSITION_ID;

    private LinearLayout mViewPagerContainer;

    private NewsCardPagerPresenter mNewsCardPagerPresenter;
    private SimpleViewPager mViewPager;
    private View mIndicatorLayout;
    private InfoStreamTabIndicator mIndicator;
    private NewsCardPagerErrorView mErrorView;

    private boolean darkMode;

    private ViewPager.OnPageChangeListener mPageChangeListener;

    private Paint mPaint = null;
    private List<String> mDebugMsg = null;

    private final SmartInfoPage mSmartInfoPage;
    private SmartInfoWidgetParams mWidgetParams;

    /**
     * Handed to the error panel's load-error and no-network pages, so tapping either passes 4 to
     * triggerRequest and asks the presenter to reload the channels; it does nothing once no
     * presenter exists.
     */
    private View.OnClickListener mRefreshClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mNewsCardPagerPresenter == null) {
                return;
            }
            InfoStreamManager.getInstance().triggerRequest(4);
            mNewsCardPagerPresenter.onRequestRefreshChannel("refresh_channel_from_click");
        }
    };

    /**
     * Order matters: the layout is inflated before initViews looks views up by id, the widget
     * params are set on mSmartInfoPage before the presenter is built with it, and the pager exists
     * before initViews adds it. darkMode is still false here, so the error text colour is chosen
     * for light mode.
     */
    public NewsCardPagerView(Context context, SmartInfoWidgetParams widgetParams) {
        super(context);
        RelativeLayout.inflate(context, R.layout.smart_info_news_card_pager_view_layout, this);
        mSmartInfoPage = new SmartInfoPage();
        mWidgetParams = widgetParams;
        mSmartInfoPage.setSmartInfoWidgetParams(widgetParams);
        mNewsCardPagerPresenter = new NewsCardPagerPresenter(context, this, mSmartInfoPage);

        mViewPager = new SimpleViewPager(context);

        initViews(context, widgetParams);
    }

    /**
     * The mIndicatorLayout null check binds the indicator (colours, sizes, pager, reselect
     * listener) only on the first call; every later call just refreshes its tabs. darkMode is read
     * only during that first binding.
     */
    private void initViewPagerIndicator() {
        if (mIndicatorLayout == null) {
            mIndicatorLayout = findViewById(R.id.stream_indicator_layout);
            mIndicator = (InfoStreamTabIndicator) findViewById(R.id.stream_indicator);

            InfoStreamTabIndicatorLineView indicatorLineView = (InfoStreamTabIndicatorLineView) findViewById(R.id.stream_tab_indicator_line_view);
            indicatorLineView.setIndicatorColor(mWidgetParams.getTabTxtSelectColor());

            mIndicator.setTabTextColor(mWidgetParams.getTabTxtSelectColor(), mWidgetParams.getTabTxtColor());
            mIndicator.setTabTextSize(mWidgetParams.getTabTxtSelectSize(), mWidgetParams.getTabTxtSize());
            mIndicator.setArguments(indicatorLineView, darkMode, mSmartInfoPage.getSmartInfoWidgetParams());
            mIndicator.setViewPager(mViewPager);
            mIndicator.setOnTabReselectedListener(mTabReselectedListener);
            setIndicatorCanClickable(true);
        }
        refreshIndicator();
    }

    /**
     * Each call reports default-enter statistics with 0 and removes the previous listener before
     * adding a new one, so the pager never carries two of these listeners.
     */
    private void initViewPagerListener() {
        notifyUserDefaultEnterStatistics(0);

        if (mPageChangeListener != null) {
            mViewPager.removeOnPageChangeListener(mPageChangeListener);
        }
        mPageChangeListener = new ViewPager.OnPageChangeListener() {
            // DRAGGING stamps mDragBegin and SETTLING stamps mDragFinish; both being non-zero at
            // IDLE means a drag that settled. Example: dragging from tab 1 to tab 2 sets both,
            // onPageSelected(2) makes mLastItem 1 and mCurItem 2, and IDLE reports direction 2,
            // tab 2 and the drag start time.
            public long mDragBegin = 0;
            public long mDragFinish = 0;
            // Both take the pager position at the time the listener is added, which replaces the
            // one before it.
            int mLastItem = mViewPager.getCurrentItem();
            int mCurItem = mViewPager.getCurrentItem();

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {
                switch (state) {
                    case ViewPager.SCROLL_STATE_IDLE:
                        // A settle with no drag, such as a tab tap, leaves mDragBegin at 0, so
                        // only finger drags that land on a different page are reported.
                        if (mDragBegin > 0 && mDragFinish > 0) {
                            if (mLastItem != mCurItem) {
                                // direction: 1 when moving back or staying, 2 when moving forward
                                notifyUserDragStatistics(mDragBegin, (mCurItem <= mLastItem) ? 1 : 2, mCurItem);
                            }
                        }
                        // Cleared on every idle so the next gesture starts with no stale
                        // timestamps.
                        mDragBegin = mDragFinish = 0;

                        break;

                    case ViewPager.SCROLL_STATE_DRAGGING:
                        mDragBegin = SystemClock.elapsedRealtime();
                        break;

                    case ViewPager.SCROLL_STATE_SETTLING:
                        mDragFinish = SystemClock.elapsedRealtime();
                        break;

                    default:
                        mDragFinish = mDragBegin = 0;
                        break;
                }
            }

            @Override
            public void onPageSelected(int position) {
                DebugLogUtil.d(TAG, "onPageSelected:" + position);
                mLastItem = mCurItem;
                mCurItem = position;

                // Selecting the page that was already current changes nothing; otherwise the
                // presenter is told which page was left, not the new one.
                if (position == mLastItem) {
                    return;
                }
                mNewsCardPagerPresenter.onSelectedPageChanged(mLastItem);
            }
        };
        mViewPager.addOnPageChangeListener(mPageChangeListener);


    }

    /**
     * A BOTTOM tab gravity inserts the pager at index 0, above the tabs; any other value appends
     * it at the end. Height 0 with weight 1 makes it fill the space the tab layout leaves.
     */
    private void initViews(Context context, SmartInfoWidgetParams widgetParams) {
        ViewUtils.setBackground(findViewById(R.id.tabLayout), widgetParams.getTabBgColor());
        mErrorView = (NewsCardPagerErrorView) findViewById(R.id.load_fail_container);
        DarkModeHelper.setLoadingFailTextColor(getContext(), mErrorView.getTextView(), darkMode);
        mViewPagerContainer = (LinearLayout) findViewById(R.id.view_pager_container);
        mViewPagerContainer.addView(mViewPager, widgetParams.getTabGravity() == Gravity.BOTTOM ? 0 : -1, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        if (widgetParams.supportBtnSetting()) {
            View view = findViewById(R.id.btnSetting);
            view.setVisibility(VISIBLE);
            Drawable drawable = getResources().getDrawable(R.drawable.smart_info_ic_setting);
            drawable.setTint(Color.WHITE);
            view.setBackground(drawable);
            // The click goes to the event callback from the widget params and is dropped when none
            // is set.
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    SmartInfoEventCallback callback = mWidgetParams.getSmartInfoEventCallback();
                    if(callback != null) {
                        callback.onClickSetting();
                    }
                }
            });
        }
    }

    /**
     * Only a newly selected tab is counted as a click; reselecting the current tab is ignored.
     */
    private InfoStreamTabIndicator.OnTabReselectedListener mTabReselectedListener = new InfoStreamTabIndicator.OnTabReselectedListener() {
        @Override
        public void onTabSelected(int position) {
            notifyTabClickStatistics(position);
        }

        @Override
        public void onTabReselected(int position) {

        }
    };

    private void notifyTabClickStatistics(int position) {
        mNewsCardPagerPresenter.onTabClickStatistics(position);
    }

    private void notifyUserDefaultEnterStatistics(int pagerType) {
        mNewsCardPagerPresenter.onUserDefaultEnterStatistics(pagerType);
    }

    private void notifyUserDragStatistics(long dragTime, int direction, int currentTab) {
        mNewsCardPagerPresenter.onUserDragStatistics(dragTime, direction, currentTab);
    }

    private void refreshIndicator() {
        if (mIndicator != null) {
            mIndicator.notifyDataSetChanged();
        }
    }

    private void setIndicatorCanClickable(boolean canClickable) {
        if (mIndicator != null) {
            mIndicator.setCanClickable(canClickable);
        }
    }

    @Override
    public ISmartInfoWidget create() {
        mNewsCardPagerPresenter.onCardCreate();
        return this;
    }

    /**
     * Unregisters from InfoStreamManager and dismisses its dialog before the presenter and the
     * page's entry element cache are torn down.
     */
    @Override
    public void destroy() {
        InfoStreamManager.getInstance().removePagerView(this);
        InfoStreamManager.getInstance().dismissDialog();

        mNewsCardPagerPresenter.onCardDestroy();

        mSmartInfoPage.getEntryElementCache().destroy();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mDebugMsg != null && mPaint != null) {
            for (int i = 0; i < mDebugMsg.size(); i++) {
                canvas.drawText(mDebugMsg.get(i), 10, 150 + 65 * i, mPaint);
            }
        }
    }

    @Override
    public int getCurrentPage() {
        return mViewPager.getCurrentItem();
    }

    @Override
    public View getView() {
        return this;
    }

    public InfoStreamTabIndicator getIndicatorView() {
        return mIndicator;
    }

    /**
     * Needs setAdapter to have been called; before that getAdapter returns null.
     */
    public int getPageCount() {
        return mViewPager.getAdapter().getCount();
    }

    @Override
    public String getPositionId() {
        return mPositionId;
    }

    public NewsCardPagerPresenter getmNewsCardPagerPresenter() {
        return mNewsCardPagerPresenter;
    }

    /**
     * Besides telling the presenter, every video player is released.
     */
    @Override
    public void hide() {
        mNewsCardPagerPresenter.onInvisible();
        SmartAbsVideoView.releaseAllVideos();
    }

    /**
     * The video player gets the first chance to consume back; the presenter is asked only when it
     * does not, and false lets the host handle it.
     */
    @Override
    public boolean onBackPressed(boolean killWidget) {
        if (SmartAbsVideoView.backPress()) {
            DebugLogUtil.d(TAG, "onBackPressed SmartVideoView.backPress");
            return true;
        }

        if (mNewsCardPagerPresenter.onBackPressed(killWidget)) {
            return true;
        }
        return false;
    }

    /**
     * Only the visibility switch happens here; the channel list itself is not read.
     */
    @Override
    public void onChannelInfoLoadComplete(List<MultiChannel> multiChannelList) {
        mViewPagerContainer.setVisibility(VISIBLE);
        mErrorView.setGone();
    }

    /**
     * Indicator before listener; the listener captures the pager's current item when created, so
     * the adapter should already be set.
     */
    @Override
    public void onChannelPagerRefreshed() {
        initViewPagerIndicator();
        initViewPagerListener();
    }

    @Override
    protected void onDetachedFromWindow() {
        mNewsCardPagerPresenter.onDetachedFromWindow();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onFinishInflate() {
        DebugLogUtil.d(TAG, "onFinishInflate");

        super.onFinishInflate();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        mNewsCardPagerPresenter.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Uploads a statistics log keyed 8010000, then does the same work as hide.
     */
    @Override
    public void pause() {
        StatisticsAgent.uploadLog(getContext(), String.valueOf(8010000));

        DebugLogUtil.d(TAG, "onPause");
        hide();
    }

    public void releaseAllAdView() {
        AdViewCache.getInstance().releaseAllAdView();
    }

    /**
     * resumeV2 has an empty body, so this amounts to show.
     */
    @Override
    @Deprecated
    public void resume() {
        DebugLogUtil.d(TAG, "onResume");
        resumeV2();
        show();
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        mViewPager.setAdapter(adapter);
    }

    /**
     * The indicator and the error text only take the value if set before their one-time setup;
     * this call itself updates the presenter and the container background.
     */
    public void setDarkMode(boolean darkMode) {
        this.darkMode = darkMode;
        mNewsCardPagerPresenter.setDarkMode(darkMode);
        DarkModeHelper.setCardContainerBackgroundColor(getContext(), this, darkMode);
    }

    public void setDebugMsg(List<String> debugMsg) {
    }

    /**
     * Any non-default id adds the view to InfoStreamManager; destroy removes it again.
     */
    @Override
    public void setPositionId(String positionId) {
        mPositionId = positionId;
        if (!DEFAULT_POSITION_ID.equals(positionId)) {
            InfoStreamManager.getInstance().addPagerView(this);
        }
    }

    public void setScrollEnable(boolean scrollEnable) {
        if (mViewPager != null) {
            mViewPager.setScrollEnable(scrollEnable);
        }
    }

    @Override
    public void show() {
        mNewsCardPagerPresenter.onVisible();
    }

    /**
     * Each of the three show*View methods hides the pager container and shows one error-panel
     * page; the error and no-network pages carry the refresh listener, the loading page does not.
     */
    @Override
    public void showEmptyView() {
        mViewPagerContainer.setVisibility(GONE);
        mErrorView.showLoadErrorPage(mRefreshClickListener);
    }

    @Override
    public void showNoNetView() {
        mViewPagerContainer.setVisibility(GONE);
        mErrorView.showNetErrorPage(mRefreshClickListener);
    }

    @Override
    public void showRefreshView() {
        mViewPagerContainer.setVisibility(GONE);
        mErrorView.showLoadingPage();
    }

    @Override
    public void stop() {
        mNewsCardPagerPresenter.onStop();
    }

    /**
     * The flag is ignored; both deprecated overloads just forward.
     */
    @Deprecated
    public void show(boolean dragShown) {
        show();
    }

    @Deprecated
    public void resume(boolean dragResume) {
        resume();
    }

    public void resumeV2() {

    }
}
