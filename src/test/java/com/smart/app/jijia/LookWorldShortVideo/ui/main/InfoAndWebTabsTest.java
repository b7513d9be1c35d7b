package com.smart.app.jijia.LookWorldShortVideo.ui.main;

import static com.smart.app.jijia.LookWorldShortVideo.ShellTests.findText;
import static com.smart.app.jijia.LookWorldShortVideo.ShellTests.tap;
import static com.smart.app.jijia.LookWorldShortVideo.ShellTests.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;

import com.smart.app.jijia.LookWorldShortVideo.ShellTests;
import com.smart.app.jijia.LookWorldShortVideo.activity.MainActivity;
import com.smart.app.jijia.LookWorldShortVideo.activity.MainActivityTest;
import com.smart.app.jijia.LookWorldShortVideo.search.HotSearchActivity;
import com.smart.app.jijia.market.video.R;
import com.smart.jijia.android.LookWorldShortVideo.infostream.newscard.view.AbsNewsCardView;
import com.smart.system.webview.view.AdWebView;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import server.ReplacementServer;

/** The info-stream tab and the web tab of the server's config. */
@RunWith(RobolectricTestRunner.class)
public class InfoAndWebTabsTest {
    private MainActivity main;
    private long launchedAt;

    @Before
    public void setUp() throws Exception {
        ShellTests.freshProcess();
        ReplacementServer.start(ReplacementServer.DEFAULT_PORT);
        ShellTests.authorize();
        launchedAt = SystemClock.uptimeMillis();
        main = ShellTests.launchMain(ShellTests.mainIntent(null)).get();
        final ViewGroup bar = main.findViewById(R.id.navgationBar);
        waitUntil("the bottom tabs", () -> bar.getChildCount() > 0);
    }

    @After
    public void tearDown() throws InterruptedException {
        MainActivityTest.settle();
        ReplacementServer.stop();
    }

    /**
     * The first tab holds the library's channel widget; the config's search box shows over it after 4 s and
     * opens the search page.
     */
    @Test
    public void infoTabShowsTheChannelsAndTheSearchBoxOfTheConfig() throws Exception {
        // the box is put off for 4 s when the tab's view is made, between the launch and viewMade
        waitUntil("the info tab", () -> main.findViewById(R.id.searchContainer) != null);
        long viewMade = SystemClock.uptimeMillis();
        View search = main.findViewById(R.id.searchContainer);
        idleUntil(launchedAt + 3900);
        assertEquals(View.GONE, search.getVisibility());
        idleUntil(viewMade + 4100);
        assertEquals(View.VISIBLE, search.getVisibility());

        View box = main.findViewById(R.id.searchView);
        box.performClick(); // the round button widens to the box
        assertNotNull(findText(box, "搜索热点、新闻、视频")); // the config turns the hot list on
        assertNull(shadowOf(main).getNextStartedActivity());
        box.performClick();
        assertEquals(HotSearchActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        final View page = main.findViewById(R.id.home_view_pager);
        waitUntil("the channel tabs", () -> findText(page, "推荐") != null && findText(page, "热点") != null);
    }

    /** Channel 本地 asks for the location; once the user allows it, the channel lists the news of the device's city. */
    @Test
    public void localChannelListsTheCitysNewsOnceLocationIsAllowed() throws Exception {
        final View page = main.findViewById(R.id.home_view_pager);
        waitUntil("the channel 本地", () -> findText(page, "本地") != null);
        tap(page, "本地");
        waitUntil("the location panel", () -> findText(page, "授权位置信息") != null);
        tap(page, "授权位置信息");
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        // Android grants only what the manifest declares.
        assertTrue(Arrays.asList(main.getPackageManager().getPackageInfo(main.getPackageName(),
                PackageManager.GET_PERMISSIONS).requestedPermissions).containsAll(Arrays.asList(asked.requestedPermissions)));
        shadowOf(main.getApplication()).grantPermissions(asked.requestedPermissions);
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[asked.requestedPermissions.length]); // all PERMISSION_GRANTED
        waitUntil("the city's news", () -> {
            ShellTests.layout(page.getRootView());
            return findText(page, "胡同里的老手艺：一家开了三十年的修表铺") != null;
        });
    }

    /** Switching to 我的 pauses the feed (its shown card goes to the background); coming back resumes it. */
    @Test
    public void aTabSwitchPausesTheFeedAndComingBackResumesIt() throws Exception {
        final View screen = main.getWindow().getDecorView();
        waitUntil("the feed's shown card", () -> foregroundCard(screen) != null);
        AbsNewsCardView card = foregroundCard(screen);
        ViewGroup bar = main.findViewById(R.id.navgationBar);
        tap(bar, "我的");
        assertFalse(card.isCardForeground());
        tap(bar, "首页");
        assertTrue(card.isCardForeground());
    }

    /** The feed's card that counts itself in the foreground, or null. */
    private static AbsNewsCardView foregroundCard(View v) {
        if (v instanceof AbsNewsCardView) {
            return ((AbsNewsCardView) v).isCardForeground() ? (AbsNewsCardView) v : null;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            AbsNewsCardView card = foregroundCard(((ViewGroup) v).getChildAt(i));
            if (card != null) {
                return card;
            }
        }
        return null;
    }

    /** Runs the main looper until the clock shows uptime. */
    private static void idleUntil(long uptime) {
        ShadowLooper.idleMainLooper(Math.max(0, uptime - SystemClock.uptimeMillis()), TimeUnit.MILLISECONDS);
    }

    /** The web tab's page stays paused while out of sight, loads the config's URL, and back first goes through the
        page's history, then warns. */
    @Test
    public void webTabLoadsItsUrlAndBackGoesThroughItsHistory() throws Exception {
        waitUntil("the web tab's page", () -> main.findViewById(R.id.webview) != null);
        assertFalse(shadowOf((AdWebView) main.findViewById(R.id.webview)).wasOnResumeCalled());
        tap(main.findViewById(R.id.navgationBar), "网页");
        ShadowWebView web = shadowOf((AdWebView) main.findViewById(R.id.webview));
        assertEquals("http://127.0.0.1:8790/", web.getLastLoadedUrl());

        web.pushEntryToHistory("http://127.0.0.1:8790/");
        web.pushEntryToHistory("http://127.0.0.1:8790/news/1.html"); // the user followed a link
        main.onBackPressed();
        assertEquals(1, web.getGoBackInvocations());
        assertNull(ShadowToast.getTextOfLatestToast());

        main.onBackPressed();
        assertEquals(1, web.getGoBackInvocations());
        assertEquals("再次按返回键退出应用", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}
