/*
 * Shows one news item's page in an AdWebView, with a favorite toggle backed by DbUtils and a
 * button that opens the item's video full screen. All inputs, such as URL, position id, channel,
 * cp, news bean, fullscreen video and flags, come from DetailActivityIntentParams built from the
 * launching intent in onCreate. The favorite state starts unknown (null) and is filled in by a
 * database lookup callback. Each toggle disables the button until the database update calls back.
 * Back navigation walks the web view's history before leaving, and the web view is paused, resumed
 * and torn down with the activity.
 */
package com.smart.jijia.android.LookWorldShortVideo.infostream.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Button;
import android.widget.Toast;

import com.smart.jijia.android.LookWorldShortVideo.infostream.R;
import com.smart.jijia.android.LookWorldShortVideo.infostream.common.debug.DebugLogUtil;
import com.smart.jijia.android.LookWorldShortVideo.infostream.db.DbUtils;
import com.smart.jijia.android.LookWorldShortVideo.infostream.entity.FullscreenVideo;
import com.smart.jijia.android.LookWorldShortVideo.infostream.entity.InfoStreamNewsBean;
import com.smart.jijia.android.LookWorldShortVideo.infostream.newscard.FnRunnable;
import com.smart.jijia.android.LookWorldShortVideo.infostream.ui.DetailActivityIntentParams;
import com.smart.jijia.android.LookWorldShortVideo.infostream.widget.SwipeBackLayout;
import com.smart.jijia.android.LookWorldShortVideo.infostream.widget.ViewUtils;
import com.smart.system.webview.WebPlusClientCallBack;
import com.smart.system.webview.view.AdWebView;

public class SmartInfoDetailActivity extends AppCompatActivity implements View.OnClickListener {
    private static final String TAG = "ActivitySmartInfoDetail";
    public static final String ADWEBVIEW_LOCATION_1 = "1";
    public static final int RESULT_CODE = 1001;

    private InfoStreamNewsBean mCurBaseNews;
    /**
     * Tri-state: null until the DB lookup answers (and stays null if it answers null), then the
     * current favorite state; clicks are ignored while it is null.
     */
    @Nullable
    private Boolean mBoolFavStatus = null;
    private Button mBtnFav;
    private AdWebView mWebView;
    private boolean mHasStartFullscreenVideoActivity;
    private DetailActivityIntentParams mIntentParams;
    private String mUrl;

    /**
     * Adds only debug logging on top of the base page-finished handling.
     */
    private WebPlusClientCallBack mWebPlusClientCallBack = new WebPlusClientCallBack() {
        @Override
        public void onPageFinished(String url, int loadedUrlTimes, int ecpm) {
            super.onPageFinished(url, loadedUrlTimes, ecpm);
            DebugLogUtil.d(TAG, "onPageFinished" + " " +
                    "url:" + url +
                    ", currentIndex:" + loadedUrlTimes +
                    ", progress:" + ecpm);
        }
    };

    // 收藏/取消收藏，mBoolFavStatus 为 null 时表示收藏状态尚未查询到
    private void handleFavClick() {
        if (mBoolFavStatus == null) {
            return;
        }
        // The state flips before the database write. The button stays unclickable until the
        // update's callback runs, so it takes no further taps during the write.
        boolean fav = !mBoolFavStatus;
        mBoolFavStatus = fav;
        // 修改按钮状态
        mBtnFav.setClickable(false);
        mBtnFav.setText(fav ? "取消收藏" : "点击收藏");
        DbUtils.updateFavorite(mCurBaseNews, fav, new Runnable() {
            @Override
            public void run() {
                mBtnFav.setClickable(true);
            }
        });

    }

