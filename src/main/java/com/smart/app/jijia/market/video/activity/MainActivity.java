/*
 * Hosts the app's main tabbed screen. After an authorization callback succeeds, it loads tab
 * configuration through TabDataLoader. Each TabConfig is resolved to either an in-app TabPage
 * backed by a fragment in the ViewPager or an external Intent, one TabItemView is built per usable
 * tab, and tab icons are fetched on a background thread and posted back to the UI. Launch side
 * work runs in order: a runtime-permission request, if made, holds back tracker setup and the
 * launch report until onRequestPermissionsResult and suppresses the splash ad. Otherwise the
 * splash shows, and once it finishes, at most one of a notification prompt, a rating dialog or an
 * upgrade check follows. Analytics events mark launches, tab clicks and tab exposure.
 */
package com.smart.app.jijia.market.video.activity;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.smart.app.jijia.market.video.Prefs;
import com.smart.app.jijia.market.video.ActivityTracker;
import com.smart.app.jijia.market.video.AppStartup;
import com.smart.app.jijia.market.video.DebugLogUtil;
import com.smart.app.jijia.market.video.MarketHelper;
import com.smart.app.jijia.market.video.MyApplication;
import com.smart.app.jijia.market.video.PermissionHelper;
import com.smart.app.jijia.market.video.R;
import com.smart.app.jijia.market.video.TabDataLoader;
import com.smart.app.jijia.market.video.analysis.Analytics;
import com.smart.app.jijia.market.video.analysis.DataMap;
import com.smart.app.jijia.market.video.analysis.StatsReporter;
import com.smart.app.jijia.market.video.entity.TabConfig;
import com.smart.app.jijia.market.video.entity.TabPage;
import com.smart.app.jijia.market.video.entity.TabSubItem;
import com.smart.app.jijia.market.video.network.response.NetworkResult;
import com.smart.app.jijia.market.video.ui.BackPressHandler;
import com.smart.app.jijia.market.video.ui.CustomDialog;
import com.smart.app.jijia.market.video.ui.NotificationSettings;
import com.smart.app.jijia.market.video.ui.main.MineFragment;
import com.smart.app.jijia.market.video.ui.main.SmartInfoFragment;
import com.smart.app.jijia.market.video.ui.main.VideoMediaFragment;
import com.smart.app.jijia.market.video.ui.main.WebplusFragment;
import com.smart.app.jijia.market.video.utils.AppUsage;
import com.smart.app.jijia.market.video.utils.DateFormatHolder;
import com.smart.app.jijia.market.video.utils.DeviceState;
import com.smart.app.jijia.market.video.utils.IntentUtils;
import com.smart.app.jijia.market.video.utils.NetWorkUtils;
import com.smart.app.jijia.market.video.utils.StatusBarUtils;
import com.smart.app.jijia.market.video.widget.ErrorPageView;
import com.smart.app.jijia.market.video.widget.TabItemView;
import com.smart.system.infostream.StoreManager;
import com.smart.system.infostream.common.network.download.DownloadManager;
import com.smart.system.infostream.common.util.BitmapUtils;
import com.smart.system.infostream.common.util.FileUtils;
import com.smart.system.infostream.common.util.MD5Util;
import com.ssui.appupgrade.impl.MyUpgrade;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Also registered as a click listener; onClick reacts only to the error page view, where it
 * reloads the tabs.
 */
public class MainActivity extends AbsSplashAdActivity implements View.OnClickListener {
    private static final String TAG = "MainActivity";

    /**
     * Rebuilt on each fillViews call from the fragments created for the current tabPages.
     */
    private FragmentsAdapter pagerAdapter;
    /**
     * True for 2000 ms after a first back press; a second press inside that window finishes the
     * activity.
     */
    private boolean backPressedOnce = false;
    /**
     * Main-thread handler used for the back-press reset and for posting decoded icons; onDestroy
     * and the exit path clear all its pending work.
     */
    private Handler uiHandler = new Handler(Looper.getMainLooper());
    /**
     * Set once the authorization callback succeeds; onNewIntent shows a splash ad only after that.
     */
    private boolean authorized = false;
    /**
     * Copied from onAuthSuccess; a first launch skips the splash ad and the follow-up prompts in
     * onSplashFinished.
     */
    private boolean firstLaunch = false;
    /**
     * Static so it survives into the next instance: recreate sets it, and the following onCreate
     * reads it, clears it and reports it as relaunch.
     */
    private static boolean relaunched = false;

    private ViewGroup contentContainer;
    private IntentParams intentParams;
    private ViewPager viewPager;
    private LinearLayout tabLayout;
    /**
     * State sets for the tab icon StateListDrawable; the negative value matches any state that
     * lacks selected.
     */
    private static final int[] stateUnselected = new int[]{-android.R.attr.state_selected};
    private static final int[] stateSelected = new int[]{android.R.attr.state_selected};
    private static final int[] statePressed = new int[]{android.R.attr.state_pressed};

    /**
     * Index 0 is a flag set to 1 when the notification prompt opened settings, and index 1 holds
     * the times count passed with it; onResume reports both and clears the flag.
     */
    private int[] splashAdResult = new int[2];

    /**
     * In-app pages in ViewPager order; a page's index here is its adapter position, because
     * fillViews builds the fragment list from this list in the same order.
     */
    private ArrayList<TabPage> tabPages = new ArrayList<>();
    /**
     * One view per tab shown in the bar, including tabs that open an Intent; the order matches the
     * tabLayout children and the icon results built in downloadTabIcons.
     */
    private ArrayList<TabItemView> tabItemViews = new ArrayList<>();
    private ErrorPageView errorPageView;

