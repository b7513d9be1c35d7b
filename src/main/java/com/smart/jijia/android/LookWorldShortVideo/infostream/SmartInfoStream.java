/*
 * Acts as the single entry point through which a host app sets up and drives the info-stream
 * library. init fills a missing app ID or channel from the manifest and stores the config and
 * application context. It then sets up, in order, the log tag, server domains, DataCache, the
 * network receiver, statistics, InfoStreamManager, the web view SDK and the ad SDK, and marks
 * itself initialised last so later calls return early. Most other instance methods hand their work
 * to the InfoStreamManager, DbUtils, FavUtils, AggregationManager or AdViewCache singletons.
 * Process-wide switches such as ad loading, audit-mode video, auto-play, alive days and the share
 * ID live in static fields behind static accessors, and setUseDetailPage and setFontScale do
 * nothing until init has run.
 */
package com.smart.jijia.android.LookWorldShortVideo.infostream;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.SystemClock;
import android.support.annotation.Keep;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.smart.jijia.android.LookWorldShortVideo.infostream.activity.SmartInfoFavoriteActivity;
import com.smart.jijia.android.LookWorldShortVideo.infostream.activity.SmartInfoHistoryActivity;
import com.smart.jijia.android.LookWorldShortVideo.infostream.aggregation.AggregationManager;
import com.smart.jijia.android.LookWorldShortVideo.infostream.common.data.AppConstants;
import com.smart.jijia.android.LookWorldShortVideo.infostream.common.data.DataCache;
import com.smart.jijia.android.LookWorldShortVideo.infostream.common.debug.DebugLogUtil;
import com.smart.jijia.android.LookWorldShortVideo.infostream.common.event.NetworkChangeManager;
import com.smart.jijia.android.LookWorldShortVideo.infostream.common.util.CommonUtils;
import com.smart.jijia.android.LookWorldShortVideo.infostream.db.DbUtils;
import com.smart.jijia.android.LookWorldShortVideo.infostream.entity.InfoStreamConfigBean;
import com.smart.jijia.android.LookWorldShortVideo.infostream.entity.InfoStreamNewsBean;
import com.smart.jijia.android.LookWorldShortVideo.infostream.module.subscribe.SubscriptionManager;
import com.smart.jijia.android.LookWorldShortVideo.infostream.newscard.FnRunnable;
import com.smart.jijia.android.LookWorldShortVideo.infostream.newscard.cache.AdViewCache;
import com.smart.jijia.android.LookWorldShortVideo.infostream.newspagercard.view.NewsCardPagerView;
import com.smart.jijia.android.LookWorldShortVideo.infostream.stats.InfoStreamStatisticsPolicy;
import com.smart.jijia.android.LookWorldShortVideo.infostream.ui.favorite.FavUtils;
import com.smart.system.advertisement.AdSdkConfig;
import com.smart.system.advertisement.CustomSdkController;
import com.smart.system.advertisement.JJAdManager;
import com.smart.system.statistics.StatisticsSdk;
import com.smart.system.statistics.bean.StatisticsBean;
import com.smart.system.videoplayer.SmartAbsVideoView;
import com.smart.system.webview.AdWebViewSdk;
import com.smart.system.webview.WebPlusConfig;

import java.io.File;
import java.lang.reflect.Modifier;

/**
 * Final, with a private constructor, so the only instance is the one handed out by getInstance.
 */
public final class SmartInfoStream {

