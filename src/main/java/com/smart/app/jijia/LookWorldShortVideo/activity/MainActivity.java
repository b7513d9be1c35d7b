/*
 * Hosts the app's home screen: after a privacy-authorization callback it loads a remote tab
 * configuration, turns each tab entry into either a pager page (a TabRoute backed by a fragment)
 * or a launcher for an external Intent, and builds the bottom tab bar and the ViewPager from it.
 * fillTabs is the hub: loadConfig feeds it parsed TabConfig lists, it fills tabRoutes, tabViews
 * and fragments together, and then starts a background thread that resolves tab icons and posts
 * them back to the main-thread handler by tab index. Once the splash is done, onSplashFinished
 * runs a chain of prompts (upgrade check, minors dialog, notification settings, store-rating
 * dialog), and the minors and notification prompts each end the chain when they show. Lifecycle
 * callbacks forward to the floating-ball helper, log "launch_home" analytics events and clear
 * pending handler work on destroy.
 */
package com.smart.app.jijia.LookWorldShortVideo.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.smart.app.jijia.market.video.MyApplication;
import com.smart.app.jijia.market.video.activity.AbsSplashAdActivity;
import com.smart.app.jijia.LookWorldShortVideo.analysis.DataMap;
import com.smart.app.jijia.LookWorldShortVideo.analysis.UploadActiveUtils;
import com.smart.app.jijia.LookWorldShortVideo.MarketCommentHelper;
import com.smart.app.jijia.LookWorldShortVideo.entity.CrystalBall;
import com.smart.app.jijia.LookWorldShortVideo.entity.TabRoute;
import com.smart.app.jijia.LookWorldShortVideo.entity.TabConfig;
import com.smart.app.jijia.LookWorldShortVideo.AppLogger;
import com.smart.app.jijia.LookWorldShortVideo.ActivityBootstrap;
import com.smart.app.jijia.LookWorldShortVideo.PrefsUtil;
import com.smart.app.jijia.LookWorldShortVideo.ConfigRepository;
import com.smart.app.jijia.LookWorldShortVideo.minors.MinorsModeManager;
import com.smart.app.jijia.LookWorldShortVideo.network.resp.CfgGetResponse;
import com.smart.app.jijia.LookWorldShortVideo.UmengPushInit;
import com.smart.app.jijia.LookWorldShortVideo.PrivacyPolicyHelper;
import com.smart.app.jijia.market.video.ui.CustomDialog;
import com.smart.app.jijia.LookWorldShortVideo.ui.ballwidget.BallBean;
import com.smart.app.jijia.LookWorldShortVideo.ui.ballwidget.FloatBallsUiHelper;
import com.smart.app.jijia.LookWorldShortVideo.ui.NotificationSettingsHelper;
import com.smart.app.jijia.LookWorldShortVideo.ui.main.MineFragment;
import com.smart.app.jijia.LookWorldShortVideo.ui.main.SmartInfoFragment;
import com.smart.app.jijia.LookWorldShortVideo.ui.main.VideoMediaFragment;
import com.smart.app.jijia.LookWorldShortVideo.ui.main.WebplusFragment;
import com.smart.app.jijia.LookWorldShortVideo.utils.AliveDaysUtil;
import com.smart.app.jijia.LookWorldShortVideo.utils.DensityUtils;
import com.smart.app.jijia.LookWorldShortVideo.utils.NetWorkUtils;
import com.smart.app.jijia.LookWorldShortVideo.widget.ErrorPageView;
import com.smart.app.jijia.LookWorldShortVideo.widget.TabItemView;
import com.smart.system.commonlib.AppUtils;
import com.smart.system.commonlib.analysis.AnalyticsAgent;
import com.smart.system.commonlib.base.BackPressHandler;
import com.smart.system.commonlib.base.DeeplinkDispatcher;
import com.smart.system.commonlib.module.tts.TextToSpeechControlManager;
import com.smart.system.commonlib.DeviceChecks;
import com.smart.jijia.android.LookWorldShortVideo.infostream.SmartInfoStream;
import com.smart.jijia.android.LookWorldShortVideo.infostream.StoreManager;
import com.smart.jijia.android.LookWorldShortVideo.infostream.common.network.download.DownloadManager;
import com.smart.jijia.android.LookWorldShortVideo.infostream.common.util.BitmapUtils;
import com.smart.jijia.android.LookWorldShortVideo.infostream.common.util.FileUtils;
import com.smart.jijia.android.LookWorldShortVideo.infostream.common.util.MD5Util;
import com.ssui.appupgrade.impl.MyUpgrade;
import com.windmill.gromore.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MainActivity extends AbsSplashAdActivity implements View.OnClickListener {
    /**
     * Static handle to the most recently created activity. onCreate sets it, and onDestroy clears
     * it only while it still points at this object, so a newer instance created before the old one
     * is destroyed keeps its reference.
     */
    private static MainActivity instance = null;

    /**
     * Maps a tab's iconDef key to a bundled drawable. downloadTabIcons uses it as a placeholder
     * when no cached icon file exists, and a key that is not in the map gives no placeholder.
     */
    private static HashMap<String, Integer> tabIconIds = new HashMap<String, Integer>() {{
        put("tab_info", R.drawable.home_tab_info);
        put("tab_rec", R.drawable.home_tab_pictorial);
        put("tab_local", R.drawable.home_tab_local);
        put("tab_video", R.drawable.home_tab_web_plus);
        put("tab_mine", R.drawable.home_tab_mine);
        }};

    /**
     * recreate() sets this flag, and the next onCreate reads it and resets it, so the
     * "launch_home" event reports whether that creation followed a recreate call. It is static
     * because a recreate builds a new activity object.
     */
    private static boolean relaunching = false;

    private RelativeLayout rootLayout;
    private ViewPager viewPager;
    private IntentParams intentParams;
    /**
     * True during the two-second window after a first back press; a second press inside that
     * window finishes the activity.
     */
    private boolean backPressPending = false;
    /**
     * Main-looper handler used for the back-press timeout and for posting tab icons from the
     * download thread. onDestroy and the exiting back press remove every callback queued on it.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    private LinearLayout tabContainer;

    private ErrorPageView errorView;

    /**
     * Set once privacy authorization succeeds. It gates the splash and the page switch in
     * onNewIntent, and the floating-ball attach in onResume.
     */
    private boolean authorized = false;
    /**
     * The "first" flag from the authorization callback. When it is true, onSplashFinished only
     * reveals the pager and skips the whole prompt chain.
     */
    private boolean authFirst = false;

    /**
     * Two slots: [0] becomes 1 after the user taps the positive button of the
     * notification-settings prompt, and [1] holds the times count passed with that tap. onResume
     * reports the notification state once and resets [0] to 0.
     */
    private int[] notifyState = new int[2];

    /**
     * State sets for the StateListDrawable built in setTabItemIcon; the negated attribute means
     * "not selected".
     */
    private static final int[] stateNotSelected = new int[]{-android.R.attr.state_selected};
    private static final int[] stateSelected = new int[]{android.R.attr.state_selected};
    private static final int[] statePressed = new int[]{android.R.attr.state_pressed};

    /**
     * These three lists are rebuilt together by fillTabs. tabRoutes holds one route per pager page
     * in page order, tabViews holds one view per kept tab in bar order, and fragments holds the
     * page fragments that also receive forwarded permission results. A tab whose target is an
     * Intent has a view but no route, so a bar index and a page index can differ.
     */
    private ArrayList<TabRoute> tabRoutes = new ArrayList<>();
    private ArrayList<TabItemView> tabViews = new ArrayList<>();
    private ArrayList<Fragment> fragments = new ArrayList<>();

    private FragmentTabAdapter pagerAdapter;

    /**
     * For a page tab it switches the pager; otherwise it starts the stored Intent target. In both
     * cases it then logs a "click_tab" event and a "tab_page_exposure" event with the tab's type,
     * name and category id, using an empty string when the tab has no category.
     */
    private static class TabClickListener implements View.OnClickListener {
        private TabConfig tab;
        private int tabIndex;
        private ViewPager viewPager;

        public TabClickListener(TabConfig tab, ViewPager pager, int tabIndex) {
            this.viewPager = pager;
            this.tab = tab;
            this.tabIndex = tabIndex;
        }

        @Override
        public void onClick(View v) {
            if(tab.isPaperTab()) {
                // smoothScroll is false, so jumping across several pages shows no sliding
                // animation.
                viewPager.setCurrentItem(tabIndex, false);
            }else if(tab.getTarget() instanceof Intent){
                AppUtils.startIntent(v.getContext(), (Intent)tab.getTarget());
            }
            String cid = "";
            if(tab.getCategory() != null) {
                cid = tab.getCategory().id;
            }
            DataMap clickMap = DataMap.create();
            clickMap.putString("type", tab.type);
            clickMap.putString("name", tab.name);
            clickMap.putString("cid", cid);
            AnalyticsAgent.onEvent(v.getContext(), "click_tab", clickMap);
            DataMap exposureMap = DataMap.create();
            exposureMap.putString("type", tab.type);
            exposureMap.putString("name", tab.name);
            exposureMap.putString("cid", cid);
            exposureMap.putString("behavior", "click");
            AnalyticsAgent.onEvent(MyApplication.getInstance(), "tab_page_exposure", exposureMap);
        }
    }

    /**
     * In onCreate it handles the default deeplink when getDeeplinkFromIntent finds no link; in
     * onNewIntent it handles the link carried by each new intent.
     */
    private DeeplinkDispatcher deeplinkDispatcher = new DeeplinkDispatcher();

    /**
     * Rebuilds the bar and the pager, removing dropped entries in place from the caller's list, so
     * after the loop tabConfigs and tabViews line up one to one, which the icon indices rely on.
     * Example: the configs [info, pictorial, Intent tab, mine] become [info, Intent tab, mine].
     * tabRoutes becomes [info, mine] with page indices 0 and 1, and the Intent tab's view gets
     * page index -1.
     */
    private void fillTabs(@NonNull List<TabConfig> tabConfigs) {
        AppLogger.info(logTag, "fillViews " + tabConfigs);

        // Clearing all three before refilling lets a later config result rebuild the bar without
        // leftover views.
        tabRoutes.clear();
        tabViews.clear();
        tabContainer.removeAllViews();

        int tabSelectedIndex = 0;
        for (int index = 0; index < tabConfigs.size(); index++) {
            TabConfig tabConfig = tabConfigs.get(index);
            // This runs first so that any target it adds through addTarget is already in place
            // when getTarget is read below.
            applyCrystalBalls(this, tabConfig);

            Object target = tabConfig.getTarget();
            // A page with no fragment (pictorial) is dropped too, so tab and page indices match.
            if (target == null || target instanceof TabRoute && createFragment((TabRoute) target, 0) == null) {
                // index-- cancels the shift caused by the removal, so the entry that moves into
                // this slot is not skipped.
                tabConfigs.remove(index--);
                continue;
            }

            int paperIndex = -1;
            if (target instanceof TabRoute) {
                TabRoute tabRoute = (TabRoute) target;
                tabRoutes.add(tabRoute);

                // A tab's page index is its position in tabRoutes, not in the bar.
                paperIndex = tabRoutes.size() - 1;
                if (tabConfig.isDefaultTab()) {
                    // A default tab is taken only while tabSelectedIndex is still 0. If the first
                    // default tab is page 0, the value stays 0, so a later default tab can still
                    // replace it; otherwise the first default tab wins.
                    if (tabSelectedIndex == 0) {
                        tabSelectedIndex = paperIndex;
                    }
                }
            }

            TabItemView tabItemView = new TabItemView(this, tabConfig);
            // Zero width with weight 1 splits the bar evenly among the tabs.
            tabContainer.addView(tabItemView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
            tabItemView.setPaperIndex(paperIndex);
            tabItemView.setName(tabConfig.getName());
            tabItemView.setOnClickListener(new TabClickListener(tabConfig, viewPager, paperIndex));

            tabViews.add(tabItemView);
        }

        AppLogger.info(logTag, "fillView paper:" + tabRoutes);
        // A page path from the launching intent overrides the default tab when it matches a route;
        // otherwise tabSelectedIndex is used.
        int finalPaperIndex = findPaperIndex(intentParams, tabSelectedIndex);
        AppLogger.info(logTag, "fillView finalPaperIndex:" + finalPaperIndex + ", tabSelectedIndex:" + tabSelectedIndex);

        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener(){
            @Override
            public void onPageSelected(int position) {
                // Floating balls show only while the first page is selected, and the bar highlight
                // follows every page change, swipes included.
                if(position == 0){
                    FloatBallsUiHelper.getInstance().setVisibleForReason("onPageSelected",true);
                } else {
                    FloatBallsUiHelper.getInstance().setVisibleForReason("onPageSelected",false);
                }

                updateTabSelection(position);
            }
        });

        // The fragments are created again here with their real index. The earlier createFragment
        // call in the loop only filtered out routes without a page, and index 0 tells
        // SmartInfoFragment that it is the first page.
        ArrayList<Fragment> fragments = new ArrayList<>();
        for (int i = 0; i < tabRoutes.size(); i++) {
            TabRoute route = tabRoutes.get(i);
            Fragment fragment = createFragment(route, i);
            if (fragment != null) {
                fragments.add(fragment);
            }
        }
        // The adapter keeps the local list, while the field gets a copy of its contents for
        // forwarding permission results.
        this.fragments.clear();
        this.fragments.addAll(fragments);

        pagerAdapter = new FragmentTabAdapter(this, getSupportFragmentManager(), fragments);
        // Setting the offscreen limit to the page count keeps every page's fragment alive instead
        // of recreating it on swipe.
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(finalPaperIndex, false);
        updateTabSelection(finalPaperIndex);

        // The icon download starts only after the views exist, because the icons it posts are
        // looked up by index in tabViews.
        downloadTabIcons(getApplication(), tabConfigs);

        // Finds the bar position of the page shown first, for the launch exposure event. If no
        // view carries that page index, position 0 is used, and it indexes tabConfigs because
        // pruning kept that list in step with tabViews.
        int pos = 0;
        for (int i = 0; i < tabViews.size(); i++) {
            if (tabViews.get(i).paperIndex == finalPaperIndex) {
                pos = i;
                break;
            }
        }
        TabConfig item = tabConfigs.get(pos);
        String id = "";
        if( tabConfigs.get(pos).getCategory() != null ) {
            id = tabConfigs.get(pos).getCategory().id;
        }
        DataMap map = DataMap.create();
        map.putString("type", item.type);
        map.putString("name", item.name);
        map.putString("cid", id);
        map.putString("behavior", "launch");
        AnalyticsAgent.onEvent(MyApplication.getInstance(), "tab_page_exposure", map);

    }

    /**
     * Requests the config, and on a result re-reads the stored response from the repository
     * instead of using the callback argument. It parses the tab list and logs it, and it touches
     * views only while the activity is still running: an invalid list shows the empty state, and
     * any other list hides the error and fills the tabs. On failure it shows the error view, whose
     * click runs loadConfig again through onClick.
     */
    private void loadConfig() {
        ConfigRepository.getInstance().requestConfig(MyApplication.getInstance(), false, new ConfigRepository.ConfigHolder() {
            @Override
            public void onConfigResult(CfgGetResponse response, int errorCode) {
                response = ConfigRepository.getInstance().getResponse();
                AppLogger.info(logTag, "getBaseDataFromSer onResult response:" + response + ", errorCode:" + errorCode);

                MainActivity activity = MainActivity.this;
                boolean activityRunning = com.smart.system.commonlib.AppUtils.isActivityRunning(activity.getActivity());
                List<TabConfig> tabs = TabConfig.parseList(response);
                DataMap map = DataMap.create();
                map.putBoolean("isActivityRunning", activityRunning);
                map.putBoolean("isDefaultCfg", response.isDefault());
                map.putInt("tabSize", com.smart.system.commonlib.AppUtils.getTabSize(tabs));
                AnalyticsAgent.onEvent(MyApplication.getInstance(), "launch_home_get_cfg", map);

                if (activityRunning) {
                    if (com.smart.system.commonlib.AppUtils.isTabListInvalid(tabs)) {
                        activity.errorView.showEmptyState(activity);
                    } else {
                        activity.errorView.hideError();
                        activity.fillTabs(tabs);
                    }
                }
            }

            @Override
            public void onConfigFailed() {
                errorView.showError();
            }
        });
    }

    /**
     * Returns null before the first onCreate and after that instance's onDestroy.
     */
    @Nullable
    public static MainActivity getInstance() {
        return instance;
    }

    /**
     * Maps a deeplink to a home route by prefix, with no query kept in the route itself. For
     * example, ".../home/info?posId=3" gives the path "/home/info". A link that matches no prefix
     * returns null, which makes applyCrystalBalls try it as an Intent.
     */
    private static TabRoute parseDeeplink(String deeplink) {
        if (deeplink.startsWith("smartapp://lookworldshortvideo/home/pictorial")) {
            return new TabRoute("smartapp://lookworldshortvideo", "/home/pictorial");
        } else if (deeplink.startsWith("smartapp://lookworldshortvideo/home/info")) {
            return new TabRoute("smartapp://lookworldshortvideo", "/home/info");
        } else if (deeplink.startsWith("smartapp://lookworldshortvideo/home/webview")) {
            return new TabRoute("smartapp://lookworldshortvideo", "/home/webview");
        } else if (deeplink.startsWith("smartapp://lookworldshortvideo/home/mine")) {
            return new TabRoute("smartapp://lookworldshortvideo", "/home/mine");
        } else if (deeplink.startsWith("smartapp://lookworldshortvideo/home/local")) {
            return new TabRoute("smartapp://lookworldshortvideo", "/home/local");
        } else {
            return null;
        }
    }

    /**
     * Returns the index of the first route whose path equals the intent's uriPath or whose
     * paperPath equals params.paperPath; otherwise it returns the given fallback. Example: intent
     * data ending in "/home/mine" with routes [info, mine] returns 1. A null argument makes equals
     * return false, so it never matches.
     */
    private int findPaperIndex(IntentParams params, int tabIndex) {
        String path = params.uriPath;
        String paperPath = params.paperPath;
        if (path != null || paperPath != null) {
            for (int i = 0; i < tabRoutes.size(); i++) {
                TabRoute tabRoute = tabRoutes.get(i);
                if (tabRoute.path.equals(path) || tabRoute.paperPath.equals(paperPath)) {
                    tabIndex = i;
                    break;
                }
            }
        }
        return tabIndex;
    }

    @Override
    public void onSplashFinished(String scene) {
        // The pager is made visible for every scene, before any early return.
        viewPager.setVisibility(View.VISIBLE);
        if(authFirst) {
            return;
        }

        // The prompt chain runs only for the "onCreate" scene; after onNewIntent the splash only
        // reveals the pager. The upgrade check's result is just logged and never stops the chain.
        if ("onCreate".equals(scene)) {
            boolean checked = checkUpgrade();
            if(checked) {
                AppLogger.info(logTag, "onSplashAdDismiss checkUpgrade");
            }

            boolean minors =  showMinorsDialogIfNeed();
            if(minors) {
                return;
            }

            // The listener records the positive click so that onResume, which runs when the user
            // comes back from the settings screen, can report the outcome.
            boolean alert = NotificationSettingsHelper.showIfNeeded(this, new NotificationSettingsHelper.TimesListener() {
                @Override
                public void onPositiveClick(int times) {
                    notifyState[0] = 1;
                    notifyState[1] = times;
                }
            });
            if (alert) {
                AppLogger.info(logTag, "onSplashAdDismiss NotificationSettings.check");
                return;
            }

            // The rating dialog is the last step, so its result is only logged.
            boolean commentPositive = showCommentDialogIfNeed();
            if (commentPositive) {
                AppLogger.info(logTag, "onSplashAdDismiss showPositiveCommentDialog");
            }
        }
    }


    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // The upgrade component sees key events first, and the events it consumes never reach the
        // activity.
        if (MyUpgrade.getInstance().dispatchKeyEvent(event)) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        AppLogger.infoFormat(logTag, "onActivityResult requestCode[%d], resultCode[%d], %s", requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // The pending check comes before the pager's back handling, so a second press inside the
        // window exits even when a page would have consumed it. Removing all callbacks also drops
        // the queued reset and any icon posts still waiting.
        if(backPressPending) {
            handler.removeCallbacksAndMessages(null);
            finish();
            return;
        }else if (BackPressHandler.handleBackPress(viewPager)) {
            return;
        }
        Toast.makeText(this, "再次按返回键退出应用", Toast.LENGTH_SHORT).show();
        backPressPending = true;
        // After 2000 ms the window closes, and the next press starts over.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                backPressPending = false;
            }
        }, 2000);
    }

    @Override
    public void onClick(View v) {
        // Only the error view reacts here, and a tap on it retries the config load.
        if (v.getId() == com.ssui.appupgrade.sdk.R.id.errorView) {
            loadConfig();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        AppLogger.info(logTag, "MainActivity.onConfigurationChanged newConfig:" + newConfig);
    }

    /**
     * 逻辑主要流程顺序
     * 1、是否隐私授权
     * 2、是否需要开屏广告
     * 3、是否需要检测更新
     * 4、是否首启动需要检测通知
     * 5、是否需要首次好评弹框
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // It runs before super.onCreate, so the restored state passes through it before the
        // framework uses it.
        AppUtils.sanitizeBundle(savedInstanceState);
        super.onCreate(savedInstanceState);

        // Set before the authorization check, so getInstance already works inside its callbacks.
        instance = this;

        logTag = "MainActivity-" + Integer.toHexString(hashCode());
        DensityUtils.applyWindowFlags(this, -1, -1, true);

        intentParams = IntentParams.fromIntent(getIntent());
        // The flag is read and then reset at once, so only the creation right after recreate()
        // reports true.
        boolean relaunched = MainActivity.relaunching;

        relaunching = false;
        AppLogger.infoFormat(logTag, "MainActivity.onCreate {%s, Relaunch:%s} %s"
                , Integer.toHexString(System.identityHashCode(this)), relaunched, intentParams);
        setContentView(R.layout.activity_main);

        rootLayout = (RelativeLayout) findViewById(R.id.rootLayout);
        viewPager = findViewById(R.id.home_view_pager);

        tabContainer = findViewById(R.id.navgationBar);
        errorView = findViewById(com.ssui.appupgrade.sdk.R.id.errorView);

        //隐私授权
        PrivacyPolicyHelper.checkUserAuth(this, new PrivacyPolicyHelper.AuthCallback() {
            // On consent the root layout becomes visible and core initialization runs; nothing
            // else on the home screen is shown or loaded before this point.
            @Override
            public void onAuthResult(boolean first) {
                AppLogger.info(logTag, "onAuthSuccess");
                authorized = true;
                authFirst = first;
                rootLayout.setVisibility(View.VISIBLE);

                MyApplication.getInstance().initCore();

                boolean minorsMode = MinorsModeManager.getInstance().isMinorsMode();
                DataMap authMap = DataMap.create();
                authMap.putBoolean("agree", true);
                authMap.putBoolean("isMinorsMode", minorsMode);
                AnalyticsAgent.onEvent(MyApplication.getInstance(), "launch_home_auth", authMap);
                // In minors mode the activity hands over to MinorModeActivity and finishes,
                // skipping the config, push, splash and deeplink steps below.
                if (!minorsMode) {
                    loadConfig();

                    UmengPushInit.notifyAppStart(MainActivity.this);

                    AppLogger.info(logTag, "MainActivity.onCreate first:" + first + ", Build.VERSION.SDK_INT:" + Build.VERSION.SDK_INT);
                    ActivityBootstrap.bootstrap(getApplicationContext(), MainActivity.this);

                    // The splash is skipped on the first authorization and when the intent carries
                    // showSplashAd=false. Without a splash, the prompt chain runs immediately
                    // through onSplashFinished.
                    boolean showSplash = !first && intentParams.showSplashAd && !minorsMode;
                    AppLogger.info(logTag, "MainActivity.onCreate showSplashAd:" + showSplash);

                    if (showSplash) {
                        showSplashAd("onCreate", rootLayout);
                    } else {
                        onSplashFinished("onCreate");
                    }

                    //自定义激活
                    UploadActiveUtils.getInstance().requestSystemActiveUpload();

                    // This separate config request attaches the floating balls, and it starts the
                    // custom-activation and next-day uploads when their configured frequencies are
                    // 0.
                    ConfigRepository.getInstance().requestConfig(MyApplication.getInstance(), false, new ConfigRepository.ConfigHolder() {
                        @Override
                        public void onConfigResult(CfgGetResponse response, int errorCode) {
                            showWeatherEntryIfNeed();
                            // 设置申请用户激活
                            CfgGetResponse.Cfg appCfg = ConfigRepository.getAppCfg();
                            if (appCfg.getUploadCustomActiveFrequency() == 0) {
                                UploadActiveUtils.getInstance().requestCustomActiveUpload();
                            }

                            if (appCfg.getUploadCustomActiveNextDayFrequency() == 0) {
                                UploadActiveUtils.getInstance().requestNextDayUpload();
                            }
                        }
                    });


                    // A link is returned only for devices that pass the DeviceChecks test;
                    // otherwise the dispatcher handles its default deeplink.
                    String xiaomiDelayDeeplink = getDeeplinkFromIntent(getIntent());
                    AppLogger.infoFormat(logTag, "xiaomiDelayDeeplink %s", xiaomiDelayDeeplink);
                    if (xiaomiDelayDeeplink != null) {
                        AppUtils.openDeeplink(getActivity(), xiaomiDelayDeeplink);
                    } else {
                        deeplinkDispatcher.dispatchDefault(MainActivity.this);
                    }

                    ConfigRepository.getInstance().refreshConfig(MyApplication.getInstance(), "MainActivityOnCreate");
                } else {
                    MinorModeActivity.start(getActivity());
                    finish();
                }
            }

            @Override
            public void onAuthError(String msg) {
                // Refusing consent closes the home screen and logs agree=false.
                finish();

                DataMap authMap = DataMap.create();
                authMap.putBoolean("agree", false);
                AnalyticsAgent.onEvent(MyApplication.getInstance(), "launch_home_auth", authMap);
            }

            @Override
            public void onPureModeResult(boolean support) {
                // Pure mode replaces the home screen: PureInfoActivity gets the inverted support
                // flag, and this activity finishes.
                PureInfoActivity.start(getActivity(), !support);
                finish();
            }
        });
        // Logged on every creation, whatever the authorization result.
        DataMap map = DataMap.create();
        map.putString("from", intentParams.queryFrom);
        map.putString("scene", "onCreate");
        map.putString("uriHost", intentParams.uriAuthority);
        map.putString("uriPath", intentParams.uriPath);
        map.putBoolean("relaunch", relaunched);
        AnalyticsAgent.onEvent(getApplicationContext(), "launch_home", map);
    }

    /**
     * Writing the timestamp makes showCommentDialogIfNeed read lastTime as something other than -1
     * afterwards, so the dialog does not appear again. The negative button writes it as well.
     */
    private void onCommentPositive(MarketCommentHelper.MarketHandler handler, int aliveDays, DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        PrefsUtil.putLong("last_guide_jump_market_time", System.currentTimeMillis());
        handler.openCommentPage(this);

        DataMap map = DataMap.create();
        map.putString("which", "positive");
        map.putInt("aliveDays", aliveDays);
        map.putString("appChannel", MyApplication.getChannel());
        AnalyticsAgent.onEvent(this.getApplicationContext(), "show_comment_dialog", map);
    }

    private void onCommentNegative(int aliveDays, DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        PrefsUtil.putLong("last_guide_jump_market_time", System.currentTimeMillis());
        DataMap map = DataMap.create();
        map.putString("which", "negative");
        map.putInt("aliveDays", aliveDays);
        map.putString("appChannel", MyApplication.getChannel());
        AnalyticsAgent.onEvent(getApplicationContext(), "show_comment_dialog", map);
    }

    /**
     * Picks the fragment from the route path and reads posId and url from the query of the route's
     * URL. Any other path, "/home/pictorial" included, returns null, which fillTabs uses to drop
     * the tab.
     */
    private static Fragment createFragment(TabRoute route, int index) {
        Uri uri = Uri.parse(route.toUrl());
        if ("/home/info".equals(route.path)) {
            return SmartInfoFragment.newInstance(uri.getQueryParameter("posId"), index == 0);
        } else if ("/home/webview".equals(route.path)) {
            return WebplusFragment.newInstance(uri.getQueryParameter("posId"), uri.getQueryParameter("url"));
        } else if ("/home/mine".equals(route.path)) {
            return MineFragment.newInstance();
        } else if ("/home/local".equals(route.path)) {
            return VideoMediaFragment.newInstance();
        } else {
            return null;
        }
    }

    /**
     * Called from the download thread to move the icon onto the main thread. The activity is
     * checked again when the runnable runs, because it may have started finishing in the meantime.
     */
    private void postTabIcon(int index, BitmapDrawable icon) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if(!isDestroyed() && !isFinishing()) {
                    setTabItemIcon(index, icon);
                }
            }
        });
    }

    /**
     * index is a bar position in tabViews, which matches the tabConfigs index after fillTabs
     * pruned the list. A real icon goes into the background as a state list, while a null icon
     * sets the error drawable as the image.
     */
    private void setTabItemIcon(int index, @Nullable BitmapDrawable icon) {
        if(isDestroyed() || isFinishing()) {
            return;
        }
        TabItemView tabItemView = tabViews.get(index);
        AppLogger.info(logTag,"setTabItemIcon index:" + index + ", " + icon);
        if(icon != null) {
            StateListDrawable drawable = new StateListDrawable();

            Bitmap bitmap = icon.getBitmap();
            // The tinted drawable is built over its own mutable copy, so the accent tint stays off
            // the plain icon. If the copy fails, only the unselected state is added.
            Bitmap selectedBitmap = bitmap.copy(bitmap.getConfig(), true);
            if (selectedBitmap != null) {
                BitmapDrawable selectDrawable = new BitmapDrawable(getResources(), selectedBitmap);
                //noinspection deprecation
                selectDrawable.setTint(getResources().getColor(R.color.colorAccent));
                drawable.addState(stateSelected, selectDrawable);
                drawable.addState(statePressed, selectDrawable);
            }
            // Added last, as the first entry whose states match is the one that shows.
            drawable.addState(stateNotSelected, icon);
            tabItemView.iconView.setBackground(drawable);
        } else {
            tabItemView.iconView.setImageResource(R.drawable.home_tab_error);
        }
    }

    /**
     * Walks the tab's balls in order and stops at the first whose deeplink resolves, either to a
     * home route through parseDeeplink or to an Intent that can be resolved on the device. That
     * ball's non-empty name and icons override the tab's, while iconDef is copied even when empty.
     * Example: for [unresolvable link, ".../home/mine"], the first ball is skipped and the second
     * becomes the target.
     */
    private static void applyCrystalBalls(Context context, TabConfig tabConfig) {
        List<CrystalBall> ballList = tabConfig.getCrystalBalls();

        for (int i = 0; i < ballList.size(); i++) {
            CrystalBall crystalBall = ballList.get(i);
            boolean foundTarget = false;
            TabRoute tabRoute = parseDeeplink(crystalBall.deeplink);
            if (tabRoute != null) {
                tabRoute.setDeeplink(crystalBall.deeplink);
                tabRoute.setSourceTag(tabConfig.getSourceTag());
                tabConfig.addTarget(tabRoute);
                foundTarget = true;
            } else {
                Intent targetIntent = com.smart.system.commonlib.AppUtils.parseIntent(crystalBall.deeplink);
                if (com.smart.system.commonlib.AppUtils.canResolveIntent(context, targetIntent)) {
                    tabConfig.addTarget(targetIntent);
                    foundTarget = true;
                }
            }

            if (foundTarget) {
                //update tabConfig ball info
                if (!TextUtils.isEmpty(crystalBall.name)) {
                    tabConfig.setBallName(crystalBall.name);
                }
                if (!TextUtils.isEmpty(crystalBall.iconNormal)) {
                    tabConfig.setIconNormal(crystalBall.iconNormal);
                }
                if (!TextUtils.isEmpty(crystalBall.iconSelected)) {
                    tabConfig.setIconSelected(crystalBall.iconSelected);
                }
                tabConfig.setBall(crystalBall);
                tabConfig.setIconDef(crystalBall.iconDef);
                break;
            }
        }
    }

    /**
     * Serves pages from the fixed list it is given; the two item overrides only delegate to the
     * base adapter.
     */
    private static class FragmentTabAdapter extends FragmentPagerAdapter {
        private ArrayList<Fragment> fragments;

        public FragmentTabAdapter(Context context, FragmentManager fm, ArrayList<Fragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            super.destroyItem(container, position, object);
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            return super.instantiateItem(container, position);
        }
    }

    /**
     * Marks as selected only the view whose page index equals index; Intent tabs, with index -1,
     * are never selected.
     */
    private void updateTabSelection(int index) {
        for (int i = 0; i < tabViews.size(); i++) {
            TabItemView item = tabViews.get(i);
            item.setSelected(item.paperIndex == index);
        }
    }

    /**
     * Launch options read from the starting or newest intent. The defaults, kept when there is no
     * intent, show the splash and allow the minors dialog.
     */
    private static class IntentParams {
        String uriAuthority;
        String queryFrom;
        String uriPath;
        String paperPath;
        boolean showSplashAd = true;
        boolean minorsAlert = true;

        @Override
        public String toString() {
            return "IntentParams{" +
                    "uriAuthority='" + uriAuthority + '\'' +
                    ", queryFrom='" + queryFrom + '\'' +
                    ", uriPath='" + uriPath + '\'' +
                    ", showSplashAd=" + showSplashAd +
                    ", minorsAlert=" + minorsAlert +
                    '}';
        }

        /**
         * The "from" extra is read directly first, and AppUtils.getStringExtra with the default
         * "other" is used when that gives null. Path and authority come from the data URI only
         * when one is present.
         */
        private static IntentParams fromIntent(@Nullable Intent intent) {
            IntentParams params = new IntentParams();
            if (intent != null) {
                Uri uri = intent.getData();
                String queryFrom = intent.getStringExtra("from");
                if (queryFrom != null) {
                    params.queryFrom = queryFrom;
                } else {
                    params.queryFrom = com.smart.system.commonlib.AppUtils.getStringExtra(intent, "from", "other");
                }
                if (uri != null) {
                    params.uriPath = uri.getPath();
                    params.uriAuthority = uri.getAuthority();
                }
                params.showSplashAd = intent.getBooleanExtra("showSplashAd", true);
                params.minorsAlert = intent.getBooleanExtra("minorsAlert", true);
            }
            return params;
        }
    }

    private boolean showMinorsDialogIfNeed() {
        // All three conditions must hold: the intent allows it, the config enables auto-show, and
        // the manager agrees. The return value says whether a dialog was actually shown.
        boolean allow =intentParams.minorsAlert && ConfigRepository.getAppCfg().isMinorsModeAutoShow()
                && MinorsModeManager.getInstance().shouldShowDialog();

        AppLogger.infoFormat(logTag, "showDialogIfNeed allow[%s]", allow);
        if(allow) {
            boolean alerted = MinorsModeManager.getInstance().showDialogIfNeeded(this, null, rootLayout);
            AppLogger.infoFormat(logTag, "showDialogIfNeed alert[%s]", alerted);
            return alerted;
        }
        return false;
    }

    /**
     * The dialog shows only when the channel has a market handler, aliveDays is at least 10, no
     * rating timestamp has been stored yet (-1), and that market is installed. Example: with
     * aliveDays 9 nothing shows; with 12, no timestamp and the market installed, it shows. The
     * dialog cannot be cancelled, so the user must pick a button, and both buttons store the
     * timestamp.
     */
    private boolean showCommentDialogIfNeed() {
        MarketCommentHelper.MarketHandler marketHandler = MarketCommentHelper.getMarketHandler(MyApplication.getChannel());
        if (marketHandler == null) {
            return false ;
        }
        boolean supportMarketVersion=false;
        int aliveDays = AliveDaysUtil.getAliveDays();
        long lastTime = -1L;
        if (aliveDays >= 10) {
            lastTime = PrefsUtil.getLong("last_guide_jump_market_time", -1L);
            if (lastTime == -1L) {
                supportMarketVersion=marketHandler.isInstalled(this);
                if (supportMarketVersion ) {
                    CustomDialog.Builder builder = new CustomDialog.Builder(this);
                    builder.setMessage("如果觉得我还不错，给个好评吧^_^");
                    builder.setPositiveButtonDefault("5星好评", (dialog, which) -> {
                        onCommentPositive(marketHandler, aliveDays, dialog, which);
                    });
                    builder.setNegativeButtonDefault("以后再说", (dialog, which) -> {
                        onCommentNegative(aliveDays, dialog, which);
                    });

                    builder.setCancelable(false);
                    builder.create().show();
                    return true;
                }
            }
        }

        AppLogger.info(logTag, "showPositiveCommentDialogIfNeed aliveDays:" + aliveDays + ", lastTime:" + lastTime + ", supportMarketVersion:" + supportMarketVersion);
        return false;

    }

    /**
     * Attaches the floating balls to the root layout with the balls from the config, then calls
     * onActivityResume so they appear without waiting for the next resume.
     */
    private void showWeatherEntryIfNeed() {
        List<BallBean> list = ConfigRepository.getAppCfg().getBalls();
        AppLogger.infoFormat(logTag, "showWeatherEntryIfNeed ballBeans[%s]", list);


        FloatBallsUiHelper.getInstance().attachToActivity(getActivity(),rootLayout);
        FloatBallsUiHelper.getInstance().setBalls(list);
        FloatBallsUiHelper.getInstance().onActivityResume(getActivity());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppLogger.infoFormat(logTag, "MainActivity.onDestroy sInstance[%s]", instance != null ? Integer.toHexString(instance.hashCode()) : null);
        // Clearing the handler keeps queued icon posts and the back-press reset from running on a
        // destroyed activity.
        handler.removeCallbacksAndMessages(null);
        MyUpgrade.getInstance().unInit(false);
        FloatBallsUiHelper.getInstance().detachFromActivity(getActivity());

        if (instance == this) {
            instance = null;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The new intent's parameters replace the old ones, so later lifecycle events report the
        // newest "from" value.
        intentParams = IntentParams.fromIntent(intent);
        AppLogger.info(logTag, "MainActivity.onNewIntent " + intentParams);

        if (authorized && intentParams.showSplashAd) {
            showSplashAd("onNewIntent", rootLayout);
        }
        if (authorized) {
            // The current page is passed as the fallback, so an intent whose path matches no route
            // leaves the page unchanged.
            viewPager.setCurrentItem(findPaperIndex(intentParams, viewPager.getCurrentItem()), false);
            deeplinkDispatcher.dispatchNewIntent(MainActivity.this, intent);
        }
        DataMap map = DataMap.create();
        map.putString("from", intentParams.queryFrom);
        map.putString("scene", "onNewIntent");
        map.putString("uriAuthority", intentParams.uriAuthority);
        map.putString("uriPath", intentParams.uriPath);
        map.putBoolean("relaunch", false);
        AnalyticsAgent.onEvent(getApplicationContext(), "launch_home", map);
    }

    @Override
    protected void onPause() {
        super.onPause();
        FloatBallsUiHelper.getInstance().onActivityPause(getActivity());

        DataMap map = DataMap.create();
        map.putString("from", intentParams.queryFrom);
        map.putString("scene", "onPause");
        AnalyticsAgent.onEvent(getApplicationContext(), "launch_home", map);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        AppLogger.info(logTag, "onRequestPermissionsResult requestCode:" + requestCode + ", permissions:" + permissions + ", grantResults:" + grantResults);
        // The results are forwarded to every page fragment, not only the visible one.
        for (int i = 0; i < fragments.size(); i++) {
            Fragment fragment = fragments.get(i);
            fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reported once per positive click, on the first resume after it.
        if (notifyState[0] == 1) {
            boolean state = NotificationSettingsHelper.isNotificationEnabled();
            AppLogger.info(logTag, "onResume areNotificationsEnabled: " + state);
            DataMap resultMap = DataMap.create();
            resultMap.putInt("enabled", state ? 1 : 0);
            resultMap.putInt("times", notifyState[1]);
            AnalyticsAgent.onEvent(this, "notification_setting_result", resultMap);
            notifyState[0] = 0;
        }

        if (authorized) {
            FloatBallsUiHelper.getInstance().attachToActivity(getActivity(), rootLayout);
            FloatBallsUiHelper.getInstance().onActivityResume(getActivity());
        }

        // The text-to-speech control is attached on every resume, whatever the authorization
        // state.
        TextToSpeechControlManager.getInstance().attachToActivity(this, rootLayout, 998);

        DataMap map = DataMap.create();
        map.putString("from", intentParams.queryFrom);
        map.putString("scene", "onResume");
        AnalyticsAgent.onEvent(getApplicationContext(), "launch_home", map);

        // Only in audit mode is the subscription dialog offered on resume.
        if (MyApplication.isAuditMode()) {
            SmartInfoStream.getInstance().getSubscriptionManager().showDialogIfNeed(getActivity());
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // It runs after super, so it sees the state the framework and fragments have just saved.
        AppUtils.sanitizeBundle(outState);
        AppLogger.info(logTag, "MainActivity.onSaveInstanceState outState:" + outState);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void recreate() {
        super.recreate();
        AppLogger.info(logTag, "MainActivity.recreate");
        // The flag is set after super.recreate() and is read by the next onCreate.
        relaunching = true;
    }

    private String getDeeplinkFromIntent(Intent intent) {
        // Only devices that pass the DeviceChecks test return a link: the full data URI, unless it
        // starts with the app's internal "lookworldshortvideointernal" prefix.
        if (DeviceChecks.isXiaomiDevice() && intent != null) {
            Uri uri = intent.getData();
            if (uri != null) {
                String uriValue = uri.toString();
                if (!uriValue.startsWith("lookworldshortvideointernal")) {
                    return uriValue;
                }
            }
        }
        return null;
    }

    /**
     * Runs three passes on one background thread. The first shows each cached file, named by the
     * MD5 of the icon URL under files/tabIcon/, or a bundled placeholder. The second downloads the
     * missing icons. The third deletes cached files that are no longer named by any tab. Loop
     * index i matches the tab's bar index in tabViews.
     */
    private void downloadTabIcons(Context context, List<TabConfig> tabs) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String iconCacheDir = MainActivity.this.getFilesDir() + File.separator + "tabIcon" + File.separator;
                List<String> iconCacheMD5List = new ArrayList<>();
                //先使用本地存在的图标
                for (int i = 0; i < tabs.size(); i++) {
                    TabConfig config = tabs.get(i);
                    String iconUrl = config.iconUrl;
                    String md5 = MD5Util.getMD5String(iconUrl);
                    String fileName = iconCacheDir + md5;
                    // A cached file that cannot be decoded posts null, which shows the error icon.
                    if (FileUtils.exists(fileName)) {
                        Bitmap bitmap = BitmapUtils.decodeFileOriginal(fileName);
                        BitmapDrawable iconDrawable = null;
                        if (bitmap != null) {
                            iconDrawable = new BitmapDrawable(context.getResources(), bitmap);
                        }
                        config.icon = iconDrawable;
                        AppLogger.info(logTag, "checkAllIcon 使用已下载的图 index :" + i + ", drawable:" + config.icon + ", iconPath:" + fileName);
                        postTabIcon(i, config.icon);
                    } else {
                        if (!TextUtils.isEmpty(config.iconDef)) {
                            Integer defRes = tabIconIds.get(config.iconDef);
                            if (defRes != null) {
                                config.icon = (BitmapDrawable) getResources().getDrawable(defRes);
                                AppLogger.info(logTag, "checkAllIcon 先使用默认图片 :" + i + ", name:" + config.name + ", iconDef:" +config.iconDef);
                                postTabIcon(i, config.icon);
                            }
                        }
                    }
                }

                for (int i = 0; i < tabs.size(); i++) {
                    TabConfig config = tabs.get(i);
                    String iconUrl = config.iconUrl;
                    String md5 = MD5Util.getMD5String(iconUrl);
                    iconCacheMD5List.add(md5);
                    String fileName = iconCacheDir + md5;
                    // Tabs that already have a cached file are skipped, so each icon is downloaded
                    // at most once until its URL changes.
                    if (!FileUtils.exists(fileName)) {
                        AppLogger.info(logTag, "checkAllIcon 开始请求... :" + i + ", name:" + config.name + ", iconDef:" + config.iconDef + ", iconUrl:" + iconUrl);
                        byte[] iconData = DownloadManager.getInstance(context).downloadBitmap(iconUrl, false);
                        BitmapDrawable iconDrawable = null;
                        if (iconData != null) {
                            StoreManager.saveDownloadFile(iconData, fileName);
                            Bitmap bitmap = BitmapUtils.decodeFileOriginal(fileName);
                            if (bitmap != null) {
                                iconDrawable = new BitmapDrawable(context.getResources(), bitmap);
                            }
                        }
                        AppLogger.info(logTag, "checkAllIcon 请求完成 index :" + i + ", drawable:" + iconDrawable + ", iconUrl:" + iconUrl);
                        if (iconDrawable != null) {
                            config.icon = iconDrawable;
                            postTabIcon(i, iconDrawable);
                        } else {
                            // A failed download keeps an existing placeholder, and shows the error
                            // icon only when there was none.
                            if (config.icon == null) {
                                postTabIcon(i, null);
                            }
                        }
                    }
                }

                // Delete cached icons that no tab refers to any more
                File file = new File(iconCacheDir);
                if(file.exists()) {
                    String[] names = file.list();
                    for (String name : names) {
                        // iconCacheMD5List was filled for every tab in the second pass, so it
                        // holds every current file name before the cleanup runs.
                        boolean enable = (iconCacheMD5List.indexOf(name) == -1);
                        AppLogger.info(logTag, "checkAllIcon 所有文件：" + name + ". enable=" + enable);
                        if (enable) {
                            FileUtils.delete(iconCacheDir + name);
                        }
                    }
                }
            }
        }).start();
    }

    private boolean checkUpgrade() {
        // lastTime and aliveDays are only logged; network availability alone decides whether the
        // check runs, and the return value says whether it was started.
        long lastTime = PrefsUtil.getLong("last_check_upgrade_time", 0);
        long curTime = System.currentTimeMillis();
        int aliveDays = AliveDaysUtil.getAliveDays();
        AppLogger.info(logTag, "checkUpgrade lastTime:" + lastTime + ", curTime:" + curTime + ", aliveDays:" + aliveDays);
        boolean ok = NetWorkUtils.isNetworkAvailable(this.getApplicationContext());
        AppLogger.info(logTag, "checkUpgrade isNetworkAvailable:" + ok);
        if (ok) {
            MyUpgrade.getInstance().init(this);
            MyUpgrade.getInstance().setIsIncUpgrade(true);
            MyUpgrade.getInstance().setChannel(MyApplication.getChannel());
            MyUpgrade.getInstance().setAbi("armeabi-v7a,arm64-v8a");
            MyUpgrade.getInstance().checVersion();
            PrefsUtil.putLong("last_check_upgrade_time", curTime);
            return true;
        }
        return false;
    }
}