    /**
     * Overlay shown while the permission dialog is up; it stays null until ensureOverlayView first
     * inflates it.
     */
    @Nullable
    private View overlayView;

    /**
     * Shared by checkPermissions and onRequestPermissionsResult, so only this request's result
     * runs the pending task.
     */
    private static int permissionRequestCode = 1001;
    /**
     * Launch work held back while a permission request is open; it runs once from
     * onRequestPermissionsResult and is then cleared.
     */
    private Runnable pendingPermissionTask;


    /**
     * Serves a fixed list of prebuilt fragments by position. The list is held by reference as
     * passed from fillViews, so getCount is that list's size.
     */
    private static class FragmentsAdapter extends FragmentPagerAdapter {
        private ArrayList<Fragment> fragments;

        public FragmentsAdapter(Context context, FragmentManager fm, ArrayList<Fragment> pictorialFragments) {
            super(fm);
            this.fragments = pictorialFragments;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            super.destroyItem(container, position, object);
        }

        @Override
        @NonNull
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            return super.instantiateItem(container, position);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

    }

    /**
     * For in-app tabs it jumps the pager to its index without animation; for other tabs it starts
     * the Intent stored as the action. Either way it logs a click_tab event and a
     * tab_page_exposure event with behavior click, using an empty cid when the tab has no channel.
     */
    private static class TabClickListener implements View.OnClickListener {
        private TabConfig tabItem;
        private ViewPager pager;
        private int pagerIndex;

        public TabClickListener(TabConfig config, ViewPager pager, int pagerIndex) {
            this.pager = pager;
            this.tabItem = config;
            this.pagerIndex = pagerIndex;
        }

        @Override
        public void onClick(View v) {
            DebugLogUtil.debug(TAG, "MyOnClickListener.onClick isInternalPager: " + tabItem.isInternalPager() + ", viewPagerIndex:" + pagerIndex);
            if (tabItem.isInternalPager()) {
                // switch tab
                pager.setCurrentItem(pagerIndex, false);
            } else {
                // start activity
                Object obj = tabItem.getAction();
                if (obj instanceof Intent) {
                    IntentUtils.startActivitySafely(v.getContext(), (Intent) obj);
                }
            }

            String cid = "";
            if (tabItem.getChannel() != null) {
                cid = tabItem.getChannel().id;
            }
            Context context = v.getContext();
            DataMap clickMap = DataMap.create();
            clickMap.putString("type", tabItem.type);
            clickMap.putString("name", tabItem.name);
            clickMap.putString("cid", cid);
            Analytics.onEvent(context, "click_tab", clickMap);

            MyApplication application = MyApplication.getInstance();
            DataMap exposureMap = DataMap.create();
            exposureMap.putString("type", tabItem.type);
            exposureMap.putString("name", tabItem.name);
            exposureMap.putString("cid", cid);
            exposureMap.putString("behavior", "click");
            Analytics.onEvent(application, "tab_page_exposure", exposureMap);

        }
    }

    /**
     * Launch data parsed from the Intent: the URI authority, the path and the from query value,
     * plus the showSplashAd extra, which stays true when the extra is absent or there is no
     * Intent.
     */
    private static class IntentParams {
        String uriAuthority;
        String queryFrom;

        String uriPath;

        String hostPath;
        boolean showSplashAd = true;

        @Override
        public String toString() {
            return "IntentParams{" +
                    "uriAuthority='" + uriAuthority + '\'' +
                    ", queryFrom='" + queryFrom + '\'' +
                    ", uriPath='" + uriPath + '\'' +
                    ", showSplashAd=" + showSplashAd +
                    '}';
        }
    }

    /**
     * Matches by prefix, so a URI with a query string, such as the info path followed by ?posId=x,
     * still maps to /home/info. The caller keeps the full URI through setUri so the query can be
     * read later. Any other URI returns null, and the caller then tries it as an Intent.
     */
    private static TabPage parseTabUri(String uri) {
        if (uri.startsWith("smartapp://lookworldshortvideo/home/pictorial")) {
            return new TabPage("smartapp://lookworldshortvideo", "/home/pictorial");
        } else if (uri.startsWith("smartapp://lookworldshortvideo/home/info")) {
            return new TabPage("smartapp://lookworldshortvideo", "/home/info");
        } else if (uri.startsWith("smartapp://lookworldshortvideo/home/webview")) {
            return new TabPage("smartapp://lookworldshortvideo", "/home/webview");
        } else if (uri.startsWith("smartapp://lookworldshortvideo/home/mine")) {
            return new TabPage("smartapp://lookworldshortvideo", "/home/mine");
        } else if (uri.startsWith("smartapp://lookworldshortvideo/home/local")) {
            return new TabPage("smartapp://lookworldshortvideo", "/home/local");
        }
        return null;
    }

    /**
     * 根据启动参数选中指定Tab
     *
     * @param intentParams 来自Intent参数
     * @return 选中的Tab对应的fragment在ViewPager中的位置索引index，未匹配时返回 defPagerIndex
     */
    private int findTabIndex(IntentParams intentParams, int defPagerIndex) {
        int finalIndex = defPagerIndex;
        String uriPath = intentParams.uriPath;
        String hostPath = intentParams.hostPath;
        // The loop is skipped when neither value is set. Otherwise the first page matching either
        // its path or its host path wins. Example: with page paths [/home/info, /home/mine] and a
        // launch path of /home/mine, the result is 1.
        if (null != uriPath || null != hostPath) {
            for (int i = 0; i < tabPages.size(); ++i) {
                TabPage tabPage = tabPages.get(i);
                if (tabPage.path.equals(uriPath) || tabPage.hostPath.equals(hostPath)) {
                    finalIndex = i;
                    break;
                }
            }
        }
        return finalIndex;
    }

