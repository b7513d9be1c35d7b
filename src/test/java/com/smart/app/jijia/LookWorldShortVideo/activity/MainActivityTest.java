package com.smart.app.jijia.LookWorldShortVideo.activity;

import static com.smart.app.jijia.LookWorldShortVideo.ShellTests.findText;
import static com.smart.app.jijia.LookWorldShortVideo.ShellTests.launchMain;
import static com.smart.app.jijia.LookWorldShortVideo.ShellTests.mainIntent;
import static com.smart.app.jijia.LookWorldShortVideo.ShellTests.tap;
import static com.smart.app.jijia.LookWorldShortVideo.ShellTests.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.smart.app.jijia.LookWorldShortVideo.PrivacyPolicyHelper;
import com.smart.app.jijia.LookWorldShortVideo.ShellTests;
import com.smart.app.jijia.LookWorldShortVideo.widget.TabItemView;
import com.smart.app.jijia.market.video.R;
import com.smart.app.jijia.market.video.s.AppForegroundState;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import server.ReplacementServer;

/** The main screen from the start (privacy gate, splash, tabs of the server's config, deeplinks, exit). */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private static final List<String> TABS = Arrays.asList("首页", "网页", "本地视频", "我的");

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Before
    public void setUp() throws Exception {
        ShellTests.freshProcess();
        AppForegroundState.setBackground(false); // a new process starts in the foreground
        ReplacementServer.start(ReplacementServer.DEFAULT_PORT);
    }

    @After
    public void tearDown() throws InterruptedException {
        settle();
        ReplacementServer.stop();
    }

    /** Reject closes the app, the simple mode opens its page, accept shows the tabs (no splash) and is kept. */
    @Test
    public void privacyDialogGatesTheFirstLaunch() throws Exception {
        MainActivity main = launch(null);
        tapInDialog("不同意");
        assertTrue(main.isFinishing());
        assertFalse(PrivacyPolicyHelper.isUserAuthorized());

        main = launch(null);
        tapInDialog("简单体验模式");
        assertTrue(main.isFinishing());
        assertEquals(PureInfoActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        main = launch(null);
        View content = main.findViewById(R.id.rootLayout);
        assertNotEquals(View.VISIBLE, content.getVisibility());
        tapInDialog("同意");
        assertEquals(View.VISIBLE, content.getVisibility());
        assertEquals(TABS, waitForTabs(main));
        assertEquals(0, splashRequests());

        MainActivity next = launch(null);
        assertNull(ShellTests.shownDialog());
        assertEquals(TABS, waitForTabs(next));
    }

    /**
     * A later start asks for the splash at A455 and, with no ad, goes on; back from the background it asks again
     * after more than 30 s there, not before, each trip counted on its own.
     */
    @Test
    public void splashOnStartAndAfterMoreThan30sInTheBackground() throws Exception {
        ShellTests.authorize();
        ActivityController<MainActivity> controller = launchMain(mainIntent(null));
        assertEquals(1, splashRequests());
        waitForTabs(controller.get());
        assertEquals(View.VISIBLE, controller.get().findViewById(R.id.home_view_pager).getVisibility());

        controller.pause().stop();
        ShadowLooper.idleMainLooper(29, TimeUnit.SECONDS);
        controller.newIntent(mainIntent(null));
        assertEquals(1, splashRequests());
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        controller.newIntent(mainIntent(null));
        assertEquals(2, splashRequests());

        // Back in front, a short trip away counts from its own start.
        controller.restart().resume().pause().stop();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        controller.newIntent(mainIntent(null));
        assertEquals(2, splashRequests());
    }

    /** The server's four tabs, the first selected; a tap shows its page; the tab icons are kept in files. */
    @Test
    public void tabsOfTheServerConfigSwitchOnTap() throws Exception {
        ShellTests.authorize();
        MainActivity main = launch(null);
        assertEquals(TABS, waitForTabs(main));
        assertSelected(main, "首页", 0);

        tap(bar(main), "我的");
        assertSelected(main, "我的", 3);
        tap(bar(main), "网页");
        assertSelected(main, "网页", 1);

        final File icons = new File(main.getFilesDir(), "tabIcon");
        waitUntil("the four tab icons kept", () -> icons.list() != null && icons.list().length == 4);
    }

    /** No config (server down) gives the error page, an empty config the empty page; tapping the page asks again. */
    @Test
    public void errorPageWhenTheConfigFailsOrIsEmptyAndRetryRecovers() throws Exception {
        ReplacementServer.stop();
        ShellTests.authorize();
        MainActivity main = launch(null);
        final View error = main.findViewById(R.id.errorView);
        waitUntil("the error page", () -> findText(error, "网络不给力，点击页面重试") != null);
        assertEquals(0, bar(main).getChildCount());

        serveApp(app -> app.getJSONObject("cfg").put("tabPos", new JSONArray()));
        error.performClick();
        waitUntil("the empty page", () -> findText(error, "暂无内容，点击页面重试") != null);

        ReplacementServer.start(ReplacementServer.DEFAULT_PORT);
        error.performClick();
        assertEquals(TABS, waitForTabs(main));
        assertEquals(View.GONE, error.getVisibility());
    }

    /** A tab whose ball opens another app starts its intent and keeps the page; a tab no app can open, or whose page
        the app lacks, is left out. */
    @Test
    public void externalTabOpensItsIntent() throws Exception {
        serveApp(app -> {
            JSONArray tabs = app.getJSONObject("cfg").getJSONArray("tabPos");
            JSONArray withWeather = new JSONArray().put(tabs.get(0)).put(tab("天气", "cb_weather")).put(tab("画报", "cb_pictorial"));
            for (int i = 1; i < tabs.length(); i++) {
                withWeather.put(tabs.get(i));
            }
            app.getJSONObject("cfg").put("tabPos", withWeather.put(tab("商店", "cb_store")));
            app.getJSONArray("crystalBall").put(ball("cb_weather", "天气", "smartweather://weather/home"))
                    .put(ball("cb_store", "商店", "appstore://details?id=x"))
                    .put(ball("cb_pictorial", "画报", "smartapp://lookworldshortvideo/home/pictorial"));
        });
        ComponentName weatherApp = new ComponentName("com.example.weather", "com.example.weather.Home");
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("smartweather");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(weatherApp);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(weatherApp, filter);

        ShellTests.authorize();
        MainActivity main = launch(null);
        assertEquals(Arrays.asList("首页", "天气", "网页", "本地视频", "我的"), waitForTabs(main));
        tap(bar(main), "天气");
        assertEquals(Uri.parse("smartweather://weather/home"), shadowOf(main).getNextStartedActivity().getData());
        assertSelected(main, "首页", 0);
        tap(bar(main), "我的");
        assertSelected(main, "我的", 3);
        final File icons = new File(main.getFilesDir(), "tabIcon");
        waitUntil("the icons of the shown tabs kept", () -> icons.list() != null && icons.list().length == 5);
    }

    /** A link opens the app on its tab, a page the config has no tab for on the default tab; a link that comes while
        the app runs selects its tab. */
    @Test
    public void deeplinksSelectTheirTab() throws Exception {
        ShellTests.authorize();
        MainActivity main = launch("smartapp://lookworldshortvideo/home/local");
        waitForTabs(main);
        assertSelected(main, "本地视频", 2);

        ActivityController<MainActivity> controller = launchMain(mainIntent("smartapp://lookworldshortvideo/home/pictorial?from=push"));
        waitForTabs(controller.get());
        assertSelected(controller.get(), "首页", 0);
        controller.newIntent(mainIntent("smartapp://lookworldshortvideo/home/mine"));
        assertSelected(controller.get(), "我的", 3);
    }

    /** Back warns, a second back within 2 s closes the app; after 2 s it warns again. */
    @Test
    public void backTwiceWithinTwoSecondsExits() throws Exception {
        ShellTests.authorize();
        MainActivity main = launch("smartapp://lookworldshortvideo/home/mine");
        waitForTabs(main);

        main.onBackPressed();
        assertEquals("再次按返回键退出应用", ShadowToast.getTextOfLatestToast());
        ShadowLooper.idleMainLooper(2100, TimeUnit.MILLISECONDS);
        ShadowToast.reset();
        main.onBackPressed();
        assertEquals("再次按返回键退出应用", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        ShadowLooper.idleMainLooper(1900, TimeUnit.MILLISECONDS);
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    /**
     * Lets the screens' workers (config, channels, feed) post their last results while this test's app is still up:
     * the main looper outlives the test, and a result landing in the next test's set-up would fail it.
     */
    public static void settle() throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        long quietSince = System.currentTimeMillis();
        while (System.currentTimeMillis() - quietSince < 1000 && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            if (!shadowOf(Looper.getMainLooper()).isIdle()) {
                ShadowLooper.idleMainLooper();
                quietSince = System.currentTimeMillis();
            }
        }
    }

    private static MainActivity launch(String deeplink) {
        return launchMain(mainIntent(deeplink)).get();
    }

    private static void tapInDialog(String text) {
        assertNotNull("the privacy dialog", ShellTests.shownDialog());
        tap(ShellTests.shownDialog().getWindow().getDecorView(), text);
    }

    /** How often the splash ad was asked for at its position. */
    private static int splashRequests() {
        int n = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("JJAdManager")) {
            n += item.msg.startsWith("loadSplashAd adId:A455") ? 1 : 0;
        }
        return n;
    }

    private static ViewGroup bar(MainActivity main) {
        return main.findViewById(R.id.navgationBar);
    }

    /** Waits for the bottom tabs and gives their names. */
    private static List<String> waitForTabs(MainActivity main) throws InterruptedException {
        waitUntil("the bottom tabs", () -> bar(main).getChildCount() > 0);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < bar(main).getChildCount(); i++) {
            ViewGroup tab = (ViewGroup) bar(main).getChildAt(i);
            names.add(((TextView) tab.getChildAt(1)).getText().toString());
        }
        return names;
    }

    /** Only the named tab is highlighted and the pager shows page index. */
    private static void assertSelected(MainActivity main, String name, int index) {
        assertEquals(index, ((ViewPager) main.findViewById(R.id.home_view_pager)).getCurrentItem());
        for (int i = 0; i < bar(main).getChildCount(); i++) {
            TabItemView tab = (TabItemView) bar(main).getChildAt(i);
            assertEquals(name, findText(tab, name) != null, tab.isSelected());
        }
    }

    private interface AppEdit {
        void edit(JSONObject app) throws Exception;
    }

    /** Serves the replacement server's data with its app config changed. */
    private void serveApp(AppEdit edit) throws Exception {
        JSONObject data = new JSONObject(new String(Files.readAllBytes(Paths.get(ReplacementServer.DEFAULT_DATA)), StandardCharsets.UTF_8));
        edit.edit(data.getJSONObject("app"));
        File file = tmp.newFile();
        Files.write(file.toPath(), data.toString().getBytes(StandardCharsets.UTF_8));
        ReplacementServer.start(ReplacementServer.DEFAULT_PORT, file.getPath());
    }

    private static JSONObject tab(String name, String ballId) throws Exception {
        return new JSONObject().put("typeName", name).put("typeId", ballId).put("selected", 0)
                .put("crystalBallId", new JSONArray().put(ballId));
    }

    private static JSONObject ball(String id, String name, String deeplink) throws Exception {
        return new JSONObject().put("id", id).put("name", name).put("deeplink", deeplink)
                .put("iconNormal", "http://127.0.0.1:8790/img/89.png?w=72&h=72").put("iconDef", "tab_info");
    }
}
