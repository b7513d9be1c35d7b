/*
 * Wraps the JJAdManager singleton behind its own lazily created singleton. It forwards feed-ad and
 * interstitial-ad loads, resume calls and destroy calls, and adapts the manager's listener
 * interfaces to the app's InterstitialAdCallback and ListAdCallback types. Loads go ahead only
 * when the manager class can be found by reflection and the ad place id is non-empty, and that
 * reflection result is cached after its first check. Private adapter classes pass each manager
 * event to the caller's callback and drop it when that callback is null. loadListAd_debug skips
 * the manager entirely and delivers a placeholder view after a delay.
 */
package com.smart.jijia.android.LookWorldShortVideo.infostream;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Keep;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.smart.jijia.android.LookWorldShortVideo.infostream.common.debug.DebugLogUtil;
import com.smart.jijia.android.LookWorldShortVideo.infostream.common.thread.UiThreadUtil;
import com.smart.system.advertisement.AdBaseData;
import com.smart.system.advertisement.AdBaseView;
import com.smart.system.advertisement.AdPosition;
import com.smart.system.advertisement.JJAdManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

@Keep
public class AdSdKWrapper {
    private static final String TAG = "AdSdKWrapper";
    /**
     * volatile lets the double-checked locking in getInstance() publish a fully constructed
     * instance to other threads.
     */
    private static volatile AdSdKWrapper sInstance;

    /**
     * null means the reflection check has not run yet, and after it runs the field holds the
     * cached true or false.
     */
    private Boolean mADSDKEnable;

    private AdSdKWrapper() {
    }

