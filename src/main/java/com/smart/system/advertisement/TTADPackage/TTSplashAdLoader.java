/*
 * Loads a full-screen splash ad through the TTAdNative SDK, shows it in a host container, reports
 * each step, and then sends the user on to the host's next screen. loadSplashAd stores the
 * activity, container, listener and config in fields, posts a timeout message on the inherited
 * handler, and starts the SDK request. SplashAdLoadListener handles load and render results; once
 * a rendered view is shown, it attaches SplashAdInteractionListener for show, click and close
 * events. The pause and resume callbacks hold back the jump to the next screen while the activity
 * is paused, using the unresponsive and forceGoMain flags.
 */
package com.smart.system.advertisement.TTADPackage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.smart.system.advertisement.AdPosition;
import com.smart.system.advertisement.BaseAdLoader;
import com.smart.system.advertisement.JJAdManager;
import com.smart.system.advertisement.config.AdConfigData;
import settings.SplashConfig;
import report.AdEventReporter;
import screen.ScreenUtils;
import display.DisplayUtils;
import logging.AdLogger;
import counter.AdShowCounter;

public class TTSplashAdLoader extends BaseAdLoader {
    static final String TAG = "b";
    private TTAdNative adNative;

    ViewGroup splashContainer;

    AdConfigData adConfig;
    String posId;

    private Activity activity;

    boolean adClicked = false;
    /**
     * Set only in onPause and never cleared in this class, so after any pause, every later
     * onResume calls jumpToMainPage.
     */
    private boolean forceGoMain = false;
    /**
     * True between onPause and the next onResume or onDestroy; while it is true, jumpToMainPage
     * returns without doing anything.
     */
    private boolean unresponsive = false;
    /**
     * Decides whether the host activity is finished after the next screen is started; it is set on
     * each loadSplashAd call.
     */
    private boolean finishOnSkip = true;

    public TTSplashAdLoader(Context context) {
        adNative = TTAdManagerHolder.get().createAdNative(context);
    }

    /**
     * Called from the ad close callback and from onResume. A close that arrives while the activity
     * is paused is dropped here, and the forceGoMain flag makes onResume perform the jump instead.
     */
    final void jumpToMainPage() {
        if (unresponsive) {
            AdLogger.e(TAG, "shouldJump Unresponsive state");
            return;
        }
        startMainActivity(activity, loadListener);
        if (activity != null && finishOnSkip) {
            activity.finish();
        }
    }

    @Override
    public void onPause() {
        AdLogger.e(TAG, String.format("onPause --> mForceGoMain= %b, mUnresponsive= %b", forceGoMain, unresponsive));
        // Set before unresponsive so the resume that follows knows it must carry out the jump.
        forceGoMain = true;
        unresponsive = true;
        AdLogger.e(TAG, String.format("onPause --> mForceGoMain= %b, mUnresponsive= %b", true, unresponsive));
    }

    @Override
    public void onResume() {
        AdLogger.e(TAG, String.format("onPause --> mForceGoMain= %b, mUnresponsive= %b", forceGoMain, unresponsive));
        // Cleared before jumpToMainPage is called, because that method would otherwise return at
        // once.
        unresponsive = false;
        if (forceGoMain) {
            jumpToMainPage();
        }
        AdLogger.e(TAG, String.format("onPause --> mForceGoMain= %b, mUnresponsive= %b", forceGoMain, unresponsive));
    }

    @Override
    public void onDestroy() {
        AdLogger.e(TAG, "onDestroy -->");
        unresponsive = false;
        // Nulling the listener makes any later jumpToMainPage start nothing, because
        // startMainActivity receives this field.
        if (loadListener != null) {
            loadListener = null;
        }
        adNative = null;
        if (splashContainer != null) {
            splashContainer.removeAllViews();
            splashContainer = null;
        }
    }

    @Override
    public void onTimeout() {
        // Records the load as failed with code -101, together with the elapsed time measured since
        // markLoadStart.
        AdEventReporter.reportLoadResult(activity, adConfig, posId, false, -101, "timeout_exception", getLoadCost());
    }

