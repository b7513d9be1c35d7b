/*
 * Acts as the SDK's single entry point. It is a lazily created singleton that holds two kinds of
 * state: process-wide static switches, and per-instance state that init(context, config) fills in.
 * init runs once: it fills in missing app id and channel, keeps the application context and host
 * package info, and sets up domains, statistics, the network receiver, InfoStreamManager, the web
 * view SDK and the ad SDK. The remaining methods mostly forward to InfoStreamManager, DbUtils,
 * FavUtils, AggregationManager or AdViewCache, or start the history and favorite activities.
 * isKeyguard and startHistoryActivity read mSmartInfoConfig, which stays null until init has run.
 */
package com.smart.app.jj.LookWorldShortVideo.infostream;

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
import com.smart.app.jj.LookWorldShortVideo.infostream.activity.SmartInfoFavoriteActivity;
import com.smart.app.jj.LookWorldShortVideo.infostream.activity.SmartInfoHistoryActivity;
import com.smart.app.jj.LookWorldShortVideo.infostream.aggregation.AggregationManager;
import com.smart.app.jj.LookWorldShortVideo.infostream.common.data.AppConstants;
import com.smart.app.jj.LookWorldShortVideo.infostream.common.data.DataCache;
import com.smart.app.jj.LookWorldShortVideo.infostream.common.debug.DebugLogUtil;
import com.smart.app.jj.LookWorldShortVideo.infostream.common.event.NetworkChangeManager;
import com.smart.app.jj.LookWorldShortVideo.infostream.common.util.CommonUtils;
import com.smart.app.jj.LookWorldShortVideo.infostream.db.DbUtils;
import com.smart.app.jj.LookWorldShortVideo.infostream.entity.InfoStreamNewsBean;
import com.smart.app.jj.LookWorldShortVideo.infostream.newscard.FnRunnable;
import com.smart.app.jj.LookWorldShortVideo.infostream.newscard.cache.AdViewCache;
import com.smart.app.jj.LookWorldShortVideo.infostream.newspagercard.view.NewsCardPagerView;
import com.smart.app.jj.LookWorldShortVideo.infostream.stats.InfoStreamStatisticsPolicy;
import com.smart.app.jj.LookWorldShortVideo.infostream.ui.favorite.FavUtils;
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
 * 组件调用入口
 */
public final class SmartInfoStream {
	/**
	 * Log tag used by the debug output in init and inflateView.
	 */
	private static final String TAG = "SmartInfoStreamManager";
	/**是否加载SDK广告*/
	private static boolean sCanLoadAdFromSDK = true;
	/**
	 * Null until the host calls setWxAppId; getWxAppId returns it unchanged.
	 */
	private static String sWxAppId;

	/**是否展示个性化内容推荐*/
	private static boolean sPersonalRecommend = true;
	/**
	 * Defaults to 1 day; setAliveDays stores any int without a range check, zero and negative
	 * values included.
	 */
	private static int sAliveDays = 1;
	private static boolean sSupportClickableTips = false;
	/**
	 * Application context stored by init; getAppCtx returns null before init.
	 */
	private static Context sAppCtx;

	/**全局设置自动播放状态*/
	private static boolean sGlobalAutoPlay;
	/**审核模式下是否只展示视频*/
	private static boolean sOnlyVideoWhenAuditMode;


	/**
	 * Passing a modifier list to excludeFieldsWithModifiers replaces Gson's default exclusion of
	 * transient and static fields, so all three modifiers are listed here and final fields are
	 * skipped as well.
	 */
	public static Gson GSON = new GsonBuilder().excludeFieldsWithModifiers(Modifier.FINAL, Modifier.TRANSIENT, Modifier.STATIC).create();

	/**
	 * Application context from init; getAppName needs it to load the host label.
	 */
	private Context mContext;

	/**
	 * Read through getDisableSdkList; the private setter is the only writer.
	 */
	private String disableSdkList = "";

	/**
	 * Stays 0 until init finishes, then holds SystemClock.elapsedRealtime, which counts since boot
	 * and includes deep sleep.
	 */
	private long mInitTime = 0;