    /**
     * Builds a placeholder ad: a black container holding centred white text, with 100 px padding
     * above and below.
     */
    public static AdBaseView createBottomAd(Context context) {
        AdBaseView convertView = new AdBaseView(context);
        convertView.setBackgroundColor(Color.BLACK);
        TextView tv = new TextView(context);
        tv.setGravity(Gravity.CENTER);
        tv.setText("这是一个广告");
        tv.setPadding(0, 100, 0, 100);
        tv.setTextColor(Color.WHITE);
        convertView.addView(tv, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return convertView;
    }

    public static AdSdKWrapper getInstance() {
        if (sInstance == null) {
            synchronized (AdSdKWrapper.class) {
                // The second null check stops two threads that both passed the first check from
                // each creating an instance.
                if (sInstance == null) {
                    sInstance = new AdSdKWrapper();
                }
            }
        }
        return sInstance;
    }


    public boolean ADSDKEnable() {
        if (mADSDKEnable == null) {
            Class clazz = null;
            try {
                clazz = Class.forName("com.smart.system.advertisement.JJAdManager");
            } catch (ClassNotFoundException e) {
                // When the class is missing, clazz stays null, so the cached result becomes false
                // and later loads do nothing.
                e.printStackTrace();
            }
            mADSDKEnable = (clazz != null);
            DebugLogUtil.d(TAG, "mADSDKEnable " + mADSDKEnable);
        }
        return mADSDKEnable;
    }

    public void destroy(String positionId) {
        DebugLogUtil.d(TAG, String.format("destroy  ADPlaceId:%s", positionId));
        // The manager takes a list, so the single id is wrapped in a one-element list.
        List<String> positionIdList = new ArrayList<>();
        positionIdList.add(positionId);
        JJAdManager.getInstance().onDestroy(positionIdList);
    }

    public void init(Context context, boolean isDebug) {
        if (ADSDKEnable()) {
            JJAdManager.getInstance().init(context, isDebug);
        }
    }


    public void loadInterstitialAd(Context context, String channelId, @Nullable String adPlaceId, InterstitialAdCallback interstitialAdCallback) {
        DebugLogUtil.d(TAG, String.format("loadInterstitialAd positionId:%s, ADPlaceId:%s", channelId, adPlaceId));
        // If either check fails, nothing is requested and no callback method is ever invoked, so
        // the caller gets no success or error event.
        if (ADSDKEnable() && !TextUtils.isEmpty(adPlaceId)) {
            JJAdManager.getInstance().getInterstitialAd(context, channelId, adPlaceId,
                    new InterstitialAdCallbackImpl(interstitialAdCallback));
        }
    }

    public void loadListAd(Context context, String channelId, @Nullable String adPlaceId, boolean async, ListAdCallback adStateCallback, AdPosition adPosition) {
        // Delegates with a request count of 1.
        loadListAd(context, channelId, adPlaceId, 1, async, adStateCallback, adPosition);
    }

    public void loadListAd_debug(Context context, String channelId, @Nullable String adPlaceId, int reqAdCount, boolean async, ListAdCallback adStateCallback, AdPosition adPosition) {
        DebugLogUtil.d(TAG, String.format(Locale.US, "loadListAd positionId:%s, ADPlaceId:%s, reqAdCount:%d", channelId, adPlaceId, reqAdCount));
        // Posts to the main handler with a 2 × 1000 = 2000 ms delay. adPlaceId, reqAdCount, async
        // and adPosition only affect the log line, and exactly one placeholder view is delivered.
        UiThreadUtil.getInstance().getMainHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                List<AdBaseView> listViews = new ArrayList<>();
                AdBaseView adBaseView = createBottomAd(context);
                listViews.add(adBaseView);
                // Only the single-argument loadAdSuccess is called, so callers that override only
                // the two-argument form see nothing.
                adStateCallback.loadAdSuccess(listViews);
            }
        }, 2 * 1000);
    }

    /***
     * 获取信息流广告
     */
    public void loadListAd(Context context, String channelId, @Nullable String adPlaceId, int reqAdCount, boolean async, ListAdCallback adStateCallback, AdPosition adPosition) {
        DebugLogUtil.d(TAG, String.format(Locale.US, "loadListAd positionId:%s, ADPlaceId:%s, reqAdCount:%d", channelId, adPlaceId, reqAdCount));
        // Follows the same gate as the interstitial load: SDK present and a non-empty place id.
        if (ADSDKEnable() && !TextUtils.isEmpty(adPlaceId)) {
            JJAdManager.getInstance().getFeedAdView(context, channelId, adPlaceId, reqAdCount, async,
                    new ListAdCallbackImpl(adStateCallback), adPosition);
        }
    }

    public void resume(String positionId) {
        DebugLogUtil.d(TAG, String.format("resume  ADPlaceId:%s", positionId));
        // Wrapped in a one-element list for the manager, the same way destroy(String) does it.
        List<String> postionIdList = new ArrayList<>();
        postionIdList.add(positionId);
        JJAdManager.getInstance().onResume(postionIdList);
    }

    public void destroy(List<String> positionIdList) {
        JJAdManager.getInstance().onDestroy(positionIdList);
    }

    /**
     * Caller-facing interstitial events, mirrored one to one by InterstitialAdCallbackImpl.
     */
    public interface InterstitialAdCallback {

        void onADDismissed();

        void onADExposure();

        void onAdClick();

        void onAdClose();

        void onAdLoaded(AdBaseView adView);

        void onError();
    }

    /**
     * Adapts manager interstitial events to the caller's callback, and each event is ignored when
     * that callback is null.
     */
    private static class InterstitialAdCallbackImpl implements JJAdManager.AdEventListener {
        private InterstitialAdCallback mInterstitialAdCallback;

        public InterstitialAdCallbackImpl(InterstitialAdCallback interstitialAdCallback) {
            mInterstitialAdCallback = interstitialAdCallback;
        }

        @Override
        public void onADDismissed() {
            if (mInterstitialAdCallback != null) {
                mInterstitialAdCallback.onADDismissed();
            }
        }

        public void onADExposure() {
            if (mInterstitialAdCallback != null) {
                mInterstitialAdCallback.onADExposure();
            }
        }

        @Override
        public void onAdClick() {
            if (mInterstitialAdCallback != null) {
                mInterstitialAdCallback.onAdClick();
            }
        }

        @Override
        public void onAdClose() {
            if (mInterstitialAdCallback != null) {
                mInterstitialAdCallback.onAdClose();
            }
        }

        @Override
        public void onAdLoaded(AdBaseView adView) {
            if (mInterstitialAdCallback != null) {
                mInterstitialAdCallback.onAdLoaded(adView);
            }
        }

        @Override
        public void onError() {
            if (mInterstitialAdCallback != null) {
                mInterstitialAdCallback.onError();
            }
        }
    }

    /**
     * A listener whose every method does nothing, so a subclass overrides only the events it
     * needs.
     */
    public static class BannerAdCallback implements JJAdManager.AdEventListener {
        @Override
        public void onADDismissed() {

        }

        public void onADExposure() {

        }

        @Override
        public void onAdClick() {

        }

        @Override
        public void onAdClose() {

        }

        @Override
        public void onAdLoaded(AdBaseView adView) {

        }

        @Override
        public void onError() {

        }
    }

    /**
     * A concrete class with empty methods, so a subclass overrides only the success or remove
     * events it cares about.
     */
    public static class ListAdCallback {

        public void loadAdSuccess(List<AdBaseView> adViews) {

        }

        public void loadAdSuccess(List<AdBaseData> adDataList, List<AdBaseView> adViewList) {

        }

        public void removeView(AdBaseView baseViews) {

        }
    }

    private static class ListAdCallbackImpl implements JJAdManager.ADNativeUnifiedListener {
        private ListAdCallback mListAdCallback;

        public ListAdCallbackImpl(ListAdCallback listAdCallback) {
            mListAdCallback = listAdCallback;
        }

        @Override
        public void loadAdSuccess(List<AdBaseView> adViews) {
            if (mListAdCallback != null) {
                mListAdCallback.loadAdSuccess(adViews);
            }
        }

        @Override
        public void removeView(AdBaseView views) {
            if (mListAdCallback != null) {
                mListAdCallback.removeView(views);
            }
        }

        @Override
        public void loadAdSuccess(List<AdBaseData> adDataList, List<AdBaseView> adViewList) {
            // Calling the one-argument form first means a ListAdCallback gets
            // loadAdSuccess(adViewList) and then loadAdSuccess(adDataList, adViewList) for the
            // same load.
            loadAdSuccess(adViewList);
            if (mListAdCallback != null) {
                mListAdCallback.loadAdSuccess(adDataList, adViewList);
            }
        }
    }
}