    public void loadSplashAd(Activity activity, final String posId, final AdConfigData adConfig, final ViewGroup splashContainer, final JJAdManager.LoadSplashListener listener,
                             boolean finishOnSkip, AdPosition position) {
        // Sizes in dp for the template ad. A positive position width is used as given; for
        // example, 320 gives 320 dp. A width of zero or less falls back to the screen width in px,
        // converted to dp.
        float expressViewWidth = position.getWidth() > 0 ? position.getWidth() : DisplayUtils.pxToDp(activity, ScreenUtils.getScreenWidth(activity)); // 单位dp
        float expressViewHeight = position.getHeight() > 0 ? position.getHeight() : DisplayUtils.pxToDp(activity, ScreenUtils.getScreenHeight(activity));
        int w, h;
        // The same sizes in px for the image size. A positive position width is converted from dp,
        // and otherwise the raw screen width is used.
        w = position.getWidth() > 0 ? DisplayUtils.dpToPx(activity, position.getWidth()) : ScreenUtils.getScreenWidth(activity);
        h = position.getHeight() > 0 ? DisplayUtils.dpToPx(activity, position.getHeight()) : ScreenUtils.getScreenHeight(activity);
        // The fields are filled before the request because the SDK callbacks and the timeout
        // report read them through the loader.
        this.finishOnSkip = finishOnSkip;
        this.adClicked = false;
        this.activity = activity;
        this.splashContainer = splashContainer;
        this.loadListener = listener;
        this.posId = posId;
        this.adConfig = adConfig;
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(adConfig.partnerPosId)
                .setSupportDeepLink(true)
                // 模板广告期望的大小
                .setExpressViewAcceptedSize(expressViewWidth, expressViewHeight)// 单位dp
                .setImageAcceptedSize(w, h) // 单位px
                .build();
        AdLogger.e(TAG, "loadSplashAd -> w=" + w + "h=" + h);
        // Starts the clock that getLoadCost reads in each load-result report below.
        markLoadStart();
        AdEventReporter.reportRequest(activity, this.adConfig, this.posId, 3);
        loadListener = listener;
        // 超时消息，广告展示或加载结束时移除
        handler.sendEmptyMessageDelayed(100000001, SplashConfig.SPLASH_TIMEOUT);
        // This is separate from the handler timeout posted just above. The last argument is the
        // SDK's own load timeout in milliseconds.
        adNative.loadSplashAd(adSlot, new SplashAdLoadListener(this, activity, listener), 3000);
    }

    /**
     * A static class that holds explicit references to the loader, activity and listener, so it
     * can read the loader's current container and config.
     */
    static class SplashAdLoadListener implements TTAdNative.CSJSplashAdListener {

        final TTSplashAdLoader loader;
        final Activity activity;
        final JJAdManager.LoadSplashListener listener;

        SplashAdLoadListener(TTSplashAdLoader loader, Activity activity, JJAdManager.LoadSplashListener listener) {
            this.loader = loader;
            this.activity = activity;
            this.listener = listener;
        }

        /**
         * Nothing happens on load. Display and the success report wait until
         * onSplashRenderSuccess.
         */
        @Override
        public void onSplashLoadSuccess(CSJSplashAd csjSplashAd) {

        }

        @Override
        public void onSplashLoadFail(CSJAdError csjAdError) {
            AdLogger.e(TAG, String.format("onError -> code= %d, msg= %s", csjAdError.getCode(), csjAdError.getMsg()));
            AdEventReporter.reportLoadResult(activity, loader.adConfig, loader.posId, false, csjAdError.getCode(), csjAdError.getMsg(), loader.getLoadCost());
            listener.onError("" + csjAdError.getCode(), csjAdError.getMsg());
            // Cancelling the pending timeout message keeps a timeout report from following this
            // failure report.
            loader.handler.removeMessages(100000001);
        }

        /**
         * Follows the same failure path as a load failure: a report, an error to the listener, and
         * the timeout cancelled.
         */
        @Override
        public void onSplashRenderFail(CSJSplashAd csjSplashAd, CSJAdError csjAdError) {
            AdLogger.e(TAG, String.format("onError -> code= %d, msg= %s", csjAdError.getCode(), csjAdError.getMsg()));
            AdEventReporter.reportLoadResult(activity, loader.adConfig, loader.posId, false, csjAdError.getCode(), csjAdError.getMsg(), loader.getLoadCost());
            listener.onError("" + csjAdError.getCode(), csjAdError.getMsg());
            loader.handler.removeMessages(100000001);
        }