    /**
     * Query parameters come from the full URI stored on the page: posId for the info and web tabs,
     * plus url for the web tab. Any other path, including /home/pictorial, yields null, and
     * fillViews uses that to drop the tab.
     */
    private static Fragment createTabFragment(TabPage tabPage) {
        Uri uri = Uri.parse(tabPage.getUri());
        Fragment fragment = null;
        if ("/home/info".equals(tabPage.path)) {
            String placementId = uri.getQueryParameter("posId");
            fragment = SmartInfoFragment.newInstance(placementId);
        } else if ("/home/webview".equals(tabPage.path)) {
            String placementId = uri.getQueryParameter("posId");
            String url = uri.getQueryParameter("url");
            fragment = WebplusFragment.newInstance(placementId, url);
        } else if ("/home/mine".equals(tabPage.path)) {
            return MineFragment.newInstance();
        } else if ("/home/local".equals(tabPage.path)) {
            return VideoMediaFragment.newInstance();
        }
        return fragment;
    }

    /**
     * Never returns null; with a null Intent or no data URI the string fields stay null and
     * showSplashAd stays true.
     */
    private IntentParams parseIntentParams(@Nullable Intent intent) {
        IntentParams intentParams = new IntentParams();
        if (null != intent) {
            Uri uri = intent.getData();
            if (null != uri) {
                intentParams.queryFrom = uri.getQueryParameter("from");
                intentParams.uriPath = uri.getPath();
                intentParams.uriAuthority = uri.getAuthority();
            }
            intentParams.showSplashAd = intent.getBooleanExtra("showSplashAd", true);
        }
        return intentParams;
    }

    /**
     * result holds the normal icon at 0 and the selected icon at 1, and either may be null. With a
     * normal icon a StateListDrawable is built. The selected and pressed states are added before
     * the unselected state because the first matching entry wins, so a pressed tab that is not
     * selected still shows the selected image. Without a normal icon the bundled default image is
     * used.
     */
    private void setTabItemIcon(final TabItemView tabItemView, BitmapDrawable[] result) {
        //检查当前activity是否已经被销毁
        if (!isDestroyed() && !isFinishing()) {
            BitmapDrawable obj0 = result[0];
            BitmapDrawable obj1 = result[1];
            DebugLogUtil.debug(TAG, "setTabItemIcon obj0:" + obj0 + ", obj1:" + obj1);
            if (obj0 != null) {
                StateListDrawable drawable = new StateListDrawable();
                DebugLogUtil.debug(TAG, "setTabItemIcon drawableNormal:" + obj0.toString());

                if (obj1 != null) {
                    DebugLogUtil.debug(TAG, "setTabItemIcon drawableNormal:" + obj1.toString());
                    drawable.addState(stateSelected, obj1);
                    drawable.addState(statePressed, obj1);
                } else {
                    // No selected icon was given: the accent tint goes on a separate drawable over
                    // a copy of the normal bitmap, so the drawable used for the unselected state
                    // stays untinted.
                    Bitmap bitmap = obj0.getBitmap();
                    Bitmap bitmapCopy = bitmap.copy(bitmap.getConfig(), true);
                    if (null != bitmapCopy) {
                        BitmapDrawable selDrawable = new BitmapDrawable(getResources(), bitmapCopy);
                        selDrawable.setTint(getResources().getColor(com.smart.system.webview.R.color.colorAccent));

                        drawable.addState(stateSelected, selDrawable);
                        drawable.addState(statePressed, selDrawable);
                    }
                }
                drawable.addState(stateUnselected, obj0);
                tabItemView.icon.setBackground(drawable);
            } else {
                tabItemView.icon.setImageResource(R.drawable.main_tab_main);
            }
        }
    }

    /**
     * 解析 action 的类型，根据 action 的类型解析出目标页面或Intent
     */
    private static void resolveTabAction(Context context, TabConfig tabItem) {
        List<TabSubItem> subItems = tabItem.getSubItems();
        for (int i = 0; i < subItems.size(); ++i) {
            TabSubItem item = subItems.get(i);
            boolean actionValid = false;

            TabPage tabPage = parseTabUri(item.actionUri);
            if (tabPage != null) {
                actionValid = true;
                tabPage.setUri(item.actionUri);
                tabPage.setTabId(tabItem.getId());
                tabItem.setAction(tabPage);
            } else {
                Intent intent = IntentUtils.parseUri(item.actionUri);
                if (IntentUtils.canResolve(context, intent)) {
                    actionValid = true;
                    tabItem.setAction(intent);
                }
            }
            if (actionValid) {
                if (!TextUtils.isEmpty(item.name)) {
                    tabItem.setName(item.name);
                }
                if (!TextUtils.isEmpty(item.iconUrl)) {
                    tabItem.setIconUrl(item.iconUrl);
                }
                if (!TextUtils.isEmpty(item.selectedIconUrl)) {
                    tabItem.setSelectedIconUrl(item.selectedIconUrl);
                }
                tabItem.setSubItem(item);
                return;
            }
        }
    }

