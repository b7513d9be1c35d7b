package com.smart.app.jijia.market.video.splash;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.smart.app.jijia.market.video.DebugLogUtil;
import com.smart.system.advertisement.AdPosition;
import com.smart.system.advertisement.JJAdManager;

/**
 * Shows a full-screen splash ad over a page: a container is laid over the given root view, the ad
 * manager loads the ad into it, and when the ad ends (closed, skipped, failed or no ad) the
 * container is removed and the callback hears the scene once.
 */
public class SplashAdHelper {
    private static final String TAG = "SplashAdHelper";

    public interface SplashAdCallback {
        void onSplashFinished(String scene);
    }

    private SplashListener listener;

    public void showSplashAd(Activity activity, ViewGroup rootView, String scene, String posId, SplashAdCallback callback) {
        DebugLogUtil.debug(TAG, "showSplashAd scene:" + scene + ", posId:" + posId);
        // A splash still on screen from an earlier call is dropped without a callback.
        destroy();

        FrameLayout container = new FrameLayout(activity);
        rootView.addView(container, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        listener = new SplashListener(scene, container, callback);
        // Width and height 0: the ad takes the full screen. The page stays open when the ad ends.
        JJAdManager.getInstance().loadSplashAd(activity, posId, container, listener, false,
                new AdPosition.Builder().build());
    }

    /**
     * Removes the splash without calling back; for the page's onDestroy.
     */
    public void destroy() {
        if (listener != null) {
            listener.finish(false);
            listener = null;
        }
    }

    private static class SplashListener implements JJAdManager.LoadSplashListener {
        private final String scene;
        private final ViewGroup container;
        private SplashAdCallback callback;
        private boolean finished = false;

        SplashListener(String scene, ViewGroup container, SplashAdCallback callback) {
            this.scene = scene;
            this.container = container;
            this.callback = callback;
        }

        void finish(boolean notify) {
            if (finished) {
                return;
            }
            finished = true;
            ViewParent parent = container.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(container);
            }
            SplashAdCallback cb = callback;
            callback = null;
            if (notify && cb != null) {
                cb.onSplashFinished(scene);
            }
        }

        @Override
        public void onError(String code, String msg) {
            DebugLogUtil.debug(TAG, "onError scene:" + scene + ", code:" + code + ", msg:" + msg);
            finish(true);
        }

        @Override
        public void onAdLoaded() {
            DebugLogUtil.debug(TAG, "onAdLoaded scene:" + scene);
        }

        @Override
        public void onADExposure() {
            DebugLogUtil.debug(TAG, "onADExposure scene:" + scene);
        }

        @Override
        public void onAdSkip() {
            DebugLogUtil.debug(TAG, "onAdSkip scene:" + scene);
            finish(true);
        }

        @Override
        public void onTTAdClick() {
            DebugLogUtil.debug(TAG, "onTTAdClick scene:" + scene);
        }

        /**
         * Asked when the ad manager goes on to the main page (the ad closed, or the page came back
         * after leaving it). The main page is the one under the splash, so the splash just ends
         * here and no intent is started.
         */
        @Override
        public Intent getSplashCloseIntent() {
            finish(true);
            return null;
        }
    }
}