    /**
     * Application context saved by init so code that has no instance can reach it through
     * getAppCtx; it stays null until init runs.
     */
    private static Context sAppCtx;
    /**
     * volatile so the double-checked locking in getInstance never exposes a partly constructed
     * object to another thread.
     */
    private static volatile SmartInfoStream sInstance;
    private static boolean sCanLoadAdFromSDK = true;
    private static boolean sOnlyVideoWhenAuditMode = false;
    private static final String TAG = "SmartInfoStreamManager";
    /**
     * Guards init against running twice; it becomes true only as the very last step, so if an
     * earlier step throws, a later init call runs the whole sequence again.
     */
    private boolean mIsInited;
    /**
     * excludeFieldsWithModifiers replaces Gson's default exclusion of transient and static fields,
     * so this shared instance also skips final fields when serialising and deserialising.
     */
    public static Gson GSON = new GsonBuilder().excludeFieldsWithModifiers(Modifier.TRANSIENT, Modifier.STATIC, Modifier.FINAL).create();
    public static int FLAG_IS_KEYGUARD = 1;
    public static int FLAG_WINDOW_CHANGE_SERVICE = 2;
    private Context mContext;
    /**
     * Stays null until the host calls setCustomSdkController; nothing in this class fills it.
     */
    @Nullable
    private CustomSdkController mCustomSdkController;
    /**
     * Left null when the package lookup fails, which is why every host getter below has a fallback
     * value.
     */
    private PackageInfo mHostPackageInfo;
    private SmartInfoConfig mSmartInfoConfig;
    /**
     * Holds SystemClock.elapsedRealtime from the end of init; 0 means init has not finished. The
     * clock counts from boot, so wall-clock changes do not move it.
     */
    private long mInitTime = 0;
    /**
     * 是否支持全屏
     */
    private boolean mSupportFullscreen = true;
    private OnVideoEventListener mOnVideoEventListener;
    /**
     * 存活天数
     */
    private static int sAliveDays = 1;

    /**
     * 是否个性化推荐，默认开启
     */
    private static boolean sPersonalRecommend = true;

    /**
     * 详情页图文是否支持可点击悬浮按钮
     */
    private static boolean sSupportClickableTips = false;
    private static boolean sGlobalAutoPlay = false;

    private SmartInfoStream() {
    }

    public static boolean isOnlyVideoWhenAuditMode() {
        return sOnlyVideoWhenAuditMode;
    }

    public static void setOnlyVideoWhenAuditMode(boolean onlyVideoWhenAuditMode) {
        sOnlyVideoWhenAuditMode = onlyVideoWhenAuditMode;
    }

    public static boolean isGlobalAutoPlay() {
        return sGlobalAutoPlay;
    }

    public static void setGlobalAutoPlay(boolean globalAutoPlay) {
        sGlobalAutoPlay = globalAutoPlay;
    }


    public void showDebugToast(String msg) {

    }

    /**
     * 微信分享，wxAppId
     */
    private static String sWxAppId;

    /**
     * 外媒规避，不加载广告的渠道列表
     */
    private String disableSdkList = "";


    public interface OnStartInfoStreamActivityResult {
        void onResult(boolean isOk);
    }

    /**
     * Returns before reading the manifest when already initialised; otherwise it chains to the
     * four-argument overload, which in turn passes an empty disable list.
     */
    @Deprecated
    public void init(Context context, boolean isKeyguard) {
        if (mIsInited) {
            return;
        }
        init(context, CommonUtils.getAppIdFromManifest(context),
                CommonUtils.getChannelFromManifest(context), isKeyguard);
    }

    /**
     * 获取聚合页 AggregationView
     *
     * @param listener 获取结果通过此回调返回
     */
    @Keep
    public void getAggregation(final Activity activity,  @NonNull final String posId, @NonNull final FnRunnable<ISmartInfoAggregation> listener) {
        // The view is not returned here; AggregationManager delivers it later through the
        // listener.
        AggregationManager.getInstance().getAggregationView(activity,posId,listener);
    }

