/*
 * A news-list card for a local channel that only shows its list once location permission is
 * granted, and otherwise shows a panel with a button that requests it. The constructor checks the
 * permission and then builds the views; the permission-result path reveals the list and calls show
 * so loading starts. Lifecycle calls (show, hide, destroy) and list events (pull-from-top, scroll
 * end) are passed to an InfoStreamPresenterImpl. The presenter calls back through
 * NewsCardViewCallback to set the adapter, show or end the refresh header and show the error page.
 * The mLocationPermGranted flag decides whether show and hide reach the presenter at all.
 */
package com.smart.jijia.android.LookWorldShortVideo.infostream.newscard.view;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.smart.jijia.android.LookWorldShortVideo.infostream.InfoStreamManager;
import com.smart.jijia.android.LookWorldShortVideo.infostream.LocationManager;
import com.smart.jijia.android.LookWorldShortVideo.infostream.R;
import com.smart.jijia.android.LookWorldShortVideo.infostream.SmartInfoPage;
import com.smart.jijia.android.LookWorldShortVideo.infostream.baiducpu.CpuNativeDataLoader;
import com.smart.jijia.android.LookWorldShortVideo.infostream.common.debug.DebugLogUtil;
import com.smart.jijia.android.LookWorldShortVideo.infostream.common.util.CommonUtils;
import com.smart.jijia.android.LookWorldShortVideo.infostream.common.util.DeviceUtils;
import com.smart.jijia.android.LookWorldShortVideo.infostream.easypermissions.EasyPermissions;
import com.smart.jijia.android.LookWorldShortVideo.infostream.entity.MultiChannel;
import com.smart.jijia.android.LookWorldShortVideo.infostream.newscard.DarkModeHelper;
import com.smart.jijia.android.LookWorldShortVideo.infostream.newscard.presenter.InfoStreamPresenterImpl;
import com.smart.jijia.android.LookWorldShortVideo.infostream.newscard.presenter.NewsCardViewCallback;
import com.smart.jijia.android.LookWorldShortVideo.infostream.stats.InfoStreamStatisticsPolicy;
import com.smart.jijia.android.LookWorldShortVideo.infostream.widget.NewsCardPagerErrorView;
import com.smart.system.commonlib.AppUtils;
import com.smart.system.commonlib.ViewUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LocalNewsCardView extends AbsNewsCardView implements NewsCardViewCallback {
    private LinearLayout mVgGrantLocalPermission;
    private ViewGroup mRvContainer;
    /**
     * Set per instance to "NewsCardView-" plus the channel name, so log lines from several cards
     * can be told apart.
     */
    private final String TAG;
    private final InfoStreamPresenterImpl mInfoStreamPresenter;
    private NewsCardPagerErrorView mErrorPage;    //错误页
    private PullToRefreshRecyclerView mPullToRefreshRecyclerView;
    private ReturnTopView mReturnTopView;
    private RecyclerViewBaseAdapter mAdapter;   //RecyclerView适配器
    /**
     * Cleared on every granted show and set on the first scroll end after it, so the scroll
     * statistic is sent at most once per show.
     */
    private boolean mIsFirstScrollChanged = false;   //是否第一次滑动
    private boolean mIsHotWordCardView = false;
    /**
     * Only the "enter_refresh" branch of pullFromTop reads this flag; every other refresh source
     * passes false to the presenter.
     */
    private boolean mAllowClearDataWhenRefresh = true;  //是否允许清除数据当重新刷新的时候
    private boolean mLocationPermGranted = false;
    private TextView mBtnGrantLocalPermission;
    /**
     * Static, so it is shared by every instance: each constructor resets it from the dimension
     * resource, and setSideMargin overwrites it for all cards.
     */
    public static int sSideMargin = 0;

    /**
     * True from showRefreshView until setRefreshComplete; show treats a card in this state as
     * already having content and does not ask the presenter to load again.
     */
    private boolean mIsPullRefreshing = false;

    /**
     * Kept so setSideMargin can pick the container background for the current mode; call
     * setDarkMode before setSideMargin for the colour to match.
     */
    private boolean darkMode;

    /**
     * Hides the error page and then opens the refresh header with a null tag; pullFromTop, if it
     * gets that tag, takes its non-String branch and refreshes as "top_refresh".
     */
    private View.OnClickListener mLoadErrClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            showEmptyView(false);
            showRefreshView(null);
        }
    };

    /**
     * Only this code leads to the settings screen on denial; requests made with
     * RC_LOCATION_PERM_SHOULD_SHOW_RATIONALE are still handled by the granted path.
     */
    private static final int RC_LOCATION_PERM = 122;
    private static final int RC_LOCATION_PERM_SHOULD_SHOW_RATIONALE = 123;
    /**
     * Both fine and coarse location are requested together, but the granted and denied handlers
     * act only on whether the fine permission is in their list.
     */
    private static String[] LOCATION_PERMS = {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
    };

    public LocalNewsCardView(Context context, @NonNull MultiChannel channel, @NonNull SmartInfoPage smartInfoPage, int segment) {
        super(context, channel, smartInfoPage);
        TAG = "NewsCardView-" + channel.getName();
        // The layout must be inflated before setupView, because setupView looks up all child views
        // by id.
        inflate(context, getLayoutResId(), this);
        sSideMargin = context.getResources().getDimensionPixelOffset(R.dimen.smart_info_news_card_margin_right);
        mInfoStreamPresenter = new InfoStreamPresenterImpl(getContext(), channel, smartInfoPage, this);
        // Read before setupView, which uses it to choose between the permission panel and the list
        // container.
        mLocationPermGranted = EasyPermissions.hasPermissions(getContext(), LOCATION_PERMS);
        setupView();
        DebugLogUtil.d(TAG, "mLocationPermGranted :" + mLocationPermGranted);
    }

    /**
     * 获取数据还有多少条就要自动刷新数据了
     */
    private int getNeedRefreshCount() {
        // The threshold comes from the loaded config response; onScrollEnd starts a bottom load
        // once fewer than this many items remain below the visible ones.
        return InfoStreamManager.getInstance().getConfigResponse().getData().getRemainNumberLoad();
    }

    private void handlePermissionsDenied(int requestCode,@NonNull  List<String> perms) {
        // Requests sent with the rationale code fall through here, so only a denial of fine
        // location under RC_LOCATION_PERM can open the settings screen.
        if (requestCode == RC_LOCATION_PERM && perms.contains(Manifest.permission.ACCESS_FINE_LOCATION)) {
            if (getContext() instanceof Activity) {
                Activity activity = (Activity) getContext();
                boolean shouldShowRationale = EasyPermissions.shouldShowRequestPermissionRationale(activity, LOCATION_PERMS);
                DebugLogUtil.d(TAG, "handlePermissionsDenied shouldShowRationale :" + shouldShowRationale);
                if (!shouldShowRationale) {    //再次申请位置权限时，用户选择禁止再次请求。
                    AppUtils.startAppSettings(getContext());
                }
            }
        }

    }

    private void handlePermissionsGranted(int requestCode,@NonNull  List<String> perms) {
        DebugLogUtil.d(TAG, "handlePermissionsGranted " + perms + ", requestCode:" + requestCode);
        // The request code is not checked, so a grant under either request code reveals the list
        // as long as fine location is in the list.
        if (!perms.contains(Manifest.permission.ACCESS_FINE_LOCATION)) {
            return;
        }
        mLocationPermGranted = true;
        mVgGrantLocalPermission.setVisibility(View.GONE);
        mRvContainer.setVisibility(View.VISIBLE);
        // Calling show again now that the flag is true lets it reach the presenter and start
        // loading for the current foreground state.
        show(isCardForeground());
    }

    private void checkCity() {
    }

    private void showReturnTopIfNeed() {
        if (mPullToRefreshRecyclerView != null && mReturnTopView != null) {
            DebugLogUtil.d(TAG, "showReturnTopIfNeed:" + mPullToRefreshRecyclerView.getFirstVisibleItemPosition());
            // Any first visible position above 0, meaning the top item has scrolled out of view,
            // shows the button; position 0 hides it with the animation.
            if (mPullToRefreshRecyclerView.getFirstVisibleItemPosition() > 0) {  //大于第一屏显示顶部按钮
                mReturnTopView.setVisibility(VISIBLE);
                mReturnTopView.appearAnima();
            } else {
                mReturnTopView.disappearAnima();
            }
        }
    }

    @Override
    @Deprecated
    public void create() {
        DebugLogUtil.d(TAG, "create channel=" + getMultiChannel());
        mInfoStreamPresenter.onCardResume();
    }

    @Override
    public void destroy() {
        DebugLogUtil.d(TAG, "destroy");
        // Stays 0 when there is no list, so the presenter is still told about the exit; the exit
        // is reported before card images are released.
        int firstVisibPos = 0;
        if (mPullToRefreshRecyclerView != null) {
            firstVisibPos = mPullToRefreshRecyclerView.getFirstVisibleItemPosition();
        }
        mInfoStreamPresenter.onCardExit(firstVisibPos);
        mInfoStreamPresenter.releaseCardImage();
    }

    public MultiChannel getChannel() {
        return getMultiChannel();
    }

    protected int getLayoutResId() {
        return R.layout.smart_info_news_card_local;
    }

    @Override
    public void hide() {
        DebugLogUtil.d(TAG, "hide");
        super.hide();
        if (mLocationPermGranted) {
            mInfoStreamPresenter.onCardHide();
        }
    }

    @Override
    public boolean isForeground() {
        return isCardForeground();
    }

    @Override
    public boolean isResume() {
        return isCardResume();
    }

    @Override
    public boolean onBackPressed(boolean isExitOrNot) {
        DebugLogUtil.d(TAG, "onBackPressed realExit：" + isExitOrNot);
        // Always returns false. When the card is not really exiting, and the channel is not a
        // hot-word one, it scrolls to the top with the "back_refresh" tag, which pullFromTop maps
        // to a refresh that does not clear data.
        if (!isExitOrNot && !getMultiChannel().isHotWordChannel()) {
            mPullToRefreshRecyclerView.scrollToTopAndShowRefreshView("back_refresh");
        }
        return false;
    }

    @Override
    public void onCardCreateNoLoad() {
        DebugLogUtil.d(TAG, "onCardCreateNoLoad channel=" + getMultiChannel());
        mInfoStreamPresenter.onCardCreate();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        DebugLogUtil.d(TAG, "onDetachedFromWindow");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        DebugLogUtil.d(TAG, "onRequestPermissionsResult requestCode:" + requestCode + ", permissions:" + permissions + ", grantResults:" + grantResults);
        List<String> granted = new ArrayList<String>();
        List<String> denied = new ArrayList<String>();
        for (int i= 0; i < permissions.length; i++) {
            String perm = permissions[i];
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                granted.add(perm);
            } else {
                denied.add(perm);
            }

        }
        // The granted handler runs before the denied handler.
        handlePermissionsGranted(requestCode, granted);
        handlePermissionsDenied(requestCode, denied);
    }

    @Override
    @Deprecated
    public void pause() {
        DebugLogUtil.d(TAG, "pause");
    }

    @Override
    public void releaseCard() {
        DebugLogUtil.d(TAG, "releaseCard source");
    }

    @Override
    @Deprecated
    public void resume() {
        DebugLogUtil.d(TAG, "resume");
    }

    @Override
    public void scrollToPosition(int targetPos) {
        if(mPullToRefreshRecyclerView ==null){
            return;
        }
        mPullToRefreshRecyclerView.scrollToPosition(targetPos);
        // The return-top button is checked 50 ms later rather than right away, so the first
        // visible position is read after the list has had time to apply the scroll.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                showReturnTopIfNeed();
            }
        },50);
    }

    @Override
    public void scrollToTopAndShowRefreshView(Object tag) {
        mPullToRefreshRecyclerView.scrollToTopAndShowRefreshView(tag);
        mReturnTopView.disappearAnima();
    }

    @Override
    public void setAdapter(RecyclerViewBaseAdapter adapter) {
        mAdapter = adapter;
        if(mPullToRefreshRecyclerView ==null){
            return;
        }
        mPullToRefreshRecyclerView.setAdapter(adapter);
    }

    public void setAllowClearDataWhenRefresh(boolean allowClearDataWhenRefresh) {
        mAllowClearDataWhenRefresh = allowClearDataWhenRefresh;
    }

    public void setNoTitle(boolean isNoTitle) {
    }

    public void setContainerType(int type) {
        mInfoStreamPresenter.setContainerType(type);
    }

    public void setCpuNativeDataLoader(CpuNativeDataLoader cpuNativeDataLoader) {
        mInfoStreamPresenter.setCpuNativeDataLoader(cpuNativeDataLoader);
    }

    @Override
    public void setDarkMode(boolean isDarkMode) {
        darkMode = isDarkMode;
        mPullToRefreshRecyclerView.setDarkMode(isDarkMode);
        mInfoStreamPresenter.setDarkMode(isDarkMode);
        final TextView errorTv = (TextView) findViewById(R.id.info_stream_empty_view_text);
        DarkModeHelper.setLoadingFailTextColor(getContext(), errorTv, isDarkMode);
    }

    public void setHotWordCardView(boolean isHotWordCardView) {
        mIsHotWordCardView = isHotWordCardView;
        if (mIsHotWordCardView) {
            CommonUtils.setClipViewCornerRadius(mPullToRefreshRecyclerView, 30);
        }
    }

    public void setIgnoreJumpOtherPage(boolean isIgnore) {
        mInfoStreamPresenter.setIgnoreJumpOtherPage(isIgnore);
    }

    @Override
    public void setRefreshComplete(String hintText) {
        if(mPullToRefreshRecyclerView ==null){
            return;
        }
        DebugLogUtil.d(TAG, "下拉刷新结束");
        // Clearing the flag here lets the next show call onReadyToShow if the presenter still
        // reports no data.
        mIsPullRefreshing = false;
        mPullToRefreshRecyclerView.setHintText(hintText);
        mPullToRefreshRecyclerView.setRefreshComplete();
    }

    /**
     * Updates the shared static margin and applies it as start and end margins to the list
     * container. The cast requires the container's layout params to be
     * RelativeLayout.LayoutParams.
     */
    public void setSideMargin(int sideMargin) {
        sSideMargin = sideMargin;

        ViewGroup view = mRvContainer;
        DarkModeHelper.setListContainerBackgroundColor(getContext(), view, darkMode);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) view.getLayoutParams();
        lp.setMarginStart(sSideMargin);
        lp.setMarginEnd(sSideMargin);
        view.setLayoutParams(lp);
    }

    public void setSupportCache(boolean isSupportCache) {
        mInfoStreamPresenter.setSupportCache(isSupportCache);
    }

    protected void setupView() {
        mRvContainer = (ViewGroup) findViewById(R.id.news_card_list_container);
        mReturnTopView = (ReturnTopView) findViewById(R.id.card_return_top_view);
        mPullToRefreshRecyclerView = (PullToRefreshRecyclerView) findViewById(R.id.pull_refresh_recycler_view);
        mVgGrantLocalPermission = (LinearLayout) findViewById(R.id.vgGrantLocalPermission);
        mBtnGrantLocalPermission = (TextView) findViewById(R.id.btnGrantLocalPermission);
        // Divider style 1 gives item decorations with a 5 dp size argument; any other style uses
        // the decoration's default.
        if (mSmartInfoPage.getSmartInfoWidgetParams().getDividerStyle() == 1) {
            mPullToRefreshRecyclerView.addItemDecoration(new RecyclerViewDecoration(getContext(), DeviceUtils.dp2px(getContext(), 5)));
        } else {
            mPullToRefreshRecyclerView.addItemDecoration(new RecyclerViewDecoration(getContext()));
        }
        mPullToRefreshRecyclerView.setRecyclerViewListener(new RecyclerViewListenerImpl());
        // Pull-to-refresh is turned off for hot-word channels, the same check that stops
        // onBackPressed from scrolling to top.
        mPullToRefreshRecyclerView.setPullToRefreshEnable(!getMultiChannel().isHotWordChannel());
        mErrorPage = (NewsCardPagerErrorView) findViewById(R.id.errorPage);
        // 点击回到顶端
        mReturnTopView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mPullToRefreshRecyclerView.scrollToTopAndShowRefreshView("click_btn_refresh");
                mReturnTopView.disappearAnima();
            }
        });
        // setupView runs from the constructor, while this field still holds its initial false, so
        // the rounded clip is applied later through setHotWordCardView.
        if (mIsHotWordCardView) {
            CommonUtils.setClipViewCornerRadius(mPullToRefreshRecyclerView, 30);
        }

        // Exactly one of the permission panel and the list container is visible;
        // handlePermissionsGranted later swaps them.
        if (!mLocationPermGranted) {
            mVgGrantLocalPermission.setVisibility(View.VISIBLE);
            mRvContainer.setVisibility(View.GONE);
        } else {
            mVgGrantLocalPermission.setVisibility(View.GONE);
            mRvContainer.setVisibility(View.VISIBLE);
        }
        ViewUtils.setGradientDrawable(mBtnGrantLocalPermission, 1000, ViewUtils.dp2px(getContext(), 1), 0xFFDBDBDB);
        mBtnGrantLocalPermission.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing happens when the context is not an Activity, because both the permission
                // request and the rationale check need one.
                if (getContext() instanceof Activity) {
                    Activity activity = (Activity) getContext();
                    if (EasyPermissions.hasPermissions(activity, LOCATION_PERMS)) {
                        // If the permission was granted elsewhere since construction, the granted
                        // path runs directly with the full permission list and no dialog is shown.
                        handlePermissionsGranted(RC_LOCATION_PERM, Arrays.asList(LOCATION_PERMS));
                    } else {
                        boolean gotoSetting = EasyPermissions.shouldShowRequestPermissionRationale(activity, LOCATION_PERMS);
                        DebugLogUtil.d(TAG, "click shouldShowRationale :" + gotoSetting);
                        // With rationale expected, the request goes out as
                        // RC_LOCATION_PERM_SHOULD_SHOW_RATIONALE, and handlePermissionsDenied
                        // ignores that code. A denial only reaches AppUtils.startAppSettings when the request was made
                        // without a pending rationale.
                        int requestCode = gotoSetting ?  RC_LOCATION_PERM_SHOULD_SHOW_RATIONALE :  RC_LOCATION_PERM;
                        ActivityCompat.requestPermissions(activity, LOCATION_PERMS, requestCode);
                    }
                }
            }
        });
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        spannableStringBuilder.append("\u201c本地\u201d需要您同意授权位置信息，等您授权后，该频道可提供本地的有趣内容与资讯");
        TextView tvPermissionMsg = (TextView) findViewById(R.id.tvPermissionMsg);
        // 高亮"位置信息"
        spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.RED), 11, 15, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        tvPermissionMsg.setText(spannableStringBuilder);
    }

    @Override
    public void show(boolean isForeground) {
        // Read before super.show, so these local copies keep the card's earlier foreground and
        // resume state for the comparison below.
        boolean mIsForeground = isCardForeground();
        boolean mIsResume = isCardResume();
        DebugLogUtil.d(TAG, "show mIsResume(last)=" + mIsResume + ", mIsForeground(last)=" + mIsForeground + ", mIsForeground(cur)=" + isForeground
                + ", mIsPullRefreshing:" + mIsPullRefreshing);
        super.show(isForeground);
        if (mLocationPermGranted) {
            // A resumed card that is refreshing or already holds data only gets autoplay, and only
            // on a change from background to foreground. Otherwise the presenter is told the card
            // is ready to show, which lets it load.
            if (mIsResume && (mIsPullRefreshing || mInfoStreamPresenter.calculateDataSize() != 0)) {
                if (!mIsForeground && isForeground) {
                    mInfoStreamPresenter.autoPlayIfNeed();
                }
            } else {
                mInfoStreamPresenter.onReadyToShow(isForeground);
            }
            mIsFirstScrollChanged = false;
        }
        // The city update runs on every foreground show, even when location permission is missing.
        if (isForeground) {
            LocationManager.getInstance().checkUpdateCity();
        }
    }

    /**
     * 对view进行处理，显示或者隐藏空页面View
     */
    @Override
    public void showEmptyView(boolean show) {
        if (show) {
            mErrorPage.showLoadErrorPage(mLoadErrClickListener);
        } else {
            mErrorPage.setGone();
        }
    }

    @Override
    public void showRefreshView(Object tag) {
        if(mPullToRefreshRecyclerView ==null){
            return;
        }
        DebugLogUtil.d(TAG, "下拉刷新开始");
        mIsPullRefreshing = true;
        mPullToRefreshRecyclerView.showRefreshView(tag);
    }

    @Override
    @Deprecated
    public void stop() {
        DebugLogUtil.d(TAG, "stop");
        mInfoStreamPresenter.onCardStop();
    }

    class RecyclerViewListenerImpl implements PullToRefreshRecyclerView.RecyclerViewListener {
        @Override
        public void onScrollBegin() {
        }

        @Override
        public void onScrollEnd() {
            if(mPullToRefreshRecyclerView ==null){
                return;
            }
            showReturnTopIfNeed();
            // Counts items up to the bottom of the screen. Example: first visible 14 and 6 item
            // views give 20; with 24 adapter items, 4 remain, and a threshold of 5 triggers a
            // bottom refresh.
            int currentCount = mPullToRefreshRecyclerView.getItemViewCount() + mPullToRefreshRecyclerView.getFirstVisibleItemPosition();
            int totalCount = mAdapter.getItemCount();
            int spaceCount = totalCount - currentCount;
            int remainCount = getNeedRefreshCount();
            mInfoStreamPresenter.onCardScrollEnd(currentCount);
            DebugLogUtil.d(TAG, "onScrollEnd current Count:" + currentCount + " total Count:" + totalCount + " needRefreshCount:" + remainCount);
            if (spaceCount < remainCount) {
                mInfoStreamPresenter.onCardBottomRefresh();
                // When no items remain below the screen, the presenter's bottom refresh is called
                // a second time.
                if(spaceCount ==0){
                    mInfoStreamPresenter.onCardBottomRefresh();
                }
            }
            if (!mIsFirstScrollChanged) {
                // Sent only on the first scroll end after each show, using the card's position id
                // and the channel id.
                InfoStreamStatisticsPolicy.infosPageScrollStatistics(getContext(), "1.29.2", getPositionId(), getChannel().getId());
                mIsFirstScrollChanged = true;
            }
        }


        /**
         * 下拉刷新
         * @param tag:此处用来区分下拉刷新的来源
         * enter_refresh 用来区分是刚刚进入刷新。
         * click_refresh 用来区分是在item点击的刷新刷新。
         */
        @Override
        public void pullFromTop(Object tag) {
            DebugLogUtil.d(TAG, "pullFromTop tag:" + tag);
            // "enter_refresh" passes the clear-data setting through. The three click and back tags
            // refresh without clearing. Any other String tag does nothing, and a tag that is not a
            // String refreshes as "top_refresh".
            if (tag instanceof String) {
                //如果是刚刚进入应用的刷新。那么刷新的数据
                if (tag.equals("enter_refresh")) {
                    //第一次才检查是否需要清空数据。其余的时候不
                    mInfoStreamPresenter.onCardTopRefresh(mAllowClearDataWhenRefresh, (String) tag);
                } else if (tag.equals("click_refresh") || tag.equals("click_btn_refresh") || tag.equals("back_refresh")) {
                    mInfoStreamPresenter.onCardTopRefresh(false, (String) tag);
                }
            } else {
                mInfoStreamPresenter.onCardTopRefresh(false, "top_refresh");
            }
        }
    }


}