    /**
     * Tabs that open an Intent carry pager index -1, so they never become selected.
     */
    private void updateTabSelection(int selViewPagerIndex) {
        for (int i = 0; i < tabItemViews.size(); ++i) {
            TabItemView face = tabItemViews.get(i);
            face.setSelected(face.pagerIndex == selViewPagerIndex);
        }
    }

    /**
     * Shows the rating dialog only when a market checker exists for the fixed channel key, the app
     * has been alive at least 10 days, no earlier answer is stored and the checker reports
     * support. Example: aliveDays 12, no stored time and support give true; aliveDays 9 gives
     * false without reading the preference. The dialog cannot be cancelled, and both buttons store
     * a time under the same key, so after either answer it is not shown again.
     */
    private boolean showCommentDialogIfNeeded() {
        MarketHelper.MarketChecker marketChecker = MarketHelper.getChecker("vivo");
        if (marketChecker != null) {
            int aliveDays = AppUsage.getAliveDays();
            boolean supportMarketVersion = false;
            long lastTime = -1;
            if (aliveDays >= 10) {
                // 应用安装10天以上才弹五星好评框
                lastTime = Prefs.getLong("last_guide_jump_market_time", -1);
                if (lastTime == -1) {
                    supportMarketVersion = marketChecker.isSupported(this);
                    if (supportMarketVersion) {
                        CustomDialog.Builder builder = new CustomDialog.Builder(this);
                        builder.setMessage("如果觉得我还不错，给个好评吧^_^");
                        builder.setPositiveButton("5星好评", (dialog, which) -> onCommentPositiveClick(marketChecker, aliveDays, dialog, which));
                        builder.setNegativeButton("以后再说", (dialog, which) -> onCommentNegativeClick(aliveDays, dialog, which));
                        builder.setCancelable(false);
                        builder.create().show();
                        return true;
                    }
                }
            }

            DebugLogUtil.debug(TAG, "showPositiveCommentDialogIfNeed"
                    + " aliveDays:" + aliveDays
                    + ", lastTime:" + lastTime
                    + ", supportMarketVersion:" + supportMarketVersion
            );
        }
        return false;

    }

    /**
     * Stores the answer time before jumping to the market, then reports the button and aliveDays.
     */
    private void onCommentPositiveClick(MarketHelper.MarketChecker marketChecker, int aliveDays, DialogInterface dialog, int which) {
        dialog.dismiss();

        //记录选择五星好评的时间
        Prefs.putLong("last_guide_jump_market_time", System.currentTimeMillis());

        marketChecker.jumpToMarket(MainActivity.this);

        Context context = getApplicationContext();
        DataMap map = DataMap.create();
        map.putString("which", "positive");
        map.putInt("aliveDays", aliveDays);
        map.putString("appChannel", "vivo");
        Analytics.onEvent(context, "show_comment_dialog", map);
    }

    /**
     * Stores the same key as the positive button, so declining also ends the prompt for good.
     */
    private void onCommentNegativeClick(int aliveDays, DialogInterface dialog, int which) {
        dialog.dismiss();

        //记录点击“以后再说”时间
        Prefs.putLong("last_guide_jump_market_time", System.currentTimeMillis());

        // 统计点击“以后再说”
        Context context = getApplicationContext();
        DataMap map = DataMap.create();
        map.putString("which", "negative");
        map.putInt("aliveDays", aliveDays);
        map.putString("appChannel", "vivo");
        Analytics.onEvent(context, "show_comment_dialog", map);
    }

    /**
     * Inflating with attachToRoot true returns contentContainer itself, so the lookup finds the
     * overlay inside the newly added layout. Repeat calls do nothing once overlayView is set.
     */
    private void ensureOverlayView() {
        if (overlayView == null) {
            LayoutInflater layoutInflater = LayoutInflater.from(this);
            View view = layoutInflater.inflate(R.layout.overlay_hook_main, contentContainer, true);
            overlayView = view.findViewById(R.id.overlay_content);
        }
    }

    /**
     * Called when the permission result arrives; does nothing if no overlay was shown.
     */
    private void removeOverlayView() {
        if (overlayView != null) {
            contentContainer.removeView(overlayView);
        }
    }

