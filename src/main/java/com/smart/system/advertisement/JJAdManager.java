package com.smart.system.advertisement;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;

import com.smart.system.advertisement.TTADPackage.TTSplashAdLoader;
import com.smart.system.advertisement.config.AdConfigData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import logging.AdLogger;

/**
 * The ad manager: keeps the config of each ad position and the loaders running for them, and asks
 * the partner SDKs for ads.
 * <p>
 * The only partner SDK here is CSJ (splash ads, through {@link TTSplashAdLoader}). There is no
 * SDK for feed or interstitial ads, so those requests answer "no ad" through the listener at
 * once.
 */
public class JJAdManager {
    private static final String TAG = "JJAdManager";

    private static volatile JJAdManager sInstance;

    /**
     * Config of each ad position, by ad position id.
     */
    private final HashMap<String, AdConfigData> mAdConfigs = new HashMap<>();
    /**
     * Loaders still running at each ad position, by ad position id; they follow the page's
     * lifecycle through onResume, onPause and onDestroy.
     */
    private final HashMap<String, List<BaseAdLoader>> mAdLoaders = new HashMap<>();

    private JJAdManager() {
    }

    public static JJAdManager getInstance() {
        if (sInstance == null) {
            synchronized (JJAdManager.class) {
                if (sInstance == null) {
                    sInstance = new JJAdManager();
                }
            }
        }
        return sInstance;
    }

    public void init(Context context, boolean isDebug) {
        AdLogger.e(TAG, "init isDebug:" + isDebug);
    }

    public void init(Context context, AdSdkConfig adSdkConfig) {
        AdLogger.e(TAG, "init " + adSdkConfig);
    }

    /**
     * The channel the ad config is read for. No ad server is reachable, so the channel is not
     * used: the config of a position is made when the position is first used (see getAdConfig).
     */
    public void initConfigData(Context context, String channel) {
        AdLogger.e(TAG, "initConfigData channel:" + channel);
    }

    /**
     * The Baidu union app sid. There is no Baidu union SDK here to start with it.
     */
    public void initBMobIfNeed(Context context, String appSid, String appName) {
        AdLogger.e(TAG, "initBMobIfNeed appSid:" + appSid + ", appName:" + appName);
    }

    /**
     * The oaid, the WeChat app id and the SDK controller are for partner SDKs that are not here,
     * so they are not kept.
     */
    public void setmOaid(String oaid) {
    }

    public void setWxAppId(String wxAppId) {
    }

    public void setCustomSdkController(CustomSdkController customSdkController) {
    }

    /**
     * The config of an ad position. It is kept once made; with no ad server, the CSJ code id is
     * the position id itself.
     */
    private AdConfigData getAdConfig(String adId) {
        AdConfigData adConfigData = mAdConfigs.get(adId);
        if (adConfigData == null) {
            adConfigData = new AdConfigData(adId, adId);
            mAdConfigs.put(adId, adConfigData);
        }
        return adConfigData;
    }

    private void addLoader(String adId, BaseAdLoader loader) {
        List<BaseAdLoader> loaders = mAdLoaders.get(adId);
        if (loaders == null) {
            loaders = new ArrayList<>();
            mAdLoaders.put(adId, loaders);
        }
        loaders.add(loader);
    }

    /**
     * Loads a splash ad into the container through the CSJ SDK. The listener hears the result;
     * when the ad ends, its close intent is started, and the activity finishes if finishOnSkip is
     * true.
     */
    public void loadSplashAd(Activity activity, String adId, ViewGroup container, LoadSplashListener listener,
                             boolean finishOnSkip, AdPosition adPosition) {
        AdLogger.e(TAG, "loadSplashAd adId:" + adId + ", " + adPosition);
        TTSplashAdLoader loader = new TTSplashAdLoader(activity);
        addLoader(adId, loader);
        loader.loadSplashAd(activity, adId, getAdConfig(adId), container, listener, finishOnSkip, adPosition);
    }

    /**
     * There is no SDK for interstitial ads, so the listener hears onError.
     */
    public void getInterstitialAd(Context context, String channelId, String adId, AdEventListener listener) {
        AdLogger.e(TAG, "getInterstitialAd channelId:" + channelId + ", adId:" + adId + " no ad");
        if (listener != null) {
            listener.onError();
        }
    }

    /**
     * There is no SDK for feed ads, so the listener gets an empty list of views.
     */
    public void getFeedAdView(Context context, String channelId, String adId, int adCount, boolean async,
                              ADNativeUnifiedListener listener, AdPosition adPosition) {
        AdLogger.e(TAG, "getFeedAdView channelId:" + channelId + ", adId:" + adId + ", adCount:" + adCount + " no ad");
        if (listener != null) {
            listener.loadAdSuccess(new ArrayList<AdBaseView>());
        }
    }

    /**
     * Loads feed ads ahead of use. There is no SDK for feed ads, so nothing is loaded; a listener,
     * if given, gets an empty list of views.
     */
    public void preLoadFeedAd(Context context, String channelId, String adId, int adCount,
                              ADNativeUnifiedListener listener, AdPosition adPosition) {
        AdLogger.e(TAG, "preLoadFeedAd channelId:" + channelId + ", adId:" + adId + ", adCount:" + adCount + " no ad");
        if (listener != null) {
            listener.loadAdSuccess(new ArrayList<AdBaseView>());
        }
    }

    public void onResume(List<String> adIds) {
        for (String adId : adIds) {
            List<BaseAdLoader> loaders = mAdLoaders.get(adId);
            if (loaders != null) {
                for (BaseAdLoader loader : new ArrayList<>(loaders)) {
                    loader.onResume();
                }
            }
        }
    }

    public void onPause(List<String> adIds) {
        for (String adId : adIds) {
            List<BaseAdLoader> loaders = mAdLoaders.get(adId);
            if (loaders != null) {
                for (BaseAdLoader loader : new ArrayList<>(loaders)) {
                    loader.onPause();
                }
            }
        }
    }

    /**
     * Destroys the loaders of these positions and forgets them.
     */
    public void onDestroy(List<String> adIds) {
        for (String adId : adIds) {
            List<BaseAdLoader> loaders = mAdLoaders.remove(adId);
            if (loaders != null) {
                for (BaseAdLoader loader : loaders) {
                    loader.onDestroy();
                }
            }
        }
    }

    /**
     * Events of a splash ad.
     */
    public interface LoadSplashListener {

        void onError(String code, String msg);

        void onAdLoaded();

        void onADExposure();

        void onAdSkip();

        void onTTAdClick();

        /**
         * The intent started when the splash ends; null starts nothing.
         */
        Intent getSplashCloseIntent();
    }

    /**
     * Events of an interstitial or banner ad.
     */
    public interface AdEventListener {

        void onADDismissed();

        void onAdClick();

        void onAdClose();

        void onAdLoaded(AdBaseView adView);

        void onError();
    }

    /**
     * Results of a feed ad request: ready-made views, or native data with views.
     */
    public interface ADNativeUnifiedListener {

        void loadAdSuccess(List<AdBaseView> adViews);

        void loadAdSuccess(List<AdBaseData> adDataList, List<AdBaseView> adViewList);

        void removeView(AdBaseView adView);
    }
}
