package com.quatalio.android.LookWorldShortVideo.infostream.newspagercard.view;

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

import com.quatalio.android.LookWorldShortVideo.infostream.ISmartInfoWidget;
import com.quatalio.android.LookWorldShortVideo.infostream.InfoStreamManager;
import com.quatalio.android.LookWorldShortVideo.infostream.R$drawable;
import com.quatalio.android.LookWorldShortVideo.infostream.R$id;
import com.quatalio.android.LookWorldShortVideo.infostream.R$layout;
import com.quatalio.android.LookWorldShortVideo.infostream.SmartInfoEventCallback;
import com.quatalio.android.LookWorldShortVideo.infostream.SmartInfoPage;
import com.quatalio.android.LookWorldShortVideo.infostream.SmartInfoWidgetParams;
import com.quatalio.android.LookWorldShortVideo.infostream.common.debug.DebugLogUtil;
import com.quatalio.android.LookWorldShortVideo.infostream.entity.MultiChannel;
import com.quatalio.android.LookWorldShortVideo.infostream.newscard.DarkModeHelper;
import com.quatalio.android.LookWorldShortVideo.infostream.newscard.cache.AdViewCache;
import com.quatalio.android.LookWorldShortVideo.infostream.newscard.view.SimpleViewPager;
import com.quatalio.android.LookWorldShortVideo.infostream.newspagercard.presenter.NewsCardPagerCallback;
import com.quatalio.android.LookWorldShortVideo.infostream.newspagercard.presenter.NewsCardPagerPresenter;
import com.quatalio.android.LookWorldShortVideo.infostream.widget.NewsCardPagerErrorView;
import com.smart.system.commonlib.ViewUtils;
import com.smart.system.statistics.StatisticsAgent;
import com.smart.system.videoplayer.SmartAbsVideoView;

import java.util.List;

public class NewsCardPagerView extends RelativeLayout implements ISmartInfoWidget, NewsCardPagerCallback {
    private static final String TAG = "NewsCardPagerView";
    private final SmartInfoPage mSmartInfoPage;
    private static final String DEFAULT_POSITION_ID = "default";
    private NewsCardPagerPresenter mNewsCardPagerPresenter;
    private String mPositionId = DEFAULT_POSITION_ID;
    private SimpleViewPager mViewPager;
    private InfoStreamTabIndicator mIndicator;
    private View mIndicatorLayout;
    private NewsCardPagerErrorView mErrorView;
    private LinearLayout mViewPagerContainer;
    private SmartInfoWidgetParams mWidgetParams;
    private boolean darkMode;
    private ViewPager.OnPageChangeListener mPageChangeListener;

    private Paint mPaint = null;
    private List<String> mDebugMsg = null;

    public void setDebugMsg(List<String> debugMsg) {
    }

    public NewsCardPagerView(Context context, SmartInfoWidgetParams params) {
        super(context);
        RelativeLayout.inflate(context, R$layout.smart_info_news_card_pager_view_layout, this);
        mSmartInfoPage = new SmartInfoPage();
        mWidgetParams = params;
        mSmartInfoPage.setSmartInfoWidgetParams(mWidgetParams);
        mNewsCardPagerPresenter = new NewsCardPagerPresenter(context, this, mSmartInfoPage);
        // The pager must exist before initViews, which adds it to the container.
        mViewPager = new SimpleViewPager(context);
        initViews(context, mWidgetParams);
    }


    @Override
    protected void onFinishInflate() {
        DebugLogUtil.d(TAG, "onFinishInflate");

        super.onFinishInflate();
    }


    @Deprecated
    public void show(boolean isInit) {
        show();
    }


