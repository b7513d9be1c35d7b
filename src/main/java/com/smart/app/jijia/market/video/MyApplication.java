/*
 * Application object that publishes itself as the process-wide instance, applies the font scale,
 * and drives start-up. onCreate records whether this is the main process in the static
 * isMainProcess, which initSdks and reportDeviceInfo read later. It then registers itself for
 * activity lifecycle callbacks, which keep lists of live and resumed activities and update
 * AppForegroundState. The SDKs start in onCreate only if the "user_auth" preference is already
 * set; otherwise they wait for a later call to initCore. The sdkInitialized flag makes the SDK
 * setup run once per process.
 */
package com.smart.app.jijia.market.video;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.support.multidex.MultiDexApplication;
import android.util.Log;
import android.webkit.WebView;

import app.launch.guard.LaunchGuard;
import com.smart.app.jijia.LookWorldShortVideo.ConfigRepository;
import com.smart.app.jijia.LookWorldShortVideo.PrefsUtil;
import com.smart.app.jijia.LookWorldShortVideo.analysis.DataMap;
import com.smart.app.jijia.LookWorldShortVideo.minors.MinorsModeManager;
import com.smart.app.jijia.market.video.analysis.AnalysisInitializer;
import com.smart.app.jijia.market.video.s.AppForegroundState;
import com.smart.app.jijia.market.video.utils.AppUsage;
import com.smart.app.jijia.market.video.utils.SdkHelper;
import com.smart.system.advertisement.CustomSdkController;
import com.smart.system.advertisement.JJAdManager;
import com.smart.system.commonlib.DeviceUtils;
import com.smart.system.commonlib.analysis.AnalyticsAgent;
import com.smart.jijia.android.LookWorldShortVideo.infostream.SmartInfoConfig;
import com.smart.jijia.android.LookWorldShortVideo.infostream.SmartInfoStream;
import com.smart.jijia.android.LookWorldShortVideo.infostream.newscard.FnRunnable;
import com.smart.system.webview.AdWebViewSdk;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.commonsdk.utils.UMUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class MyApplication extends MultiDexApplication implements Application.ActivityLifecycleCallbacks {

    /**
     * Activities from creation until destruction, in creation order.
     */
    private ArrayList<Activity> activities = new ArrayList<>();
    private static MyApplication instance;
    private boolean sdkInitialized = false;//SDK是否已经初始化
    /**
     * Builds one controller whose permission answers all come from the single disable flag
     * captured here. initSdks hands the same controller to both the info stream and the ad
     * manager, so the two stay consistent.
     */
    private CustomSdkController createCustomSdkController() {
        final boolean disable = false && AppUsage.getAliveDays() == 1 && DeviceUtils.isPanguiteDevice(this);
        DebugLogUtil.debug("MyApplication", "createCustomSdkController disable:" + disable);
        CustomSdkController customSdkController = new CustomSdkController() {
            @Override
            public boolean alist() {
                return !disable;
            }

            @Override
            public boolean isCanReadDeviceInfo() {
                return !disable;
            }

            @Override
            public boolean isCanUseAndroidId() {
                return !disable;
            }

            @Override
            public boolean isCanUseLocation() {
                return !disable;
            }

            @Override
            public boolean isCanUsePhoneState() {
                return !disable;
            }

            @Override
            public boolean isCanUseWifiState() {
                return !disable;
            }

            @Override
            public boolean isCanUseWriteExternal() {
                return !disable;
            }
        };
        return customSdkController;
    }

    /**
     * Set in attachBaseContext, before onCreate runs, so code called during start-up can already
     * reach the application.
     */
    public static MyApplication getInstance() {
        return instance;
    }

    /**
     * The market channel the app is published on, e.g. for the store's rating page and the
     * "appChannel" of analytics events.
     */
    public static String getChannel() {
        return "vivo";
    }

    /**
     * Whether the app config puts the app in app-market audit mode; false until a config is known.
     */
    public static boolean isAuditMode() {
        return ConfigRepository.isAuditMode(false);
    }

    /**
     * Set-up after the user's consent: the SDKs (once per process), then minors mode, which may
     * end itself on a new day after a forgotten password.
     */
    public void initCore() {
        initSdks();
        MinorsModeManager.getInstance().init();
    }

    /**
     * Finds this process's name by matching its pid against the running app processes; returns
     * null for a null context or when no entry matches.
     */
    private String getCurrentProcessName(Context context) {
        if (context == null) {
            return null;
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo info : processes) {
            if (info.pid == android.os.Process.myPid()) {
                return info.processName;
            }
        }
        return null;
    }

    /**
     * Skipped when the app is on alive day 1 and DeviceUtils.isPanguiteDevice is true; otherwise
     * analytics starts with log output and uncaught-exception reporting on.
     */
    private void initTalkingData() {
        if (!(AppUsage.getAliveDays() == 1 && DeviceUtils.isPanguiteDevice(this))) {
            TCAgent.LOG_ON = true;
            TCAgent.init(this, "YOUR_TALKINGDATA_APP_ID", "vivo");
            TCAgent.setReportUncaughtExceptions(true);
        }
    }

    /**
     * From API 28, WebView needs a separate data directory in each process that uses it, and the
     * suffix must be set before the process creates its first WebView. That is why onCreate calls
     * this early. Processes other than the named main one use their own process name as the
     * suffix.
     */
    private void setWebViewProcessSuffix(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String sProcessName = getCurrentProcessName(context);

            Log.d("MyApplication", "MyApplication.onCreate processName:" + sProcessName);
            if (!"com.smart.app.jijia.new.LookWorldShortVideo".equals(sProcessName)) {//主进程不设置WebView数据目录后缀
                WebView.setDataDirectorySuffix(sProcessName);
            }
        }
    }

    /**
     * Resumed activities are kept in a set so that foreground state can be derived from whether it
     * is empty.
     */
    private HashSet<Activity> resumedActivities = new HashSet<>();
    /**
     * A boxed value that stays null until onCreate sets it; initSdks and reportDeviceInfo unbox
     * it, so they must run after that assignment.
     */
    private static Boolean isMainProcess;

    private void reportDeviceInfo() {
        // Only the main process sends the "my_device" event, so the device is reported once rather
        // than once per process.
        if (isMainProcess) {
            DebugLogUtil.debug("MyApplication", "hasRootPrivilege:" + DeviceUtils.hasRootPrivilege() + ", isDebuggable:" + DeviceUtils.isDebuggable()+ ", Build.TAGS:" + Build.TAGS);
            final Context context = getApplicationContext();
            DataMap dataMap = DataMap.create();
            dataMap.putString("brand", Build.BRAND);
            dataMap.putString("manufacturer", Build.MANUFACTURER);
            dataMap.putBoolean("isDebuggable", DeviceUtils.isDebuggable());
            dataMap.putString("BuildTAGS", Build.TAGS);
            dataMap.putBoolean("hasRootPrivilege", DeviceUtils.hasRootPrivilege());
            int aliveDays = AppUsage.getAliveDays();
            // Alive days are bucketed so that every value above 30 reports as "30+": 45 becomes
            // "30+", while 7 stays "7".
            dataMap.putString("aliveDays", (aliveDays > 30 ? "30+" : String.valueOf(aliveDays)));
            dataMap.putBoolean("isPanguiteDevice", DeviceUtils.isPanguiteDevice(this));
            AnalyticsAgent.onEvent(context, "my_device", dataMap);
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        instance = this;
        AppGlobals.appContext = this;
        Log.d("MyApplication", "MyApplication.attachBaseContext base:" + base);
        // Above API 24 the font scale is applied by wrapping the base context; on 24 and below,
        // getResources updates the resources instead.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N) {
            float fontScale = FontScaleUtils.getFontScale(base);
            super.attachBaseContext(FontScaleUtils.attachFontScale(MyApplication.class.getSimpleName() + ".attachBaseContext", base, fontScale));
        } else {
            super.attachBaseContext(base);
        }
    }

    @Keep
    public static void onCreate(Application application, String appId, String appName, String pkgName) {
    }

    public void initSdks() {
        DebugLogUtil.debug("MyApplication", "init --> mIsInit：" + sdkInitialized);
        if (sdkInitialized) {
            return;
        }
        // Set before any SDK call, so a second call to initCore, or a call from onCreate followed
        // by initCore, returns early.
        sdkInitialized = true;

        //获取OAID
        SdkHelper.fetchOaid(this, new FnRunnable<String>() {
            @Override
            protected void call(@NonNull String arg) {
                JJAdManager.getInstance().setmOaid(arg);
            }
        });

        if (isMainProcess) {
            int aliveDays = AppUsage.getAliveDays();
            // Ads may not be fetched locally only on alive day 1 on a device for which
            // isPanguiteDevice is true; both ad paths receive the same flag.
            final boolean canLoadAdFromSDK = !(aliveDays == 1 && DeviceUtils.isPanguiteDevice(this)); //上线1天的胖硅特机型禁止本地拉取广告

            AdWebViewSdk.setCanLoadAdFromSDK(canLoadAdFromSDK);
            SmartInfoStream.setCanLoadAdFromSDK(canLoadAdFromSDK);//控制了是否可以从本地拉取广告

            // The controller is attached before JJAdManager.init, so the ad SDK already has its
            // permission answers when it starts.
            CustomSdkController customSdkController = createCustomSdkController();
            SmartInfoStream.getInstance().setCustomSdkController(customSdkController);
            JJAdManager.getInstance().setCustomSdkController(customSdkController);

            //初始化广告SDK及读取广告配置
            JJAdManager.getInstance().setWxAppId("YOUR_WX_APP_ID");

            JJAdManager.getInstance().init(this, false);
            // Ad configuration is read only after the ad manager has been initialised on the line
            // above.
            JJAdManager.getInstance().initConfigData(this, ChannelHelper.getChannel("channelVIVO"));

            SmartInfoStream.getInstance().init(this, new SmartInfoConfig.Builder()
                    .setKeyGuard(false)
                    .setTTDpSdkSettingJson("TT_Content_SDK_Setting.json")
                    .setAppName_EN("lookworldshortvideo")
                    .setSupportHistoryList(true)
                    .setFontSize(FontScaleUtils.toFontSize(FontScaleUtils.getGlobalFontScale()))
                    .build());
            SmartInfoStream.setWxAppId("YOUR_WX_APP_ID");
            SmartInfoStream.setAliveDays(aliveDays);
            SmartInfoStream.setOnlyVideoWhenAuditMode(true);
            SmartInfoStream.setGlobalAutoPlay(true);
            SmartInfoStream.getInstance().setUseDetailPage(true);//是否支持使用新闻详情页面
            SmartInfoStream.getInstance().setSupportFullscreen(false);//是否支持全屏播放
            SmartInfoStream.getInstance().setAdFirst(false); //设置广告是否在首条位置
            // The current font scale is passed to the stream separately from the font size given
            // in its config.
            SmartInfoStream.getInstance().setFontScale(FontScaleUtils.getFontScale(this));

            AnalysisInitializer.init();
            reportDeviceInfo();
        }

        //*************************第三方库初始化************************************************************************************
        AppStartup.init(this);
        initTalkingData();
        //*************************第三方库初始化************************************************************************************
    }

    @Override
    public void onCreate() {
        instance = this;
        super.onCreate();
        long start = SystemClock.elapsedRealtime();
        // Decided before the launch-guard check, so isMainProcess is set even when start-up is
        // skipped.
        isMainProcess = UMUtils.isMainProgress(this);
        // When the guard says to skip, none of the following runs: no lifecycle callbacks, no
        // launch record and no SDKs.
        if (LaunchGuard.shouldSkip(this)) {
            return;
        }
        LaunchGuard.install(this);

        setWebViewProcessSuffix(this);

        SdkHelper.preInit();
        registerActivityLifecycleCallbacks(this);
        Log.d("MyApplication", "MyApplication.onCreate getBaseContext:" + getBaseContext() +", sIsMainProgress:" + isMainProcess + ", elapsedRealtime:" + start);

        // The launch is recorded before initSdks reads AppUsage.getAliveDays.
        AppUsage.recordLaunch();
        AppStartup.onAppCreate(this);
        // Without the stored consent flag, which defaults to false, the SDKs wait until initCore
        // is called.
        boolean userAuth = PrefsUtil.getBoolean("user_auth", false);
        if (userAuth) {
            initSdks();
        }
    }

    @Override
    public Context getApplicationContext() {
        return super.getApplicationContext();
    }

    @Override
    public Resources getResources() {
        // On API 24 and below, the global font scale is written into the resources on every call,
        // matching the context wrapping used on newer versions.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N) {
            Resources resources = super.getResources();
            FontScaleUtils.updateResources(resources, FontScaleUtils.getGlobalFontScale());
            return resources;
        } else {
            return super.getResources();
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        DebugLogUtil.debug("MyApplication", "onActivityCreated " + activity.getClass().getName());
        activities.add(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {}

    @Override
    public void onActivityResumed(Activity activity) {
        // Kept per instance, so two live instances of one activity class have separate entries.
        resumedActivities.add(activity);
        AppForegroundState.setBackground(false);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // Removed on pause and again on stop; the second removal does nothing but is harmless.
        resumedActivities.remove(activity);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        resumedActivities.remove(activity);

        // No resumed activities left means the app is in the background; a resume brings it back.
        boolean isBackground = resumedActivities.isEmpty();
        DebugLogUtil.debug("MyApplication", "isBackground:" + isBackground);
        AppForegroundState.setBackground(isBackground);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}
    @Override
    public void onActivityDestroyed(Activity activity) {
        // Both collections are cleared of the activity, so destroyed activities are not held.
        activities.remove(activity);
        resumedActivities.remove(activity);
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        DebugLogUtil.debug("MyApplication", "onConfigurationChanged " + newConfig);
    }
}