    @Override
    public void onBackPressed() {
        // Back first steps through pages visited inside the web view; only when there is no
        // history does it close the activity.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        // The favorite button is matched by reference, the others by view id.
        if (v == mBtnFav) {
            handleFavClick();
        } else if (v.getId() == R.id.btnBack) {
            finish();
        } else if (v.getId() == R.id.btnFullscreen) {
            startFullscreen(v);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置状态栏字体颜色
        ViewUtils.setStatusIconColor(getWindow(), true);
        ViewUtils.setStatusBarColor(getWindow(), Color.TRANSPARENT, Color.WHITE);
        setContentView(R.layout.smart_info_activity_detail);
        SwipeBackLayout swipeBackLayout = (SwipeBackLayout) findViewById(R.id.swipeBackLayout);
        // Swipe-back is turned off on API level 26 only.
        if(android.os.Build.VERSION.SDK_INT == 26){
            swipeBackLayout.setSwipeEnable(false);
        }
        mBtnFav = (Button) findViewById(R.id.btnDebug);
        findViewById(R.id.btnBack).setOnClickListener(this);
        Intent intent = getIntent();
        mIntentParams = new DetailActivityIntentParams(intent);
        mUrl = mIntentParams.getUrl();
        mCurBaseNews = mIntentParams.getBaseNews();

        mWebView = (AdWebView) findViewById(R.id.ad_web_view);
        mWebView.setWebPlusClientCallBack(mWebPlusClientCallBack);
        // The ad web view's position id is the intent's posId joined with fixed segments, e.g.
        // posId P gives "P/8010000/1".
        String webViewPosId = mIntentParams.getPosId() + "/8010000/" + ADWEBVIEW_LOCATION_1;
        DebugLogUtil.d(TAG, "webViewPosId:" + webViewPosId + " channelId:" + mIntentParams.getChannelId() + ", mBoolFavStatus:" + mBoolFavStatus);
        // init, the callback and the statistics args are all set before loadUrl, so the page
        // starts loading with them in place.
        mWebView.init(this, webViewPosId, String.valueOf(mIntentParams.getCp()), 15);
        mWebView.setStatisticsArgs(webViewPosId, mIntentParams.getChannelId());
        mWebView.loadUrl(mUrl);
        // 相关视频
        if(mIntentParams.isRelation()) {
            // For related-video pages, a hint toast is posted 2000 ms after loadUrl is called,
            // using the application context.
            mWebView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(getApplicationContext(), "上滑查看相关视频", Toast.LENGTH_LONG).show();
                }
            }, 2000);
        }

        DebugLogUtil.d(TAG, "onCreate " + " mCurBaseNews:" + mCurBaseNews + ", supportFavBtn:" + mIntentParams.isSupportFav());
        if (mIntentParams.isSupportFav() && mCurBaseNews != null) {
            // The lookup answers through a callback. A null answer keeps clicks ignored, while the
            // label falls back to the not-favorited text.
            DbUtils.checkFavoriteStatus(mCurBaseNews.getCustomId(), new FnRunnable<Boolean>() {
                @Override
                protected void call(@Nullable Boolean param) {
                    DebugLogUtil.d(TAG, "onCreate  checkFavoriteStatus:" + param);
                    mBoolFavStatus = param;
                    mBtnFav.setText(param != null && param ? "取消收藏" : "点击收藏");
                }
            });
        } else {
            mBtnFav.setText("不支持收藏");
            mBtnFav.setClickable(false);
        }
        // setOnClickListener makes the button clickable again, even in the unsupported branch. A
        // tap there reaches handleFavClick, which returns at once because mBoolFavStatus stays
        // null.
        mBtnFav.setOnClickListener(this);
        findViewById(R.id.btnFullscreen).setOnClickListener(this);
    }

    @Override
    public void onDestroy() {
        // The web view is detached from its parent, cleared and destroyed, and all of this happens
        // before super.onDestroy().
        if (mWebView != null) {
            ViewParent parent = mWebView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(mWebView);
            }
            mWebView.clearHistory();
            mWebView.removeAllViews();
            mWebView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The web view is paused and resumed with the activity; unlike onDestroy, these calls rely
        // on onCreate having set mWebView.
        mWebView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        DebugLogUtil.d(TAG, "onResume");
        mWebView.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    public void startFullscreen(View v) {
        FullscreenVideo fullV = mIntentParams.getFullV();
        // The ad delays are chained onto the FullscreenVideo taken from the intent params,
        // changing that object before it is passed to the fullscreen activity.
        fullV.setTopAdDelay(5)
                .setBottomAdDelay(10)
                .setBottomAdRepeatDelay(10)
                .setTinyAdRepeatDelay(20)
                .setTinyAdDelay(5);
        FullscreenVideoActivity.start(this, 1, fullV, true);
    }
}