        @Override
        public void onSplashRenderSuccess(CSJSplashAd ad) {
            AdLogger.e(TAG, "onSplashAdLoad ->");

            // The timeout is cancelled first, so each outcome below, whether success or failure,
            // stops it.
            loader.handler.removeMessages(100000001);

            if (ad == null) {
                AdEventReporter.reportLoadResult(activity, loader.adConfig, loader.posId, false, 0, "no data", loader.getLoadCost());
                listener.onError("无广告", "wuguanggao");
                return;
            }
            // The ad is shown only if the view exists, the container has not been cleared by
            // onDestroy, and the activity is not finishing. Otherwise the failure is reported with
            // code -101.
            if (ad.getSplashView() != null && loader.splashContainer != null && !activity.isFinishing()) {
                AdEventReporter.reportLoadResult(activity, loader.adConfig, loader.posId, true, 0, "success", loader.getLoadCost());
                // The container is cleared first, so the ad view is the only child when
                // showSplashView attaches it.
                loader.splashContainer.removeAllViews();
                ad.showSplashView(loader.splashContainer);
                listener.onAdLoaded();
            } else {
                AdLogger.e(TAG, String.format("onError -view = null && splashContainer = null && activity.isFinishing()"));
                AdEventReporter.reportLoadResult(activity, loader.adConfig, loader.posId, false, -101, "other", loader.getLoadCost());
                listener.onError("-101", "onError -view = null && splashContainer = null && activity.isFinishing()");
                return;
            }

            // Reached only after a successful show, because the else branch returns first. Show,
            // click and close events are therefore tracked only for ads that were displayed.
            ad.setSplashAdListener(new SplashAdInteractionListener(this));
        }

        static class SplashAdInteractionListener implements CSJSplashAd.SplashAdListener {

            final SplashAdLoadListener loadListener;

            SplashAdInteractionListener(SplashAdLoadListener loadListener) {
                this.loadListener = loadListener;
            }

            @Override
            public void onSplashAdShow(CSJSplashAd csjSplashAd) {
                AdLogger.e(TAG, "onAdShow");
                // The timeout is cancelled again on show, in case the message is still pending.
                loadListener.loader.handler.removeMessages(100000001);
                AdEventReporter.markAdShown();
                AdEventReporter.reportExposure(loadListener.activity, loadListener.loader.adConfig, loadListener.loader.posId, "templateAd");
                loadListener.listener.onADExposure();
                // Reads the stored show count for this adId and writes it back plus one; for
                // example, 2 becomes 3.
                int tingSkipCount = AdShowCounter.getInstance(loadListener.activity.getApplicationContext()).getShowCount(loadListener.loader.adConfig.adId);
                AdShowCounter.getInstance(loadListener.activity.getApplicationContext()).setShowCount(tingSkipCount + 1, loadListener.loader.adConfig.adId);
            }

            @Override
            public void onSplashAdClose(CSJSplashAd csjSplashAd, int i) {
                AdLogger.e(TAG, "onAdSkip");
                // The jump runs before the close report and the skip callback. If the activity is
                // paused, it is deferred to onResume.
                loadListener.loader.jumpToMainPage();
                AdEventReporter.reportClose(loadListener.activity, loadListener.loader.adConfig, loadListener.loader.posId, i);
                loadListener.listener.onAdSkip();
            }

            @Override
            public void onSplashAdClick(CSJSplashAd csjSplashAd) {
                AdLogger.e(TAG, "onAdClicked");
                AdEventReporter.reportClick(loadListener.activity, loadListener.loader.adConfig, loadListener.loader.posId);
                loadListener.listener.onTTAdClick();
                loadListener.loader.adClicked = true;
            }
        }
    }

    /**
     * The next screen comes from the listener's getSplashCloseIntent. Nothing starts if the
     * listener, the activity or the intent is null.
     */
    private void startMainActivity(Activity activity, JJAdManager.LoadSplashListener loadListener) {
        AdLogger.e(TAG, "startMainActivity");
        if (loadListener != null && activity != null) {
            Intent intent = loadListener.getSplashCloseIntent();
            if (intent != null)
                activity.startActivity(intent);
        }
    }
}