	/**
	 * 是否支持全屏。默认支持。
	 */
	private boolean mSupportFullscreen = true;
	@Nullable
	private CustomSdkController mCustomSdkController;
	/**
	 * Null until init; isKeyguard and startHistoryActivity dereference it directly.
	 */
	private SmartInfoConfig mSmartInfoConfig;
	/**
	 * Stays null if the package lookup fails, and the host getters then return "" or 0.
	 */
	private PackageInfo mHostPackageInfo;
	private OnVideoEventListener mOnVideoEventListener;

    /**
     * Set as the last step of init, so later init calls return early; setUseDetailPage also checks
     * it.
     */
    private boolean mIsInited;

	// 标志来自 kg 息屏的 flag
	public static int FLAG_IS_KEYGUARD = 1;
	// 标志来自换量服务的 flag
	public static int FLAG_WINDOW_CHANGE_SERVICE = 1 << 1;

	/**
	 * Host callback kept by setOnVideoEventListener and returned by getOnVideoEventListener, so
	 * video code can report a finished playback together with its played time and total duration.
	 */
	@Keep
	public interface OnVideoEventListener {
		/**
		 * posId：位置id
		 * playedTime : 视频已播时长
		 * duration: 视频总时长
		 */
		void onVideoPlayComplete(String posId, long playedTime, long duration);
	}

	public void showDebugToast(String message) {
	}

	/**
	 * Callback reporting the outcome of an activity start as a single success flag.
	 */
	public interface OnStartInfoStreamActivityResult {
		void onResult(boolean success);
	}


	/**
	 * Subtract this from SystemClock.elapsedRealtime() to get the time since init; a value of 0
	 * means init has not run.
	 */
	public long getInitTime() {
		return mInitTime;
	}

	public static Context getAppCtx() {
		return sAppCtx;
	}

	public boolean isSupportFullscreen() {
		return mSupportFullscreen;
	}

	/**
	 * volatile is needed for the double-checked locking in getInstance, so that another thread
	 * never sees a reference to a partly built instance.
	 */
	private static volatile SmartInfoStream sInstance;

	private SmartInfoStream() {
	}

	/**
	 * The first null check skips the lock once the instance exists; the second check, inside the
	 * lock, stops two racing threads from each creating an instance.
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

	public static String getWxAppId() {
		return sWxAppId;
	}

	@Keep
	public static void setWxAppId(String wxAppId) {
		SmartInfoStream.sWxAppId = wxAppId;
	}

	/**
	 * Static setters like this one apply process-wide and can be called before init.
	 */
	@Keep
	public static void setPersonalRecommend(boolean personalRecommend) {
		SmartInfoStream.sPersonalRecommend = personalRecommend;
	}

	@Keep
	public static void setAliveDays(int aliveDays) {
		SmartInfoStream.sAliveDays = aliveDays;
	}

	@Keep
	public static void setSupportClickableTips(boolean supportClickableTips) {
		SmartInfoStream.sSupportClickableTips = supportClickableTips;
	}

	public static boolean getPersonalRecommend() {
		return sPersonalRecommend;
	}

	public static int getAliveDays() {
		return sAliveDays;
	}

	public static boolean getSupportClickableTips() {
		return sSupportClickableTips;
	}

	/**
	 * Defaults to true until setCanLoadAdFromSDK(false) is called.
	 */
	public static boolean canLoadAdFromSDK() {
		return sCanLoadAdFromSDK;
	}