    /**
     * Flag 0 asks for no extra package details; only versionName, versionCode and applicationInfo
     * are read from the result.
     */
    private void initHostPackageInfo(Context context) {
        try {
            // A missing package is logged rather than rethrown, so init carries on with
            // mHostPackageInfo left null.
            mHostPackageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化
     *
     * @param context
     * @param appId
     * @param channel
     * @param isKeyguard 是否锁屏业务
     * @deprecated 请使用 {@link #init(Context, com.smart.jijia.android.LookWorldShortVideo.infostream.SmartInfoConfig)}
     */
    @Deprecated
    public void init(Context context, String appId, String channel, boolean isKeyguard) {
        // Passing "" means this overload always clears any previously set disable list.
        init(context, appId, channel, isKeyguard, "");
    }

    /**
     * 初始化
     *
     * @param context
     * @param appId
     * @param channel
     * @param isKeyguard 是否锁屏业务
     * @param disableSdkList   外媒规避，不加载广告的渠道列表
     * @deprecated 请使用 {@link #init(Context, com.smart.jijia.android.LookWorldShortVideo.infostream.SmartInfoConfig)}
     */
    @Deprecated
    public void init(Context context, String appId, String channel, boolean isKeyguard, String disableSdkList) {
        // The list is stored before init is called, so it is overwritten even when init then
        // returns early because the instance was already initialised.
        setDisableSdkList(disableSdkList);
        init(context, new SmartInfoConfig.Builder().setSmartLibsAppID(appId).setSmartLibsChannel(channel).setKeyGuard(isKeyguard).build());
    }

    /**
     * 初始化
     *
     * @param context
     * @param appId
     * @param channel
     * @param disableSdkList   外媒规避，不加载广告的渠道列表
     * @param aliveDays   存活天数（未使用）
     * @deprecated 请使用 {@link #init(Context, com.smart.jijia.android.LookWorldShortVideo.infostream.SmartInfoConfig)}
     */
    @Deprecated
    public void init(Context context, String appId, String channel, String disableSdkList, int aliveDays) {
        setDisableSdkList(disableSdkList);
        init(context, new SmartInfoConfig.Builder().setSmartLibsAppID(appId).setSmartLibsChannel(channel).build());
    }

    /**
     * 信息流，初始化方法入口
     *
     * @param context
     * @param smartInfoConfig 信息流初始化配置类，appid、channel 为空时从 manifest 读取
     */
    public void init(Context context, SmartInfoConfig smartInfoConfig) {
        // A second call is ignored entirely, including its config, so a changed config cannot be
        // applied this way.
        if (mIsInited) {
            return;
        }

        // Only null triggers the manifest lookup; an empty string is kept as given.
        if(smartInfoConfig.getSmartLibsAppID() == null) {
            smartInfoConfig.setSmartLibsAppID(CommonUtils.getAppIdFromManifest(context));
        }

        if(smartInfoConfig.getSmartLibsChannel() == null) {
            smartInfoConfig.setSmartLibsChannel(CommonUtils.getChannelFromManifest(context));
        }

        //基本配置信息
        mSmartInfoConfig = smartInfoConfig;
        // The application context is stored instead of the caller's, so long-lived singletons set
        // up below do not hold on to an Activity.
        sAppCtx = context.getApplicationContext();
        mContext = sAppCtx;
        initHostPackageInfo(context);


        //初始化log tag
        DebugLogUtil.setLogTag(smartInfoConfig.getSmartLibsChannel()+ File.separator+"Smart_InfoStream_Sdk");

        //设置域名
        AppConstants.DOMAIN_URL  = mContext.getString(R.string.smart_info_host_domain);
        // Both the normal and the test domain are read from string resources, so they must exist
        // in the library's resources.
        AppConstants.TEST_DOMAIN_URL = mContext.getString(R.string.smart_info_host_domain_test);

        //初始化DataCache中的appId和channel
        DataCache.setAppId(smartInfoConfig.getSmartLibsAppID());
        // DataCache receives the app ID and channel before the network receiver, statistics and
        // manager are started further down.
        DataCache.setChannel(smartInfoConfig.getSmartLibsChannel());
        //网络变化接收器
        NetworkChangeManager.getInstance().registerNetworkReceiver(mContext);
        //统计初始化
        StatisticsSdk.getInstance().init(mContext);

        StatisticsBean bean = new StatisticsBean(String.valueOf(8010000), "Smart_InfoStream_Sdk_12900002");
        // registerSource is called after StatisticsSdk.init on the line above, so the order of
        // these two calls must be kept.
        StatisticsSdk.getInstance().registerSource(bean);
        // The manager is started with the application context, not the one passed to init.
        InfoStreamManager.getInstance().start(mContext);

        //初始化AdWeb
        AdWebViewSdk.init(mContext, new WebPlusConfig.Builder().setSmartLibsAppID(smartInfoConfig.getSmartLibsAppID()).setSmartLibsChannel(smartInfoConfig.getSmartLibsChannel()).setShowWhenLocked(smartInfoConfig.isKeyGuard()).build());

        // 初始化广告SDK
        JJAdManager.getInstance().init(context, new AdSdkConfig.Builder()
                .setSmartLibsAppID(smartInfoConfig.getSmartLibsAppID())
                .setSmartLibsChannel(smartInfoConfig.getSmartLibsChannel())
                .setShowWhenLocked(smartInfoConfig.isKeyGuard())
                .setNeedReqServerConfig(true)
                .build());

        DebugLogUtil.d(TAG, "init " + smartInfoConfig);

        setDisableSdkList(disableSdkList);

        // The video view's debug logging follows the library's own logcat switch as it stands at
        // init time.
        SmartAbsVideoView.setDebugLog(DebugLogUtil.isLogcatEnable());
        mInitTime = SystemClock.elapsedRealtime();
        // Setting the flag last means the methods that check mIsInited see a fully set up
        // instance.
        mIsInited = true;
    }

    @Deprecated
    public void deInit() {
    }

    public boolean isKeyguard() {
        // Reads the stored config, so it needs init to have run; before that mSmartInfoConfig is
        // null.
        return mSmartInfoConfig.isKeyGuard();
    }

    public String getHostVersion() {
        // Returns "" when the package lookup failed.
        return mHostPackageInfo != null ? mHostPackageInfo.versionName : "";
    }

    public int getHostVersionCode() {
        // Returns 0 when the package lookup failed.
        return mHostPackageInfo != null ? mHostPackageInfo.versionCode : 0;
    }

    public String getAppName() {
        // Uses mContext's package manager, which is only set during init, to turn the application
        // label into text.
        return mHostPackageInfo != null ? mHostPackageInfo.applicationInfo.loadLabel(mContext.getPackageManager()).toString() : "";
    }

    /**
     * 创建新闻卡片页面
     *
     * @param activity
     * @param posId
     * @return
     * @deprecated 请使用 {@link #inflateView(Activity, SmartInfoWidgetParams)}
     */
    @Deprecated
    public NewsCardPagerView inflateView(Activity activity, final String posId) {
        // Defaults darkStyle to false.
        return inflateView(activity, posId, false);
    }

    /**
     * 创建新闻卡片页面
     *
     * @param activity
     * @param posId
     * @return
     * @deprecated 请使用 {@link #inflateView(Activity, SmartInfoWidgetParams)}
     */
    @Deprecated
    public NewsCardPagerView inflateView(Activity activity, final String posId, boolean darkStyle) {
        // The old overloads always switch on ad padding, which the params builder needs to be
        // asked for explicitly.
        return inflateView(activity, new SmartInfoWidgetParams.Builder().setPosId(posId).setDarkStyle(darkStyle).setSupportAdPadding(true).build());
    }

    public NewsCardPagerView inflateView(Activity activity, SmartInfoWidgetParams smartInfoWidgetParams) {
        DebugLogUtil.d(TAG, "inflateView:" + smartInfoWidgetParams);
        // Dark mode and position ID are pushed onto the view again after construction, in addition
        // to being inside the params.
        NewsCardPagerView view = new NewsCardPagerView(activity, smartInfoWidgetParams);
        view.setDarkMode(smartInfoWidgetParams.isDarkStyle());
        view.setPositionId(smartInfoWidgetParams.getPosId());
        // Resets the jump-to-other-page flag for this posId so a newly created view starts as
        // being on the page.
        InfoStreamManager.getInstance().setIsJumpOtherPage(smartInfoWidgetParams.getPosId(), false);
        return view;
    }

    public long getInitTime() {
        return mInitTime;
    }

    public static Context getAppCtx() {
        return sAppCtx;
    }

    /**
     * 判断当前是否允许加载广告SDK广告
     *
     * @return true: 可以加载, false: 不能加载
     */
    public static boolean canLoadAdFromSDK() {
        return sCanLoadAdFromSDK;
    }

    public static void setCanLoadAdFromSDK(boolean enable) {
        sCanLoadAdFromSDK = enable;
    }

    /**
     * Double-checked locking: the unsynchronised null check avoids taking the lock once the
     * instance exists, and the second check inside the lock stops two threads from both creating
     * one.
     */
    public static SmartInfoStream getInstance() {
        if (sInstance == null) {
            synchronized (SmartInfoStream.class) {
                if (sInstance == null) {
                    sInstance = new SmartInfoStream();
                }
            }
        }
        return sInstance;
    }

    /**
     * 设置是否使用信息流自带详情页，仅在初始化后生效
     */
    public void setUseDetailPage(boolean use) {
        // A call made before init is dropped silently rather than saved for later.
        if (!mIsInited) {
            return;
        }
        InfoStreamManager.getInstance().setUseSmartInfoDetailPage(use);
    }

    public void setOnClickDetailPageListener(InfoStreamManager.ClickDetailPageListener onClickDetailPageListener) {
        InfoStreamManager.getInstance().setClickDetailPageListener(onClickDetailPageListener);
    }


    public OnVideoEventListener getOnVideoEventListener() {
        return mOnVideoEventListener;
    }

    @Keep
    public void setOnVideoEventListener(OnVideoEventListener onVideoEventListener) {
        this.mOnVideoEventListener = onVideoEventListener;
    }

    @Keep
    @MainThread
    public void addPosIdChangedListener(String posId, OnPosIdChangeListener listener) {
        // Listeners are registered per posId with the manager; the annotation requires the main
        // thread.
        InfoStreamManager.getInstance().addPosIdChangedListener(posId, listener);
    }

    @Keep
    @MainThread
    public void removePosIdChangeListener(String posId, OnPosIdChangeListener listener) {
        InfoStreamManager.getInstance().removePosIdChangeListener(posId, listener);
    }

    /**
     * 存活天数
     */
    public static int getAliveDays() {
        return sAliveDays;
    }

    @Keep
    public static void setAliveDays(int aliveDays) {
        sAliveDays = aliveDays;
    }

    public static boolean getPersonalRecommend() {
        return sPersonalRecommend;
    }

    @Keep
    public static void setPersonalRecommend(boolean personalRecommend) {
        sPersonalRecommend = personalRecommend;
    }

    /**
     * 设置微信分享 wxAppId
     */
    @Keep
    public static void setWxAppId(String wxAppId) {
        sWxAppId = wxAppId;
    }

    /**
     * 获取微信分享 wxAppId 配置
     */
    public static String getWxAppId() {
        return sWxAppId;
    }

    /**
     * 详情页图文是否支持可点击悬浮按钮
     *
     * @param supportClickableTips
     */
    @Keep
    public static void setSupportClickableTips(boolean supportClickableTips) {
        sSupportClickableTips = supportClickableTips;
    }

    public static boolean getSupportClickableTips() {
        return sSupportClickableTips;
    }


    @Keep
    public static boolean isAppMarketAuditMode() {
        // Reports false while no config data has arrived yet.
        return isAppMarketAuditMode(false);
    }

    /**
     * @param defaultMode 还没有配置数据时的返回值
     */
    @Keep
    public static boolean isAppMarketAuditMode(boolean defaultMode) {
        // data is null until the config response has been filled, in which case the caller's
        // defaultMode is returned.
        InfoStreamConfigBean data = InfoStreamManager.getInstance().getConfigResponse().getData();
        return data != null ? data.isAppMarketAuditMode() : defaultMode;
    }


    @Keep
    public void startHistoryActivity(Activity activity, String posId) {
        // Needs init, since getSmartInfoConfig returns null before it. When the config does not
        // support history, nothing is started and no statistic is recorded.
        if (getSmartInfoConfig().isSupportHistoryList()) {
            Intent intent = new Intent();
            intent.setClass(activity, SmartInfoHistoryActivity.class);
            activity.startActivity(intent);
            // The statistic is recorded only after startActivity returns without throwing.
            InfoStreamStatisticsPolicy.start_history(posId);
        }
    }

    @Keep
    public void startFavoriteActivity(Activity activity, String posId) {
        // Unlike the history screen, favorites open without any config check.
        Intent intent = new Intent();
        intent.setClass(activity, SmartInfoFavoriteActivity.class);
        activity.startActivity(intent);
        InfoStreamStatisticsPolicy.start_favorite(posId);
    }

    @Keep
    public void updateFavoriteStatus(String posId, final InfoStreamNewsBean bean, final boolean favorite, FnRunnable<Boolean> callback) {
        // The in-memory bean is updated first, then the database write reports through callback,
        // and the statistic records the requested state.
        bean.setFavStatus(favorite);
        DbUtils.updateFavorite(bean, favorite, callback);
        InfoStreamStatisticsPolicy.favorite(bean, posId, favorite);
        // The exist flag is only ever raised here; removing a favorite leaves it as it was.
        if (favorite) FavUtils.setFavoriteExist(true);
    }

    @Keep
    public void checkFavoriteStatus(String posId, FnRunnable<Boolean> callback) {
        // The result arrives through callback rather than as a return value.
        DbUtils.checkFavoriteStatus(posId, callback);
    }

    @Keep
    public void checkFavoriteExist(@Nullable FnRunnable<Boolean> callback) {
        // callback may be null, as the annotation allows.
        FavUtils.checkFavoriteExist(callback);
    }

    @Keep
    public interface OnPosIdChangeListener {
        void onChanged(String posId, boolean isJumpOtherPage);
    }

    @Keep
    public interface OnVideoEventListener {
        void onVideoPlayComplete(String posId, long newsId, long position);
    }

    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        // The host must forward its Activity's permission results here for the manager to see
        // them.
        InfoStreamManager.getInstance().notifyRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public SmartInfoConfig getSmartInfoConfig() {
        return mSmartInfoConfig;
    }

    public void setCustomSdkController(@Nullable CustomSdkController customSdkController) {
        // Null is accepted and clears a controller set earlier.
        mCustomSdkController = customSdkController;
    }

    @Nullable
    public CustomSdkController getCustomSdkController() {
        return mCustomSdkController;
    }

    public boolean isSupportFullscreen() {
        return mSupportFullscreen;
    }

    public void setSupportFullscreen(boolean supportFullscreen) {
        // Only stores the flag; nothing in this class reads it apart from isSupportFullscreen.
        this.mSupportFullscreen = supportFullscreen;
    }

    private void setDisableSdkList(String disableSdkList) {
        this.disableSdkList = disableSdkList;
    }

    /**
     * 外媒规避，获取不加载广告的渠道列表
     */
    public String getDisableSdkList() {
        return disableSdkList;
    }

    /**
     * 设置广告是否可以出现在列表首条。列表不读这个设置，所以不保存。
     */
    public void setAdFirst(boolean adFirst) {
    }

    /**
     * 设置信息流页面的字号缩放比例，仅在初始化后生效
     */
    public void setFontScale(float fontScale) {
        if (!mIsInited) {
            return;
        }
        // Before init the scale is dropped; afterwards it is written onto the shared config object
        // that init stored.
        mSmartInfoConfig.setFontScale(fontScale);
    }

    /**
     * 订阅管理
     */
    public SubscriptionManager getSubscriptionManager() {
        // Returns the SubscriptionManager singleton; it does not depend on init having run.
        return SubscriptionManager.getInstance();
    }

    /**
     * 设置广告请求延迟
     * @param delay
     */
    public void setRequestAdDelay(long delay) {
        // The delay is passed straight to AdViewCache without any range check.
        AdViewCache.getInstance().setRequestAdDelay(delay);
    }

}