    /**
     * 设置viewpager和indicator
     */
    private void initViewPagerIndicator() {
        // The indicator is wired only once. Later refreshes only call refreshIndicator.
        if (mIndicatorLayout == null) {
            mIndicatorLayout = findViewById(R$id.stream_indicator_layout);
            mIndicator = findViewById(R$id.stream_indicator);
            InfoStreamTabIndicatorLineView indicatorLineView = findViewById(R$id.stream_tab_indicator_line_view);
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
     * 监听ViewPager的页面切换和用户拖拽，上报统计
     */
    private void initViewPagerListener() {
        // This runs on every onChannelPagerRefreshed, so entry at index 0 is reported and the
        // previous listener is replaced each time channels are refreshed.
        notifyUserDefaultEnterStatistics(0);
        if (mPageChangeListener != null) {
            mViewPager.removeOnPageChangeListener(mPageChangeListener);
        }
        mPageChangeListener = new ViewPager.OnPageChangeListener() {
            int mLastItem = mViewPager.getCurrentItem();
            int mCurItem = mViewPager.getCurrentItem();//当前页面已定下来的position
            public long mDragBegin = 0;//开始拖拽的时间
            public long mDragFinish = 0;

            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }



            @Override
            public void onPageSelected(int position) {
                DebugLogUtil.d(TAG, "onPageSelected:" + position);
                // mCurItem starts at 0, so the first selection is compared against page 0, not
                // against the value mLastItem was initialised with.
                mLastItem = mCurItem;
                mCurItem = position;
                if (mCurItem == mLastItem) {
                    return;
                }
                // The presenter is given the page being left, not the newly selected one.
                mNewsCardPagerPresenter.onSelectedPageChanged(mLastItem);
            }


            @Override
            public void onPageScrollStateChanged(int i) {
                switch (i) {
                    case ViewPager.SCROLL_STATE_DRAGGING:
                        // 开始拖拽
                        mDragBegin = SystemClock.elapsedRealtime();
                        break;
                    case ViewPager.SCROLL_STATE_SETTLING:
                        //释放后页面滚动到指定位置，包括ViewPager内部调用setCurrentItem
                        mDragFinish = SystemClock.elapsedRealtime();
                        break;
                    case ViewPager.SCROLL_STATE_IDLE:
                        // 拖拽结束(拖拽 + 跳转到指定页面完,自由滑动也算)
                        if (mDragBegin > 0 && mDragFinish > 0 && mLastItem != mCurItem) {//确保下面是用户主动滑动的代码
                            // 拖拽结束 非程序设置自动跳
                            final int direction = mCurItem > mLastItem ? 2 : 1;
                            notifyUserDragStatistics(mDragBegin, direction, mCurItem);
                        }
                        // The timestamps are cleared on every IDLE so that each gesture is
                        // reported at most once.
                        mDragBegin = 0;
                        mDragFinish = 0;
                        break;
                    default:
                        mDragFinish = 0;
                        mDragBegin = 0;
                        break;
                }
            }
        };
        mViewPager.addOnPageChangeListener(mPageChangeListener);
    }

    /**
     * 初始化视图，将资源与其进行绑定添加在view上
     */
    private void initViews(Context context, SmartInfoWidgetParams params) {
        //初始化tab栏背景色
        ViewUtils.setBackground(findViewById(R$id.tabLayout), params.getTabBgColor());
        mErrorView = findViewById(R$id.load_fail_container);
        // darkMode is still false here, because this runs from the constructor before setDarkMode
        // can be called.
        DarkModeHelper.setLoadingFailTextColor(getContext(), mErrorView.getTextView(), darkMode);


        mViewPagerContainer = findViewById(R$id.view_pager_container);
        //noinspection ResourceType
        mViewPagerContainer.addView(mViewPager, params.getTabGravity() == Gravity.BOTTOM ? 0 : -1,
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        if (params.supportBtnSetting()) {
            final View btnView = findViewById(R$id.btnSetting);
            btnView.setVisibility(VISIBLE);
            Drawable drawable = getResources().getDrawable(R$drawable.smart_info_ic_setting);
            drawable.setTint(Color.WHITE);
            btnView.setBackground(drawable);
            btnView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    SmartInfoEventCallback globalCallback = mWidgetParams.getSmartInfoEventCallback();
                    // The callback may be absent. In that case the click does nothing.
                    if (globalCallback != null) {
                        globalCallback.onClickSetting();
                    }
                }
            });
        }
    }

    /**
     * 点击错误view 上点击事件，主动触发刷新回调
     */
    private OnClickListener mRefreshClickListener = new OnClickListener() {
        public void onClick(View view) {
            // A click with no presenter is ignored and no request is triggered.
            if (null == mNewsCardPagerPresenter) {
                return;
            }
            InfoStreamManager.getInstance().triggerRequest(4);
            mNewsCardPagerPresenter.onRequestRefreshChannel("refresh_channel_from_click");
        }
    };


    @Override
    public void create() {
        mNewsCardPagerPresenter.onCardCreate();
    }


    @Override
    public void setPositionId(String id) {
        mPositionId = id;
        // Only non-default ids are registered with the manager. destroy removes the view in either
        // case.
        if (!DEFAULT_POSITION_ID.equals(mPositionId)) {
            InfoStreamManager.getInstance().addPagerView(this);
        }
    }


    @Override
    public String getPositionId() {
        return mPositionId;
    }


    public void releaseAllAdView() {
        AdViewCache.getInstance().releaseAllAdView();
    }


    @Override
    public void destroy() {
        InfoStreamManager.getInstance().removePagerView(this);
        InfoStreamManager.getInstance().dismissDialog();//关闭对话框
        mNewsCardPagerPresenter.onCardDestroy();
        mSmartInfoPage.getEntryElementCache().destroy();

    }


    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Debug text is drawn after the children so it appears on top. Rows are 65 px apart from y
        // = 150, so row 0 is at 150 and row 2 at 280.
        super.dispatchDraw(canvas);
        // 调试信息逐行绘制在卡片上
        if (mDebugMsg != null && mPaint != null) {
            for (int i = 0; i < mDebugMsg.size(); i++) {
                canvas.drawText(mDebugMsg.get(i), 10f, i * 65 + 150, mPaint);
            }
        }
    }


    @Override
    protected void onDetachedFromWindow() {
        // The presenter is notified before the view's own detach handling runs.
        mNewsCardPagerPresenter.onDetachedFromWindow();
        super.onDetachedFromWindow();
    }


    @Deprecated
    public void resume(boolean autoStart) {
        resume();
    }


    @Override
    public void setAdapter(PagerAdapter pa) {
        mViewPager.setAdapter(pa);
    }


    public NewsCardPagerPresenter getmNewsCardPagerPresenter() {
        return mNewsCardPagerPresenter;
    }


    public void setScrollEnable(boolean enable) {
        if (mViewPager != null) {
            mViewPager.setScrollEnable(enable);
        }
    }


    @Override
    public boolean onBackPressed(boolean manual) {
        // The video player gets the back press first. The presenter only sees it if no video
        // consumed it.
        if (SmartAbsVideoView.backPress()) {
            DebugLogUtil.d(TAG, "onBackPressed SmartVideoView.backPress");
            return true;
        }
        if (mNewsCardPagerPresenter.onBackPressed(manual)) {
            return true;
        }
        return false;
    }


    public InfoStreamTabIndicator getIndicatorView() {
        return mIndicator;
    }


    private void notifyTabClickStatistics(int position) {
        mNewsCardPagerPresenter.onTabClickStatistics(position);
    }


    private InfoStreamTabIndicator.OnTabReselectedListener mTabReselectedListener = new InfoStreamTabIndicator.OnTabReselectedListener() {
        @Override
        public void onTabSelected(int index) {
            notifyTabClickStatistics(index);
        }


        @Override
        public void onTabReselected(int index) {
        }
    };


    private void notifyUserDragStatistics(long dragBegin, int direction, int curItem) {
        mNewsCardPagerPresenter.onUserDragStatistics(dragBegin, direction, curItem);
    }


    private void notifyUserDefaultEnterStatistics(int defaultIndex) {
        mNewsCardPagerPresenter.onUserDefaultEnterStatistics(defaultIndex);
    }


    public int getPageCount() {
        // This needs setAdapter to have been called first, since ViewPager returns a null adapter
        // before that.
        return mViewPager.getAdapter().getCount();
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
    public void showEmptyView() {
        // The pager is hidden while the error or loading page shows. onChannelInfoLoadComplete
        // makes it visible again.
        mViewPagerContainer.setVisibility(GONE);
        mErrorView.showLoadErrorPage(mRefreshClickListener);
    }


    @Override
    public void showNoNetView() {
        mViewPagerContainer.setVisibility(GONE);
        mErrorView.showNetErrorPage(mRefreshClickListener);
    }


    @Override
    public void onChannelPagerRefreshed() {
        // The indicator is wired to the pager before the page listener is added.
        initViewPagerIndicator();
        initViewPagerListener();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        mNewsCardPagerPresenter.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }


    @Override
    public void showRefreshView() {
        mViewPagerContainer.setVisibility(GONE);
        mErrorView.showLoadingPage();
    }


    @Override
    public void onChannelInfoLoadComplete(List<MultiChannel> channels) {
        mViewPagerContainer.setVisibility(VISIBLE);
        mErrorView.setGone();
    }


    @Override
    public void show() {
        mNewsCardPagerPresenter.onVisible();
    }


    @Override
    @Deprecated
    public void resume() {
        DebugLogUtil.d(TAG, "onResume");
        // resumeV2 does nothing, so this only ends up calling show.
        resumeV2();
        show();
    }


    public void resumeV2() {
    }


    @Override
    public void pause() {
        StatisticsAgent.uploadLog(getContext(), String.valueOf(8010000));
        DebugLogUtil.d(TAG, "onPause");
        // Pausing also hides the card, which releases every video through hide.
        hide();
    }


    @Override
    public void stop() {
        mNewsCardPagerPresenter.onStop();
    }


    @Override
    public void hide() {
        mNewsCardPagerPresenter.onInvisible();
        // All players are released, not only those in this card.
        SmartAbsVideoView.releaseAllVideos();//释放所有视频
    }


    @Override
    public int getCurrentPage() {
        return mViewPager.getCurrentItem();
    }


    public void setDarkMode(boolean darkMode) {
        this.darkMode = darkMode;
        mNewsCardPagerPresenter.setDarkMode(darkMode);
        DarkModeHelper.setCardContainerBackgroundColor(getContext(), this, darkMode);
    }
}
