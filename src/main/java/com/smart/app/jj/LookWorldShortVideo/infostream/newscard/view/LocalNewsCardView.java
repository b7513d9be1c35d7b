/*
 * Shows the local-news channel card: a pull-to-refresh list whose loading, refreshing, paging and
 * lifecycle events are handed to an InfoStreamPresenterImpl, which calls back through
 * NewsCardViewCallback. The list is shown only once location permission is held; until then a
 * grant panel replaces it, and its button starts the runtime permission request. The host must
 * pass the request result to onRequestPermissionsResult, which splits it into granted and denied
 * lists. A grant reveals the list and re-runs show() so the presenter finally loads data. Most
 * presenter calls in show() and hide() are skipped while permission is missing.
 */
package com.smart.app.jj.LookWorldShortVideo.infostream.newscard.view;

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

import com.smart.app.jj.LookWorldShortVideo.infostream.InfoStreamManager;
import com.smart.app.jj.LookWorldShortVideo.infostream.LocationManager;
import com.smart.app.jj.LookWorldShortVideo.infostream.R;
import com.smart.app.jj.LookWorldShortVideo.infostream.SmartInfoPage;
import com.smart.app.jj.LookWorldShortVideo.infostream.baiducpu.CpuNativeDataLoader;
import com.smart.app.jj.LookWorldShortVideo.infostream.common.debug.DebugLogUtil;
import com.smart.app.jj.LookWorldShortVideo.infostream.common.util.CommonUtils;
import com.smart.app.jj.LookWorldShortVideo.infostream.common.util.DeviceUtils;
import com.smart.app.jj.LookWorldShortVideo.infostream.easypermissions.EasyPermissions;
import com.smart.app.jj.LookWorldShortVideo.infostream.entity.MultiChannel;
import com.smart.app.jj.LookWorldShortVideo.infostream.newscard.DarkModeHelper;
import com.smart.app.jj.LookWorldShortVideo.infostream.newscard.presenter.InfoStreamPresenterImpl;
import com.smart.app.jj.LookWorldShortVideo.infostream.newscard.presenter.NewsCardViewCallback;
import com.smart.app.jj.LookWorldShortVideo.infostream.stats.InfoStreamStatisticsPolicy;
import com.smart.app.jj.LookWorldShortVideo.infostream.widget.NewsCardPagerErrorView;
import com.smart.system.commonlib.AppUtils;
import com.smart.system.commonlib.ViewUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LocalNewsCardView extends AbsNewsCardView implements NewsCardViewCallback {
    private final String TAG;
    private final InfoStreamPresenterImpl mInfoStreamPresenter;
    private boolean mIsFirstScrollChanged = false;
    private boolean mIsHotWordCardView = false;
    private PullToRefreshRecyclerView mPullToRefreshRecyclerView;
    private ReturnTopView mReturnTopView;
    private NewsCardPagerErrorView mErrorPage;
    /**
     * Static, so one value is shared by every instance: each constructor call and each
     * setSideMargin call overwrites it for all cards.
     */
    public static int sSideMargin;
    private RecyclerViewBaseAdapter mAdapter;
    private boolean mAllowClearDataWhenRefresh = true;
    private boolean darkMode;
    private ViewGroup mRvContainer;
    private LinearLayout mVgGrantLocalPermission;
    private TextView mBtnGrantLocalPermission;
    private boolean mLocationPermGranted = false;//是否拥有位置权限
    private static final int RC_LOCATION_PERM = 122;
    /**
     * A separate request code marks requests made when the system reported a rationale should be
     * shown; handlePermissionsDenied reacts only to RC_LOCATION_PERM, so denials under this code
     * never open app settings.
     */
    private static final int RC_LOCATION_PERM_SHOULD_SHOW_RATIONALE = RC_LOCATION_PERM + 1;
    private static String[] LOCATION_PERMS = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
    /**
     * Set by showRefreshView and cleared by setRefreshComplete; show() reads it so a visit during
     * a running refresh does not trigger another load.
     */
    private boolean mIsPullRefreshing = false;

    public LocalNewsCardView(Context context, @NonNull MultiChannel channel, @NonNull SmartInfoPage smartInfoPage, int position) {
        super(context, channel, smartInfoPage);
        TAG = "NewsCardView-" + channel.getName();
        // The layout is inflated before setupView, which looks up its children by id. The
        // permission check is done before setupView because setupView uses it to choose between
        // the grant panel and the list.
        RelativeLayout.inflate(context, getLayoutResId(), this);
        sSideMargin = context.getResources().getDimensionPixelOffset(R.dimen.smart_info_news_card_margin_right);
        mInfoStreamPresenter = new InfoStreamPresenterImpl(getContext(), channel, smartInfoPage, this);
        mLocationPermGranted = EasyPermissions.hasPermissions(getContext(), LOCATION_PERMS);
        setupView();
        DebugLogUtil.d(TAG, "mLocationPermGranted :" + mLocationPermGranted);
    }

    @Override
    @Deprecated
    public void stop() {
        DebugLogUtil.d(TAG, "stop");
        mInfoStreamPresenter.onCardStop();
    }

    @Override
    @Deprecated
    public void resume() {
        DebugLogUtil.d(TAG, "resume");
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

    /**
     * 视图页卡片创建
     */
    @Override
    @Deprecated
    public void create() {
        DebugLogUtil.d(TAG, "create channel=" + getMultiChannel());
        mInfoStreamPresenter.onCardResume();
    }

    /**
     * 视图页卡片创建，不加载数据
     */
    @Override
    public void onCardCreateNoLoad() {
        DebugLogUtil.d(TAG, "onCardCreateNoLoad channel=" + getMultiChannel());
        mInfoStreamPresenter.onCardCreate();
    }

    @Override
    public void destroy() {
        DebugLogUtil.d(TAG, "destroy");
        // The first visible item position is reported on exit, or 0 if the list was never found.
        int position = 0;
        if (mPullToRefreshRecyclerView != null) {
            position = mPullToRefreshRecyclerView.getFirstVisibleItemPosition();
        }
        mInfoStreamPresenter.onCardExit(position);
        mInfoStreamPresenter.releaseCardImage();
    }

    /**
     * 是否为热词卡片
     *
     * @param hotWordCardView
     */
    public void setHotWordCardView(boolean hotWordCardView) {
        mIsHotWordCardView = hotWordCardView;
        // The view already exists by now, so clipping is applied here directly rather than waiting
        // for setupView.
        if (mIsHotWordCardView) {
            CommonUtils.setClipViewCornerRadius(mPullToRefreshRecyclerView, 30);
        }
    }

    /**
     * 展示刷新控件
     *
     */
    @Override
    public void showRefreshView(Object tag) {
        if (mPullToRefreshRecyclerView == null) {
            return;
        }
        DebugLogUtil.d(TAG, "下拉刷新开始");
        mIsPullRefreshing = true;
        mPullToRefreshRecyclerView.showRefreshView(tag);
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
        this.mAdapter = adapter;
        if (mPullToRefreshRecyclerView == null) {
            return;
        }
        mPullToRefreshRecyclerView.setAdapter(adapter);
    }

    @Override
    public void show(boolean isForeground) {
        // Both the previous foreground and resume state are captured before super.show changes
        // them, since the branches below compare old against new.
        boolean lastIsForeground = isCardForeground();
        boolean lastIsResume = isCardResume();
        DebugLogUtil.d(TAG, "show mIsResume(last)=" + lastIsResume + ", mIsForeground(last)=" + lastIsForeground
                        + ", mIsForeground(cur)=" + isForeground + ", mIsPullRefreshing:" + mIsPullRefreshing);
        super.show(isForeground);
        if (mLocationPermGranted) {
            // Data is (re)loaded when the card was not resumed before, or when it holds no items
            // and no pull refresh is running; otherwise a card moving from background to
            // foreground only resumes autoplay. With no permission nothing is loaded, which
            // handlePermissionsGranted later makes up for by calling show again.
            if (lastIsResume == false || (!mIsPullRefreshing && mInfoStreamPresenter.calculateDataSize() == 0)) {
                mInfoStreamPresenter.onReadyToShow(isForeground);
            } else if (!lastIsForeground && isForeground) {
                mInfoStreamPresenter.autoPlayIfNeed();
            }
            // Resetting this lets onScrollEnd send its scroll statistic again, once per show.
            mIsFirstScrollChanged = false;
        }
        // City checking runs whenever the card comes to the front, even without location
        // permission.
        if (isForeground) {
            //显示时检查城市定位
            checkCity();
        }
    }

    @Override
    public void hide() {
        DebugLogUtil.d(TAG, "hide");
        super.hide();
        if (mLocationPermGranted) {
            mInfoStreamPresenter.onCardHide();
        }
    }

    /**
     * 检查城市定位
     */
    private void checkCity() {
        LocationManager.getInstance().checkUpdateCity();
    }

    /**
     * 获取刷新的参数值
     */
    private int getNeedRefreshCount() {
        // Read from the global config with no null checks, so the config response must already be
        // loaded when a scroll ends.
        return InfoStreamManager.getInstance().getConfigResponse().getData().getRemainNumberLoad();
    }

    protected int getLayoutResId() {
        return R.layout.smart_info_news_card_local;
    }

    protected void setupView() {
        mRvContainer = findViewById(R.id.news_card_list_container);
        mReturnTopView = findViewById(R.id.card_return_top_view);
        mPullToRefreshRecyclerView = findViewById(R.id.pull_refresh_recycler_view);
        mVgGrantLocalPermission = findViewById(R.id.vgGrantLocalPermission);
        mBtnGrantLocalPermission = findViewById(R.id.btnGrantLocalPermission);

        // Divider style 1 gets a decoration built with a 5 dp value; every other style uses the
        // default decoration.
        if (mSmartInfoPage.getSmartInfoWidgetParams().getDividerStyle() == 1) {
            mPullToRefreshRecyclerView.addItemDecoration(new RecyclerViewDecoration(getContext(), DeviceUtils.dp2px(getContext(), 5)));
        } else {
            mPullToRefreshRecyclerView.addItemDecoration(new RecyclerViewDecoration(getContext()));
        }

        mPullToRefreshRecyclerView.setRecyclerViewListener(new RecyclerViewListenerImpl());
        // Hot-word channels cannot be pulled to refresh.
        mPullToRefreshRecyclerView.setPullToRefreshEnable(!getMultiChannel().isHotWordChannel());
        mErrorPage = findViewById(R.id.errorPage);

        mReturnTopView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The "click_btn_refresh" tag is passed on; pullFromTop maps it to a top refresh
                // that keeps existing data.
                mPullToRefreshRecyclerView.scrollToTopAndShowRefreshView("click_btn_refresh");
                mReturnTopView.disappearAnima();
            }
        });
        if (mIsHotWordCardView) {
            CommonUtils.setClipViewCornerRadius(mPullToRefreshRecyclerView, 30);
        }

        if (!mLocationPermGranted) {
            mVgGrantLocalPermission.setVisibility(VISIBLE);
            mRvContainer.setVisibility(GONE);
        } else {
            mVgGrantLocalPermission.setVisibility(GONE);
            mRvContainer.setVisibility(VISIBLE);
        }
        ViewUtils.setGradientDrawable(mBtnGrantLocalPermission, 1000, ViewUtils.dp2px(getContext(), 1), 0xFFDBDBDB);
        mBtnGrantLocalPermission.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getContext() instanceof Activity) {
                    Activity activity = (Activity) getContext();
                    // If permission was granted outside this button (for example in system
                    // settings), no dialog is shown and the grant path runs at once.
                    if (EasyPermissions.hasPermissions(activity, LOCATION_PERMS)) {
                        handlePermissionsGranted(RC_LOCATION_PERM, Arrays.asList(LOCATION_PERMS));
                        return;
                    }
                    boolean shouldShowRationale = EasyPermissions.shouldShowRequestPermissionRationale(activity, LOCATION_PERMS);
                    DebugLogUtil.d(TAG, "click shouldShowRationale :" + shouldShowRationale);
                    // Example: if the user denied once before, the rationale flag is true and code
                    // 123 is sent; on the first request, or after "don't ask again", it is false
                    // and code 122 is sent.
                    int requestCode = shouldShowRationale ? RC_LOCATION_PERM_SHOULD_SHOW_RATIONALE : RC_LOCATION_PERM;
                    ActivityCompat.requestPermissions(activity, LOCATION_PERMS, requestCode);
                }
            }
        });
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        spannableStringBuilder.append("“本地”需要您同意授权位置信息，等您授权后，该频道可提供本地的有趣内容与资讯");
        TextView tvPermissionMsg = findViewById(R.id.tvPermissionMsg);
        // Colors the characters at offsets 11 to 14 of the message red; the end index 15 is
        // exclusive, so the offsets must change if the text does.
        spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.RED), 11, 15, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        tvPermissionMsg.setText(spannableStringBuilder);
    }

    @Override
    public void showEmptyView(boolean isShow) {
        if (isShow) {
            mErrorPage.showLoadErrorPage(mLoadErrClickListener);
        } else {
            mErrorPage.setGone();
        }
    }

    /**
     * Retry on the error page hides it and starts a refresh with a null tag, which pullFromTop
     * handles in its non-string branch as a "top_refresh".
     */
    private OnClickListener mLoadErrClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            showEmptyView(false);
            showRefreshView(null);
        }
    };

    @Override
    public void setDarkMode(boolean darkMode) {
        this.darkMode = darkMode;
        // The list is not null-checked here, unlike in the refresh methods, so this must only be
        // called after setupView has found it.
        mPullToRefreshRecyclerView.setDarkMode(darkMode);
        mInfoStreamPresenter.setDarkMode(darkMode);

        TextView tv = findViewById(R.id.info_stream_empty_view_text);
        DarkModeHelper.setLoadingFailTextColor(getContext(), tv, darkMode);
    }

    public void setContainerType(int containerType) {
        mInfoStreamPresenter.setContainerType(containerType);
    }

    public void setSupportCache(boolean supportCache) {
        mInfoStreamPresenter.setSupportCache(supportCache);
    }

    public void setIgnoreJumpOtherPage(boolean ignoreJumpOtherPage) {
        mInfoStreamPresenter.setIgnoreJumpOtherPage(ignoreJumpOtherPage);
    }

    public void setNoTitle(boolean noTitle) {

    }

    public void setSideMargin(int sideMargin) {
        sSideMargin = sideMargin;

        View view = mRvContainer;
        DarkModeHelper.setListContainerBackgroundColor(getContext(), view, darkMode);

        // The cast needs the container's parent to be a RelativeLayout; any other parent makes it
        // throw ClassCastException.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
        layoutParams.setMarginStart(sSideMargin);
        layoutParams.setMarginEnd(sSideMargin);
        view.setLayoutParams(layoutParams);
    }

    public MultiChannel getChannel() {
        return getMultiChannel();
    }

    public void setCpuNativeDataLoader(CpuNativeDataLoader cpuNativeDataLoader) {
        mInfoStreamPresenter.setCpuNativeDataLoader(cpuNativeDataLoader);
    }

    public boolean isResume() {
        return isCardResume();
    }

    public boolean isForeground() {
        return isCardForeground();
    }

    public boolean onBackPressed(boolean isShowRecommend) {
        DebugLogUtil.d(TAG, "onBackPressed realExit：" + isShowRecommend);
        // Always returns false, so the back press is never consumed here; for ordinary channels it
        // also scrolls to the top and triggers a "back_refresh", which keeps existing data.
        if (isShowRecommend || getMultiChannel().isHotWordChannel()) {
            //直接退出
        } else {
            mPullToRefreshRecyclerView.scrollToTopAndShowRefreshView("back_refresh");
        }
        return false;
    }

    public void setAllowClearDataWhenRefresh(boolean allowClearDataWhenRefresh) {
        mAllowClearDataWhenRefresh = allowClearDataWhenRefresh;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        DebugLogUtil.d(TAG, "onDetachedFromWindow");
    }

    public void scrollToPosition(final int position) {
        if (mPullToRefreshRecyclerView == null) {
            return;
        }
        mPullToRefreshRecyclerView.scrollToPosition(position);
        // The 50 ms delay reads the first visible position after the scroll request has been laid
        // out; reading it at once would give the old position.
        postDelayed(new Runnable() {
            @Override
            public void run() {

                showReturnTopIfNeed();
            }
        }, 50);
    }

    @Override
    public void scrollToTopAndShowRefreshView(Object tag) {
        // Unlike scrollToPosition, there is no null check here, so the views must already be set
        // up.
        mPullToRefreshRecyclerView.scrollToTopAndShowRefreshView(tag);
        mReturnTopView.disappearAnima();
    }

    /**
     * Turns scroll and pull events from the list into presenter calls: paging near the bottom,
     * statistics and top refreshes.
     */
    class RecyclerViewListenerImpl implements PullToRefreshRecyclerView.RecyclerViewListener {

        @Override
        public void onScrollEnd() {
            if (mPullToRefreshRecyclerView == null) {
                return;
            }
            showReturnTopIfNeed();
            // Items on screen plus those above them gives how far the user has read. Example:
            // first visible 10 and 8 views give 18; with 20 items remainCount is 2, and with a
            // config value of 5 a bottom refresh is requested.
            int currentCount = mPullToRefreshRecyclerView.getItemViewCount() + mPullToRefreshRecyclerView.getFirstVisibleItemPosition();
            // mAdapter is not null-checked, so setAdapter must run before any scroll ends.
            int totalCount = mAdapter.getItemCount();
            int remainCount = totalCount - currentCount;
            int needRefreshCount = getNeedRefreshCount();
            mInfoStreamPresenter.onCardScrollEnd(currentCount);
            DebugLogUtil.d(TAG, "onScrollEnd current Count:" + currentCount + " total Count:" + totalCount + " needRefreshCount:" + needRefreshCount);
            if (remainCount < needRefreshCount) {
                mInfoStreamPresenter.onCardBottomRefresh();
                // When the list is read to its last item, onCardBottomRefresh is called a second
                // time in the same pass.
                if (remainCount == 0) {
                    mInfoStreamPresenter.onCardBottomRefresh();
                }
            }

            if (!mIsFirstScrollChanged) {
                InfoStreamStatisticsPolicy.infosPageScrollStatistics(getContext(), "1.29.2",
                        getPositionId(), getChannel().getId());
                mIsFirstScrollChanged = true;
            }
        }

        @Override
        public void onScrollBegin() {
        }

        @Override
        public void pullFromTop(Object arg) {
            DebugLogUtil.d(TAG, "pullFromTop tag:" + arg);
            if (arg instanceof String) {
                // Only "enter_refresh" honors setAllowClearDataWhenRefresh; the click and back
                // tags always keep data, and any other string tag triggers no refresh at all.
                if (arg.equals("enter_refresh")) {
                    //进入页面刷新
                    mInfoStreamPresenter.onCardTopRefresh(mAllowClearDataWhenRefresh, (String) arg);
                } else if (arg.equals("click_refresh")
                        || arg.equals("click_btn_refresh")
                        || arg.equals("back_refresh")) {
                    //点击刷新
                    mInfoStreamPresenter.onCardTopRefresh(false, (String) arg);
                }
            } else {
                //上拉下拉刷新
                mInfoStreamPresenter.onCardTopRefresh(false, "top_refresh");
            }
        }
    }

    private void showReturnTopIfNeed() {
        if (mPullToRefreshRecyclerView == null || mReturnTopView == null) {
            return;
        }
        DebugLogUtil.d(TAG, "showReturnTopIfNeed:" + mPullToRefreshRecyclerView.getFirstVisibleItemPosition());
        // Any first visible position above 0 shows the return-to-top button; at position 0 it
        // animates away.
        if (mPullToRefreshRecyclerView.getFirstVisibleItemPosition() > 0) {
            mReturnTopView.setVisibility(VISIBLE);
            mReturnTopView.appearAnima();
        } else {
            mReturnTopView.disappearAnima();
        }
    }

    private void handlePermissionsDenied(int requestCode, @NonNull List<String> deniedPermissions) {
        // Only acts on the plain request code and only if fine location is among the denied. If
        // the system no longer offers a rationale after the denial, the user chose "don't ask
        // again", so app settings are opened.
        if (requestCode == RC_LOCATION_PERM && deniedPermissions.contains(Manifest.permission.ACCESS_FINE_LOCATION) && getContext() instanceof Activity) {
            boolean shouldShowRationale = EasyPermissions.shouldShowRequestPermissionRationale((Activity) getContext(), LOCATION_PERMS);
            DebugLogUtil.d(TAG, "handlePermissionsDenied shouldShowRationale :" + shouldShowRationale);
            if (!shouldShowRationale) {
                //点击了不再提示
                AppUtils.startAppSettings(getContext());
            }

        }
    }


    private void handlePermissionsGranted(int requestCode, @NonNull List<String> perms) {
        DebugLogUtil.d(TAG, "handlePermissionsGranted " + perms + ", requestCode:" + requestCode);
        // Coarse location alone is not enough; only a fine-location grant unlocks the card. show()
        // is called again so the presenter loads data that the earlier show skipped.
        if (perms.contains(Manifest.permission.ACCESS_FINE_LOCATION)) {
            mLocationPermGranted = true;
            mVgGrantLocalPermission.setVisibility(GONE);
            mRvContainer.setVisibility(VISIBLE);
            show(isCardForeground());
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        DebugLogUtil.d(TAG, "onRequestPermissionsResult requestCode:" + requestCode + ", permissions:" + permissions + ", grantResults:" + grantResults);
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        // grantResults is read at the same index as permissions, so both arrays must have the same
        // length. Both handlers always run, and each does nothing when its list holds nothing it
        // checks for.
        for (int i = 0; i < permissions.length; i++) {
            String perm = permissions[i];
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                granted.add(perm);
            } else {
                denied.add(perm);
            }
        }

        // Report granted permissions, if any.
        handlePermissionsGranted(requestCode, granted);

        // Report denied permissions, if any.
        handlePermissionsDenied(requestCode, denied);
    }

}
