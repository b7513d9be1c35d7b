/*
 * Base for pages that show the "A455" splash ad when they open. showSplashAd shows it on a fresh
 * create, or on a new intent after more than 30 s in the background. If a certain class is on the
 * classpath, the ad runs in SplashAdActivity, started for a result. Otherwise SplashAdHelper draws
 * it into the given view. In every case onSplashFinished is called once the ad is done, or at once
 * if no ad is shown. The ad manager is told about resume, pause and destroy for this position.
 */
package com.smart.app.jijia.market.video.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.ViewGroup;

import com.smart.app.jijia.market.video.DebugLogUtil;
import com.smart.app.jijia.market.video.s.AppForegroundState;
import com.smart.app.jijia.market.video.splash.SplashAdHelper;
import com.smart.app.jijia.market.video.utils.IntentUtils;
import com.smart.system.advertisement.JJAdManager;

import java.util.Arrays;
import java.util.List;

public abstract class AbsSplashAdActivity extends BaseActivity implements SplashAdHelper.SplashAdCallback {

    private static String adPositionId = "A455";//广告位ID

    private SplashAdHelper splashHelper = new SplashAdHelper();
    /**
     * Placement list passed to the ad manager's lifecycle calls; it holds only the position above.
     */
    private List<String> adPlacementKeys = Arrays.asList(adPositionId);

    public static int requestCodeSplash = 1001;
    public static int resultCodeSplash = 1001;

    /**
     * Log tag of the page; a subclass may give each instance its own.
     */
    protected String logTag = getClass().getSimpleName();

    /**
     * Cached in a static field, so the class lookup runs at most once per process and the answer
     * is shared by all pages.
     */
    private static Boolean heytapAvailable;
    protected boolean isHeytapSdkAvailable() {
        if (heytapAvailable == null) {
            heytapAvailable = IntentUtils.hasClass("com.heytap.msp.mobad.api.MobAdManager");
        }
        return heytapAvailable;
    }
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    /**
     * Returns true when an ad was started. Example: the tag "onNewIntent" after 10 s in the
     * background shows nothing and calls onSplashFinished("onNewIntent") at once. A null root view
     * also ends in that immediate callback.
     */
    protected boolean showSplashAd(String tag, ViewGroup splashAdRootView) {
        boolean showSuccess = false;
        if (splashAdRootView != null) {
            boolean isBackgroundTimeOut = AppForegroundState.isBackgroundTimeout(30 * 1000);//是否在后台停留超时
            DebugLogUtil.debug("SplashAd", getPageName() + ".showSplashAd isBackgroundTimeOut:" + isBackgroundTimeOut);
            if ("onCreate".equals(tag) || (isBackgroundTimeOut && "onNewIntent".equals(tag))) {
                showSuccess = true;

                if (isHeytapSdkAvailable()) {
                    Intent intent = new Intent(AbsSplashAdActivity.this, SplashAdActivity.class);
                    // The tag travels as the "scene" extra and comes back in onActivityResult, so
                    // onSplashFinished receives the same tag for both paths.
                    intent.putExtra("scene", tag);
                    startActivityForResult(intent, requestCodeSplash);
                    overridePendingTransition(0, 0);
                } else {
                    splashHelper.showSplashAd(this, splashAdRootView, tag, adPositionId, this);
                }
            }
        } else {
            DebugLogUtil.debug("SplashAd", getPageName() + ".showSplashAd splashAdRootView is null");
        }

        if (!showSuccess) {
            onSplashFinished(tag);
        }
        return showSuccess;
    }

    @Override
    protected void onResume() {
        super.onResume();
        JJAdManager.getInstance().onResume(adPlacementKeys);
    }

    @Override
    protected void onPause() {
        super.onPause();
        JJAdManager.getInstance().onPause(adPlacementKeys);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        JJAdManager.getInstance().onDestroy(adPlacementKeys);
        splashHelper.destroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result that carries both codes and data ends the splash; any other result leaves
        // onSplashFinished uncalled.
        if (requestCode == requestCodeSplash && resultCode == resultCodeSplash && data != null) {
            onSplashFinished(data.getStringExtra("scene"));
        }
    }

    /**
     * Does nothing by default; subclasses override it to continue once the splash is done.
     */
    @Override
    public void onSplashFinished(String from) {
    }

    public Activity getActivity() {
        return this;
    }
}