	public static void setCanLoadAdFromSDK(boolean canLoadAdFromSDK) {
		SmartInfoStream.sCanLoadAdFromSDK = canLoadAdFromSDK;
	}
	/**
	 * Flags 0 requests no extra package data; a NameNotFoundException leaves mHostPackageInfo
	 * null.
	 */
	private void initHostPackageInfo(Context context) {
		try {
			mHostPackageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 初始化SDK
	 */
	@Deprecated
	public void init(Context context, boolean keyGuard) {
        // Returning early here avoids reading the manifest again after init has run.
        if (mIsInited) {
            return;
        }

		String appId = CommonUtils.getAppIdFromManifest(context);
		String channel = CommonUtils.getChannelFromManifest(context);
		init(context, appId, channel, keyGuard);
	}

	@Deprecated
	public void init(Context context, String appId, String channel, boolean keyGuard) {
		// The empty versionName is passed on, but the five-argument overload does not use it.
		init(context, appId, channel, keyGuard, "");
	}

	@Deprecated
	public void init(Context context, String appId, String channel, boolean keyGuard, String versionName) {
		// versionName is not put into the config; only app id, channel and keyGuard are.
		init(context, new SmartInfoConfig.Builder()
				.setSmartLibsAppID(appId)
				.setSmartLibsChannel(channel)
				.setKeyGuard(keyGuard)
				.build());
	}

	@Deprecated
	public void init(Context context, String appId, String channel, String versionName, int versionCode) {
		// versionName and versionCode are ignored, and keyGuard keeps the builder's default.
		init(context, new SmartInfoConfig.Builder()
				.setSmartLibsAppID(appId)
				.setSmartLibsChannel(channel)
				.build());
	}


	/**
	 * 初始化方法。
	 */
	public void init(Context context, SmartInfoConfig config) {
        // A second call is ignored even if it passes a different config.
        if (mIsInited) {
            return;
        }

		// 未配置时从 Manifest 读取
		if (config.getSmartLibsAppID() == null) {
			// Only null triggers the manifest fallback, so an empty id is kept; the caller's
			// config object is changed in place.
			config.setSmartLibsAppID(CommonUtils.getAppIdFromManifest(context));
		}
		if (config.getSmartLibsChannel() == null) {
			config.setSmartLibsChannel(CommonUtils.getChannelFromManifest(context));
		}
        mSmartInfoConfig = config;
		// Only application contexts are stored, so keeping the context in a field or static does
		// not hold on to an Activity passed in by the host.
		mContext = context.getApplicationContext();
		sAppCtx = context.getApplicationContext();

		initHostPackageInfo(context);

		// With channel "abc" the tag becomes "abc/Smart_InfoStream_Sdk", because Android's file
		// separator is "/".
		DebugLogUtil.setLogTag(config.getSmartLibsChannel() + File.separator + "Smart_InfoStream_Sdk");

		// 域名初始化
        AppConstants.DOMAIN_URL = mContext.getString(R.string.smart_info_host_domain);
        // The release and test domains come from string resources and are written into static
        // fields before the managers below are started.
        AppConstants.TEST_DOMAIN_URL = mContext.getString(R.string.smart_info_host_domain_test);

        // These values are read after the manifest fallback, so a missing id or channel is already
        // filled in from the manifest.
        DataCache.setAppId(config.getSmartLibsAppID());
		DataCache.setChannel(config.getSmartLibsChannel());

		// Registered with the application context, matching the lifetime of the singleton.
		NetworkChangeManager.getInstance().registerNetworkReceiver(mContext);
		//此处用来初始化统计功能
		StatisticsSdk.getInstance().init(mContext);
		//注册业务别名
		StatisticsBean statisticsBean = new StatisticsBean(String.valueOf(8010000), "Smart_InfoStream_Sdk_12900002");
		// The source is registered right after StatisticsSdk init, with a fixed id and name.
		StatisticsSdk.getInstance().registerSource(statisticsBean);

		InfoStreamManager.getInstance().start(mContext);

		//网页初始化方法
		AdWebViewSdk.init(mContext, new WebPlusConfig.Builder()
				.setSmartLibsAppID(config.getSmartLibsAppID())
				.setSmartLibsChannel(config.getSmartLibsChannel())
				.setShowWhenLocked(config.isKeyGuard())
				.build());

		//广告初始化方法
		JJAdManager.getInstance().init(context, new AdSdkConfig.Builder()
				.setSmartLibsAppID(config.getSmartLibsAppID())
				.setSmartLibsChannel(config.getSmartLibsChannel())
				.setShowWhenLocked(config.isKeyGuard())
				.setNeedReqServerConfig(true)
				.build());

		// Logs the final config, including any values filled in from the manifest.
		DebugLogUtil.d(TAG, "init " + config);
		setDisableSdkList(disableSdkList);

		// Video player logging follows DebugLogUtil's logcat switch.
		SmartAbsVideoView.setDebugLog(DebugLogUtil.isLogcatEnable());

        mInitTime = SystemClock.elapsedRealtime();

        // Set last, so an exception thrown earlier leaves the flag false and a later init call
        // runs every step again.
        mIsInited = true;
    }

	@Deprecated
	public void deInit() {
	}

	private void setDisableSdkList(String sdkList) {
		disableSdkList = sdkList;
	}

	public String getDisableSdkList() {
		return disableSdkList;
	}

	/**
	 * 资讯View是否显示在锁屏界面
	 */
	public boolean isKeyguard() {
		// Throws NullPointerException if called before init, because the config is still null
		// then.
		return mSmartInfoConfig.isKeyGuard();
	}



	@Keep
	@MainThread
	public void removePosIdChangeListener(String posId, OnPosIdChangeListener l) {
		// Listeners are kept per posId by InfoStreamManager; the annotation asks for main-thread
		// calls.
		InfoStreamManager.getInstance().removePosIdChangeListener(posId, l);
	}

	@Keep
	@MainThread
	public void addPosIdChangedListener(String posId, OnPosIdChangeListener l) {
		InfoStreamManager.getInstance().addPosIdChangedListener(posId, l);
	}

	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// The host Activity must forward its own permission callback here, or InfoStreamManager
		// never learns the result.
		InfoStreamManager.getInstance().notifyRequestPermissionsResult(requestCode, permissions, grantResults);
	}


	/**
	 * 获取资讯的视图
	 *
	 * @param activity 视图activity
	 * @param posId    广告位id
	 */
	@Deprecated
	public NewsCardPagerView inflateView(Activity activity, String posId) {
		// Delegates with dark mode off.
		return inflateView(activity, posId, false);
	}

	/**
	 * 获取资讯的视图
	 *
	 * @param activity 视图activity
	 * @param posId    广告位id
	 * @param darkMode 是否夜间模式
	 */
	@Deprecated
	public NewsCardPagerView inflateView(Activity activity, String posId, boolean darkMode) {
	    // The deprecated path always turns ad padding on.
	    return inflateView(activity, new SmartInfoWidgetParams.Builder().setPosId(posId)
				.setDarkStyle(darkMode)
				.setSupportAdPadding(true)
				.build());
	}

	/**
	 * The caller adds the returned view to its layout; dark mode and position id are copied from
	 * params onto the view.
	 */
	public NewsCardPagerView inflateView(Activity activity, SmartInfoWidgetParams params) {
		DebugLogUtil.d(TAG, "inflateView:" + params);
		NewsCardPagerView pagerView = new NewsCardPagerView(activity, params);
		pagerView.setDarkMode(params.isDarkStyle());
		pagerView.setPositionId(params.getPosId());
		// Clears the jump-to-other-page flag for this posId each time a view is created for it.
		InfoStreamManager.getInstance().setIsJumpOtherPage(params.getPosId(), false);
		return pagerView;
	}

    /**
     * 设置是否支持资讯仿头条等详情页
     *
     * @param support true：支持，false：不支持
     */
    public void setUseDetailPage(boolean support) {
		// Before init this call does nothing, so the setting must come after init.
		if (!mIsInited) {
			return;
		}

		InfoStreamManager.getInstance().setUseSmartInfoDetailPage(support);
    }

	public void setOnClickDetailPageListener(InfoStreamManager.ClickDetailPageListener l) {
		// Unlike setUseDetailPage, this is not gated by init.
		InfoStreamManager.getInstance().setClickDetailPageListener(l);
	}

	/**
	 * 启动历史记录界面
	 * @param activity 启动历史记录界面的Activity
	 * @param posId 广告位ID
	 */
	@Keep
	public void startHistoryActivity(Activity activity, String posId){
		// The activity opens, and the statistic is recorded, only when the config allows a history
		// list; calling this before init throws, because the config is null.
		if (getSmartInfoConfig().isSupportHistoryList()) {
			Intent intent = new Intent();
			intent.setClass(activity, SmartInfoHistoryActivity.class);
			activity.startActivity(intent);

			InfoStreamStatisticsPolicy.start_history(posId);
		}
	}

	/**
	 * 启动喜欢界面
	 * @param activity 启动喜欢界面的Activity
	 * @param posId 喜欢列表位posId
	 */
	@Keep
	public void startFavoriteActivity(Activity activity, String posId) {
		// Unlike history, the favorites screen is not gated by the config.
		Intent intent = new Intent();
		intent.setClass(activity, SmartInfoFavoriteActivity.class);
		activity.startActivity(intent);

		InfoStreamStatisticsPolicy.start_favorite(posId);
	}

	@Keep
	public void checkFavoriteStatus(String link, FnRunnable<Boolean> runnable) {
		// The answer arrives through the runnable, not as a return value.
		DbUtils.checkFavoriteStatus(link, runnable);
	}

	@Keep
	public void updateFavoriteStatus(String posId, InfoStreamNewsBean bean, boolean favorite, FnRunnable<Boolean> runnable) {
		// The bean is updated before the database write, so the in-memory item already shows the
		// new state.
		bean.setFavStatus(favorite);
		DbUtils.updateFavorite(bean, favorite, runnable);

		InfoStreamStatisticsPolicy.favorite(bean, posId, favorite);

		// Only adding a favorite sets the exist flag; removing one leaves the flag as it is.
		if (favorite) {
			FavUtils.setFavoriteExist(true);
		}
	}

	@Keep
	public void checkFavoriteExist(@Nullable FnRunnable<Boolean> runnable) {
		FavUtils.checkFavoriteExist(runnable);
	}


    public void setCustomSdkController(@Nullable CustomSdkController controller) {
        this.mCustomSdkController = controller;
    }

    @Nullable
    public CustomSdkController getCustomSdkController() {
        return mCustomSdkController;
    }

	public SmartInfoConfig getSmartInfoConfig() {
		return mSmartInfoConfig;
	}

	public String getAppName() {
		if (mHostPackageInfo != null) {
			// Needs mContext from init to load the label; returns "" when package info is missing.
			return mHostPackageInfo.applicationInfo.loadLabel(mContext.getPackageManager()).toString();
		}
		return "";
	}

	public int getHostVersionCode() {
		if (mHostPackageInfo != null) {
			// Returns 0 when package info could not be read.
			return mHostPackageInfo.versionCode;
		}
		return 0;
	}

	public String getHostVersion() {
		if (mHostPackageInfo != null) {
			return mHostPackageInfo.versionName;
		}
		return "";
	}

	public void setSupportFullscreen(boolean supportFullscreen) {
        this.mSupportFullscreen = supportFullscreen;
	}

	/**
	 * 获取聚合搜索view
	 * @param activity 上下文
	 * @param posId 位置id
	 * @param aggView 获取到聚合视图后的回调
	 */
	@Keep
	public void getAggregation(Activity activity, @NonNull String posId, @NonNull FnRunnable<ISmartInfoAggregation> aggView) {
		// The aggregation view is delivered through the aggView callback, not returned.
		AggregationManager.getInstance().getAggregationView(activity, posId, aggView);
	}

	/**
	 * 设置视频播放事件监听
	 */
	@Keep
	public void setOnVideoEventListener(OnVideoEventListener l) {
		mOnVideoEventListener = l;
	}

	public OnVideoEventListener getOnVideoEventListener() {
		return mOnVideoEventListener;
	}

	/**
	 * 是否全局视频自动播放
	 */
	public static boolean isGlobalAutoPlay() {
		// Defaults to false until setGlobalAutoPlay is called.
		return sGlobalAutoPlay;
	}

	/**
	 * 审核模式下是否只展视频流
	 */
	public static boolean isOnlyVideoWhenAuditMode() {
		// Defaults to false until setOnlyVideoWhenAuditMode is called.
		return sOnlyVideoWhenAuditMode;
	}

	/**
	 * 是否全局视频自动播放
	 */
	public static void setGlobalAutoPlay(boolean globalAutoPlay) {
		SmartInfoStream.sGlobalAutoPlay = globalAutoPlay;
	}

	/**
	 * 审核模式下是否只展视频流
	 */
	public static void setOnlyVideoWhenAuditMode(boolean onlyVideoWhenAuditMode) {
		sOnlyVideoWhenAuditMode = onlyVideoWhenAuditMode;
	}

	@Keep
	public interface OnPosIdChangeListener {
		void onChanged(String posId, boolean isAdding);
	}

	/**
	 * 设置广告请求延迟
	 */
	public void setRequestAdDelay(long delay) {
		// The delay is forwarded as given to AdViewCache, which applies it to later ad requests.
		AdViewCache.getInstance().setRequestAdDelay(delay);
	}

	/**
	 * App市场的外部新闻是否审核模式
	 */
	@Keep
	public static boolean isAppMarketAuditMode() {
		// Reads the flag from the config response held by InfoStreamManager through a chain of
		// getters.
		return InfoStreamManager.getInstance().getConfigResponse().getData().isAppMarketAuditMode();
	}

}