    /**
     * Runs on a new thread. It caches every icon URL from all sub-items, not only the chosen ones,
     * and deletes cached files no longer referenced. It then decodes each tab view's chosen icons
     * and posts the results to the main thread in tab-view order.
     */
    private void downloadTabIcons(final Context context, final List<TabConfig> tabItems) {

        new Thread(new Runnable() {
            @Override
            public void run() {
                // Keyed by URL, so an icon shared by several sub-items is fetched once; a later
                // MD5 for the same URL replaces an earlier one.
                HashMap<String, String> iconUrlMd5s = new HashMap<>();
                for (int i = 0; i < tabItems.size(); ++i) {
                    TabConfig tabItem = tabItems.get(i);
                    List<TabSubItem> tabSubItems = tabItem.subItems;
                    for (int j = 0; j < tabSubItems.size(); ++j) {
                        TabSubItem tabSubItem = tabSubItems.get(j);
                        if (!TextUtils.isEmpty(tabSubItem.iconUrl)) {
                            iconUrlMd5s.put(tabSubItem.iconUrl, tabSubItem.iconMd5);
                        }

                        if (!TextUtils.isEmpty(tabSubItem.selectedIconUrl)) {
                            iconUrlMd5s.put(tabSubItem.selectedIconUrl, tabSubItem.selectedIconMd5);
                        }
                    }
                }
                // Files live under filesDir/tabIcon, and a file name is the MD5 of the icon URL,
                // so the same URL always maps to the same file.
                String tabIconDir = getFilesDir() + File.separator + "tabIcon" + File.separator;
                List<String> exclude = new ArrayList<>();
                for (Map.Entry<String, String> entry : iconUrlMd5s.entrySet()) {
                    String iconUrl = entry.getKey();
                    String iconMD5 = entry.getValue();

                    String hashedName = MD5Util.getMD5String(iconUrl);
                    String downloadFilePath = tabIconDir + hashedName;
                    // Every current name is recorded before any download, so cleanup keeps it even
                    // when the download fails.
                    exclude.add(hashedName);

                    boolean exists = FileUtils.exists(downloadFilePath);
                    DebugLogUtil.debug(TAG, "checkAllIcon iconUrl :" + iconUrl + ", exists:" + exists);
                    // A file already on disk is reused without checking its MD5; only fresh
                    // downloads are verified.
                    if (!exists) {
                        byte[] result = DownloadManager.getInstance(context)
                                .downloadBitmap(iconUrl,
                                        false);
                        if (result != null) {
                            StoreManager.saveDownloadFile(result, downloadFilePath);
                            // A saved file whose given MD5 does not match is deleted, so it is
                            // downloaded again next time.
                            boolean checkMd5 = MD5Util.compareMD5File(iconMD5, downloadFilePath);
                            DebugLogUtil.debug(TAG, "checkAllIcon iconUrl :" + iconUrl + ", exists:" + exists + ", checkMd5:" + checkMd5);
                            // An empty expected MD5 skips verification, so the file is kept
                            // whatever compareMD5File returns.
                            if (!TextUtils.isEmpty(iconMD5) && !checkMd5) {
                                FileUtils.delete(downloadFilePath);
                            }
                        }
                    }
                }

                // 删除不再使用的tab图标
                File file = new File(tabIconDir);
                if (file.exists()) {
                    // 删除掉不需要的文件。
                    String[] files = file.list();
                    for (String fileName : files) {
                        // Any file in the directory whose name is not a current URL hash is
                        // deleted, including leftovers from earlier configurations.
                        boolean enable = exclude.indexOf(fileName) == -1;
                        DebugLogUtil.debug(TAG, "所有文件：" + fileName + ". enable=" + enable);
                        if (enable) {
                            FileUtils.delete(tabIconDir + fileName);
                        }
                    }
                }

                // Only the URLs each tab chose in resolveTabAction are decoded. An empty URL or an
                // undecodable file leaves that slot null, which setTabItemIcon treats as missing.
                List<BitmapDrawable[]> drawableResult = new ArrayList<>();
                for (int i = 0; i < tabItemViews.size(); ++i) {
                    TabItemView tabItemView = tabItemViews.get(i);
                    TabConfig tabItem = tabItemView.getTabItem();
                    BitmapDrawable[] bitmaps = new BitmapDrawable[2];
                    if (!TextUtils.isEmpty(tabItem.getIconUrl())) {
                        String downloadFilePath = tabIconDir + MD5Util.getMD5String(tabItem.getIconUrl());
                        Bitmap bitmap = BitmapUtils.decodeFileOriginal(downloadFilePath);
                        bitmaps[0] = bitmap != null ? new BitmapDrawable(context.getResources(), bitmap) : null;
                    }
                    if (!TextUtils.isEmpty(tabItem.getSelectedIconUrl())) {
                        String downloadFilePath = tabIconDir + MD5Util.getMD5String(tabItem.getSelectedIconUrl());
                        Bitmap bitmap = BitmapUtils.decodeFileOriginal(downloadFilePath);
                        bitmaps[1] = bitmap != null ? new BitmapDrawable(context.getResources(), bitmap) : null;
                    }

                    drawableResult.add(bitmaps);
                }
                // Drawables are handed back through uiHandler because views may only be touched on
                // the main thread; onDestroy removes this post if it has not run yet.
                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        //检查当前activity是否已经被销毁
                        if (!isDestroyed() && !isFinishing()) {
                            for (int i = 0; i < tabItemViews.size(); ++i) {
                                TabItemView tabItemView = tabItemViews.get(i);
                                BitmapDrawable[] result = drawableResult.get(i);
                                setTabItemIcon(tabItemView, result);
                            }
                        }
                    }
                });
            }
        }).start();
    }


    /**
     * Builds the list of missing runtime permissions and requests them at most once every two
     * days. On the first alive day it returns false when DeviceState says to skip or not allow
     * requests. Phone state is asked for only on API 23 to 28, and storage only after the first
     * day. The first parameter is only logged.
     */
    private boolean checkPermissions(boolean first) {
        int aliveDays = AppUsage.getAliveDays();
        DebugLogUtil.debug(TAG, "checkPermission start"
                + " VERSION.SDK_INT:" + Build.VERSION.SDK_INT
                + ", first:" + first
                + ", aliveDays:" + aliveDays);

        if (aliveDays == 1 && (DeviceState.shouldSkipFirstDayPermissions() || !DeviceState.allowFirstDayPermissions())) {
            return false;
        }

        // The current day is formatted with DateFormatHolder's shared format so it can be compared
        // as a string with the fixed days below.
        String dateStr = DateFormatHolder.DATE_FORMAT.get().format(new Date());
        DebugLogUtil.debug(TAG, "checkPermission dateStr:" + dateStr);
        // 指定日期不申请权限
        if ("2022-06-28".equals(dateStr) || "2022-06-29".equals(dateStr)) {
            return false;
        }

        List<String> requestPermissions = new ArrayList<>();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // 6.0 到 9.0，判断有没有读取电话状态权限
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                boolean readPhoneStatusPermission = ContextCompat.checkSelfPermission(this,
                        android.Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED;
                DebugLogUtil.debug(TAG, "checkPermission READ_PHONE_STATE granted:" + readPhoneStatusPermission);
                if (!readPhoneStatusPermission) {
                    requestPermissions.add(android.Manifest.permission.READ_PHONE_STATE);
                }
            }
        }

        // Only the write permission is checked, but both read and write are asked for together
        // when it is missing.
        boolean mounted = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        DebugLogUtil.debug(TAG, "checkPermission WRITE_EXTERNAL_STORAGE granted:" + mounted);
        if (!mounted) {
            if (aliveDays > 1) {
                requestPermissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
                requestPermissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
        }

        if (!requestPermissions.isEmpty()) {
            long curTime = System.currentTimeMillis();
            long lastReqPermissionsTime = Prefs.getLong("last_req_permissions_time", 0L);
            // 2 * 24 * 3600 * 1000L is 172,800,000 ms, two days. Because of Math.abs, a clock
            // moved back by more than two days also lets a request through.
            if (Math.abs(curTime - lastReqPermissionsTime) > 2 * 24 * 3600 * 1000L) {
                String[] permissions = new String[requestPermissions.size()];
                requestPermissions.toArray(permissions);
                DebugLogUtil.debug(TAG, "checkPermission requestPermissions permissions:" + permissions);

                boolean requested = false;
                try {
                    ActivityCompat.requestPermissions(this, permissions, permissionRequestCode);
                    requested = true;
                } catch (ActivityNotFoundException e) {
                }

                // The time is stored even when the request threw, so a failed attempt also waits
                // two days.
                Prefs.putLong("last_req_permissions_time", curTime);

                DebugLogUtil.debug(TAG, "checkPermission end");
                if (requested) {
                    ensureOverlayView();
                }
                // Returns true only when the request was made. The caller then moves the launch
                // work into pendingPermissionTask, which runs only from
                // onRequestPermissionsResult.
                return requested;
            }
        }

        return false;
    }

    /**
     * Checks for an upgrade only when the app has been alive more than 2 days and more than
     * 86,400,000 ms, one day, has passed since the last check. Example: aliveDays 3 with the last
     * check 30 hours ago and a network connection proceeds and returns true. Without a network it
     * returns false and stores no time, so the next launch tries again.
     */
    private boolean checkUpgrade() {
        long lastTime = Prefs.getLong("last_check_upgrade_time", 0L);
        long curTime = System.currentTimeMillis();
        int aliveDays = AppUsage.getAliveDays();
        DebugLogUtil.debug(TAG, "checkUpgrade lastTime:" + lastTime + ", curTime:" + curTime + ", aliveDays:" + aliveDays);
        if (aliveDays <= 2 || Math.abs(curTime - lastTime) <= 24 * 3600 * 1000L) {
            return false;
        }

        boolean isNetworkConnected = NetWorkUtils.isNetworkAvailable(getApplicationContext());
        DebugLogUtil.debug(TAG, "checkUpgrade isNetworkAvailable:" + isNetworkConnected);
        if (isNetworkConnected) {
            // 检查升级
            MyUpgrade.getInstance().init(MainActivity.this);
            MyUpgrade.getInstance().setIsIncUpgrade(true);
            MyUpgrade.getInstance().setChannel("vivo");
            MyUpgrade.getInstance().setAbi("arm64-v8a");
            MyUpgrade.getInstance().checVersion();

            Prefs.putLong("last_check_upgrade_time", curTime);
            return true;
        }

        return false;
    }

    /**
     * Rebuilds the tab bar and the pager from scratch. Tabs whose action is null, or whose TabPage
     * yields no fragment, are dropped. Example: tabs A (page), B (Intent) and C (page, default)
     * give tabPages [A, C], pager indexes A=0, C=1 and B=-1, and a start index of 1 unless the
     * launch path matches another page.
     */
    private void fillViews(@NonNull List<TabConfig> tabItems) {
        DebugLogUtil.debug(TAG, "fillViews " + tabItems);
        tabPages.clear();
        tabItemViews.clear();
        tabLayout.removeAllViews();

        int initViewPagerIndex = 0;
        for (int i = 0; i < tabItems.size(); ++i) {
            TabConfig tabItem = tabItems.get(i);
            resolveTabAction(this, tabItem);
            Object obj = tabItem.getAction();
            if (obj != null) {
                int tabViewPagerIndex = -1;
                if (obj instanceof TabPage) {
                    TabPage tabPage = (TabPage) obj;
                    // This fragment is only a probe and is discarded; the pager's fragments are
                    // created again further down.
                    if (createTabFragment(tabPage) == null) {
                        continue;
                    }
                    tabPages.add(tabPage);
                    tabViewPagerIndex = tabPages.size() - 1;
                    // The index is only updated while it is still 0, so once a later page has been
                    // chosen, further default pages are ignored.
                    if (tabItem.isDefaultSelected() && initViewPagerIndex == 0) {
                        initViewPagerIndex = tabViewPagerIndex;
                    }
                }
                TabItemView tabItemView = new TabItemView(this);
                // Zero width with weight 1 gives every tab an equal share of the bar.
                tabLayout.addView(tabItemView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f));
                tabItemView.setPaperIndex(tabViewPagerIndex);

                tabItemView.setName(tabItem.getName());
                tabItemView.setOnClickListener(new TabClickListener(tabItem, viewPager, tabViewPagerIndex));
                tabItemView.setTabItem(tabItem);
                tabItemViews.add(tabItemView);
            }
        }
        DebugLogUtil.debug(TAG, "fillView paper:" + tabPages);
        int finalIndex = findTabIndex(intentParams, initViewPagerIndex);
        DebugLogUtil.debug(TAG, "fillView finalPaperIndex:" + finalIndex + ", tabSelectedIndex:" + initViewPagerIndex);

        // Keeps the tab highlight in step with swipes as well as clicks.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateTabSelection(position);
            }
        });

        ArrayList<Fragment> fragments = new ArrayList<>();
        for (int index = 0; index < tabPages.size(); ++index) {
            final TabPage tabPage = tabPages.get(index);
            Fragment fragment = createTabFragment(tabPage);
            if (fragment != null) {
                fragments.add(fragment);
            }
        }
        pagerAdapter = new FragmentsAdapter(this, getSupportFragmentManager(), fragments);
        // A limit equal to the page count keeps every tab's fragment alive once created.
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(finalIndex, false);

        // Sets the highlight directly rather than relying on the page listener for the initial
        // page.
        updateTabSelection(finalIndex);
        downloadTabIcons(getApplication(), tabItems);

        // 统计Tab页面曝光
        TabConfig selectedTab = tabItems.get(0);
        for (TabItemView view : tabItemViews) {
            if (view.pagerIndex == finalIndex) {
                selectedTab = view.getTabItem();
                break;
            }
        }
        String type = selectedTab.type;
        String name = selectedTab.name;
        String cid = "";
        if (selectedTab.getChannel() != null) {
            cid = selectedTab.getChannel().id;
        }

        MyApplication application = MyApplication.getInstance();
        DataMap map = DataMap.create();
        map.putString("type", type);
        map.putString("name", name);
        map.putString("cid", cid);
        map.putString("behavior", "launch");
        Analytics.onEvent(application, "tab_page_exposure", map);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views are bound before requestAuth so the success callback can use them; the launch_home
        // event at the end is sent after requestAuth returns, whatever the outcome.
        super.onCreate(savedInstanceState);

        StatusBarUtils.setStatusBar(this, Color.WHITE, Color.WHITE, true);

        intentParams = parseIntentParams(getIntent());

        // Reads and clears the static flag, so only the first onCreate after recreate reports
        // relaunch true.
        boolean relaunch = relaunched;
        relaunched = false;
        DebugLogUtil.debugFormat(TAG, "MainActivity.onCreate {%s, Relaunch:%s} %s"
                , Integer.toHexString(System.identityHashCode(this)), relaunch, intentParams);

        setContentView(R.layout.activity_main_new);
        contentContainer = findViewById(R.id.content_container);
        viewPager = findViewById(com.smart.system.infostream.R.id.vp);
        tabLayout = findViewById(R.id.tl);
        errorPageView = findViewById(R.id.error_page_view);

        PermissionHelper.requestAuth(this, new PermissionHelper.PermissionCallback() {
            @Override
            public void onAuthSuccess(boolean firstLaunch) {
                DebugLogUtil.debug(TAG, "onAuthSuccess");
                authorized = true;
                MainActivity.this.firstLaunch = firstLaunch;
                contentContainer.setVisibility(View.VISIBLE);

                loadTabs();

                MyApplication.getInstance().initSdks();

                AppStartup.attach(MainActivity.this);

                // 检测补充权限
                boolean checkPermission = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ?
                        checkPermissions(firstLaunch) : (!firstLaunch && checkPermissions(firstLaunch));

                DebugLogUtil.debug(TAG, "MainActivity.onCreate checkPermission:" + checkPermission
                        + ", first:" + firstLaunch
                        + ", Build.VERSION.SDK_INT:" + Build.VERSION.SDK_INT
                );

                // A permission request suppresses the splash ad, as do a first launch and a
                // showSplashAd value of false.
                boolean showSplash = !firstLaunch && intentParams.showSplashAd && !checkPermission;
                if (checkPermission) {
                    // Tracker setup and the launch report wait for the permission result.
                    pendingPermissionTask = new Runnable() {
                        @Override
                        public void run() {
                            ActivityTracker.init(getApplicationContext(), MainActivity.this);
                            StatsReporter.getInstance().reportLaunch();
                        }
                    };
                } else {
                    ActivityTracker.init(getApplicationContext(), MainActivity.this);
                    if (showSplash) {
                        showSplashAd("onCreate", contentContainer);
                    }

                    StatsReporter.getInstance().reportLaunch();
                }
            }

            @Override
            public void onAuthFailed(String errorMsg) {
                // Without authorization the activity closes.
                MainActivity.this.finish();
            }
        });

        // 外部启动统计
        Context context = getApplicationContext();
        DataMap map = DataMap.create();
        map.putString("from", intentParams.queryFrom);
        map.putString("scene", "onCreate");
        map.putString("uriHost", intentParams.uriAuthority);
        map.putString("uriPath", intentParams.uriPath);
        map.putBoolean("relaunch", relaunch);
        Analytics.onEvent(context, "launch_home", map);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        DebugLogUtil.debug(TAG, "MainActivity.onDestroy");
        // Drops the back-press reset and any pending icon post so neither runs against a destroyed
        // activity.
        uiHandler.removeCallbacksAndMessages(null);
        MyUpgrade.getInstance().unInit(false);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The new params drive the splash decision and the event below.
        intentParams = parseIntentParams(intent);
        DebugLogUtil.debug(TAG, "MainActivity.onNewIntent " + intentParams);
        if (authorized && intentParams.showSplashAd) {
            showSplashAd("onNewIntent", contentContainer);
        }

        // 统计通过外部打开首页app
        Context context = getApplicationContext();
        DataMap map = DataMap.create();
        map.putString("from", intentParams.queryFrom);
        map.putString("scene", "onNewIntent");
        map.putString("uriAuthority", intentParams.uriAuthority);
        map.putString("uriPath", intentParams.uriPath);
        map.putBoolean("relaunch", false);
        Analytics.onEvent(context, "launch_home", map);
    }

    @Override
    public void recreate() {
        super.recreate();
        DebugLogUtil.debug(TAG, "MainActivity.recreate");
        // The next instance's onCreate reads this flag to report a relaunch.
        relaunched = true;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        DebugLogUtil.debug(TAG, "MainActivity.onSaveInstanceState outState:" + outState);
        // Stores null under the support fragment state key, so a recreated activity restores no
        // old fragments and fillViews builds fresh ones.
        outState.putParcelable("android:support:fragments", null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 判断通知权限开关状态
        if (splashAdResult[0] == 1) {
            boolean notificationEnabled = NotificationSettings.areNotificationsEnabled();
            DebugLogUtil.debug(TAG, "onResume areNotificationsEnabled: " + notificationEnabled);
            DataMap map = DataMap.create();
            map.putInt("enabled", notificationEnabled ? 1 : 0);
            map.putInt("times", splashAdResult[1]);
            Analytics.onEvent(this, "notification_setting_result", map);

            splashAdResult[0] = 0;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        DebugLogUtil.debug(TAG, "onRequestPermissionsResult requestCode:" + requestCode
                + ", permissions:" + permissions + ", grantResults:" + grantResults);
        // Other request codes are ignored. The overlay is removed and the held-back launch work
        // runs once, whatever was granted.
        if (permissionRequestCode == requestCode) {
            DebugLogUtil.debug(TAG, "onRequestPermissionsResult mPendingWhenPermissionChecked:" + pendingPermissionTask);
            removeOverlayView();

            if (pendingPermissionTask != null) {
                pendingPermissionTask.run();
                pendingPermissionTask = null;
            }
        }
    }

    /**
     * errorType 1 shows the error page. Any other value parses the result, and an empty tab list
     * leaves the current tabs as they are.
     */
    private void loadTabs() {
        TabDataLoader.getInstance().load(new TabDataLoader.TabDataListener() {
            @Override
            public void onLoadStart() {
                errorPageView.showLoading();
            }

            @Override
            public void onLoadEnd() {
                errorPageView.hideLoading();
            }

            @Override
            public void onResult(@Nullable NetworkResult result, int errorType) {
                //检查当前activity是否已经被销毁
                if (!isDestroyed() && !isFinishing()) {
                    if (errorType == 1) {
                        errorPageView.showError(MainActivity.this);
                    } else {
                        // 获取Tab
                        final List<TabConfig> tabItems = TabConfig.parse(result);
                        if (!IntentUtils.isEmpty(tabItems)) {
                            fillViews(tabItems);
                        }
                    }
                }
            }
        });
    }

    /**
     * Reveals the pager. Then, for the onCreate scene on a launch that is not the first, it runs
     * at most one follow-up: the notification prompt, else the rating dialog, else the upgrade
     * check. A step that returns true stops the chain.
     */
    @Override
    public void onSplashFinished(String scene) {
        viewPager.setVisibility(View.VISIBLE);
        if ("onCreate".equals(scene) && !firstLaunch) {
            boolean isGuideNotification = NotificationSettings.check(this, new NotificationSettings.NotificationResultCallback() {
                @Override
                public void onOpenSettings(int times) {
                    // Recorded for onResume, which reports the result after the user returns from
                    // settings.
                    splashAdResult[0] = 1;
                    splashAdResult[1] = times;
                }
            });

            if (isGuideNotification) {
                DebugLogUtil.debug(TAG, "onSplashAdDismiss NotificationSettings.check");
            } else {
                if (showCommentDialogIfNeeded()) {
                    DebugLogUtil.debug(TAG, "onSplashAdDismiss showPositiveCommentDialog");
                } else {
                    if (checkUpgrade()) {
                        DebugLogUtil.debug(TAG, "onSplashAdDismiss checkUpgrade");
                    }
                }
            }
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // The upgrade component sees key events first and may consume them.
        if (MyUpgrade.getInstance().dispatchKeyEvent(event)) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onBackPressed() {
        // BackPressHandler gets the pager first; if it handles the press, the exit logic is
        // skipped.
        if (BackPressHandler.handleBackPressed(viewPager)) {
            return;
        }

        if (backPressedOnce) {
            // Clears pending posts before finishing, including the reset runnable.
            uiHandler.removeCallbacksAndMessages(null);
            this.finish();
        } else {
            Toast.makeText(this, "再次按返回键退出应用", Toast.LENGTH_SHORT).show();
            backPressedOnce = true;
            // Resets after 2000 ms, so two presses within two seconds exit the app.
            uiHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    backPressedOnce = false;
                }
            }, 2000);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.error_page_view) {
            loadTabs();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        DebugLogUtil.debug(TAG, "MainActivity.onConfigurationChanged newConfig:" + newConfig);
    }
}
