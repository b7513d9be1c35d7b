/*
 * Drives the search page against the local server: the hot list, server suggestions for typed
 * words, typed searches, and the stored history shown as chips. Each search is checked by building
 * BrowserActivity from the next started intent and reading the URL its WebView last loaded, which
 * must be SEARCH plus the form-encoded words. A fresh process shows what persists across restarts.
 * The second test starts with the server down to reach the error page and its retry.
 */
package com.smart.app.jijia.LookWorldShortVideo.search;

import static com.smart.app.jijia.LookWorldShortVideo.ShellTests.findText;
import static com.smart.app.jijia.LookWorldShortVideo.ShellTests.layout;
import static com.smart.app.jijia.LookWorldShortVideo.ShellTests.tap;
import static com.smart.app.jijia.LookWorldShortVideo.ShellTests.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;

import com.smart.app.jijia.LookWorldShortVideo.ShellTests;
import com.smart.app.jijia.market.video.R;
import com.smart.app.jijia.market.video.activity.BrowserActivity;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.ReplacementServer;

/** Suggestions from the server while typing, the search history and its clearing, the hot list. */
@RunWith(RobolectricTestRunner.class)
public class HotSearchActivityTest {
    private static final String SEARCH = "http://127.0.0.1:8790/app/search?q=";

    @Before
    public void setUp() throws Exception {
        ShellTests.freshProcess();
        ReplacementServer.start(ReplacementServer.DEFAULT_PORT);
        ShellTests.loadConfig();
    }

    @After
    public void tearDown() {
        ReplacementServer.stop();
    }

    @Test
    public void suggestionsHistoryAndHotListOpenTheirSearches() throws Exception {
        Activity page = open();
        View root = page.getWindow().getDecorView();
        waitUntil("the hot list", () -> shown(root, "手机拍夜景"));
        tap(root, "手机拍夜景");
        assertOpened(page, SEARCH + "%E6%89%8B%E6%9C%BA%E6%8B%8D%E5%A4%9C%E6%99%AF");

        EditText box = page.findViewById(R.id.et_search_words);
        box.setText("天气");
        waitUntil("the suggestions", () -> shown(root, "天气预报一周"));
        assertTrue(shown(root, "天气") && shown(root, "天气预报"));
        tap(root, "天气预报");
        assertOpened(page, SEARCH + "%E5%A4%A9%E6%B0%94%E9%A2%84%E6%8A%A5");
        // Choosing a suggestion hides the suggestion list.
        assertEquals(View.GONE, page.findViewById(R.id.rvSug).getVisibility());

        // Surrounding spaces are trimmed and the rest form-encoded: & becomes %26 and the inner
        // space becomes +.
        box.setText("  R&B 音乐 ");
        page.findViewById(R.id.btnSearch).performClick();
        assertOpened(page, SEARCH + "R%26B+%E9%9F%B3%E4%B9%90");

        // The history is kept: a new process shows the words as chips, newest first.
        ShellTests.freshProcess();
        page = open();
        View chips = page.findViewById(R.id.fl_history);
        // Two chips: only the suggestion and the typed search were stored, not the hot-list word
        // tapped first, and the newest comes first.
        assertEquals(2, ((ViewGroup) chips).getChildCount());
        assertEquals(Arrays.asList("R&B 音乐", "天气预报"), SearchRepository.getInstance().getHistoryList());
        tap(chips, "天气预报");
        assertOpened(page, SEARCH + "%E5%A4%A9%E6%B0%94%E9%A2%84%E6%8A%A5");

        // Clearing asks for confirmation in a dialog; after 确定 the chips go at once and the empty
        // history survives a new process.
        tap(page.getWindow().getDecorView(), "清空");
        assertNotNull(findText(ShellTests.shownDialog().getWindow().getDecorView(), "是否清空搜索历史？"));
        tap(ShellTests.shownDialog().getWindow().getDecorView(), "确定");
        assertEquals(0, ((ViewGroup) chips).getChildCount());
        ShellTests.freshProcess();
        assertTrue(SearchRepository.getInstance().getHistoryList().isEmpty());
    }

    @Test
    public void hotListErrorPageRetriesAndBlankSearchStaysPut() throws Exception {
        // With the server stopped the hot list cannot load, so the error page shows.
        ReplacementServer.stop();
        Activity page = open();
        View root = page.getWindow().getDecorView();
        waitUntil("the error page", () -> shown(root, "加载失败，点击页面重试"));

        // Restarting the server and tapping the error text reloads the list and hides the error
        // layout.
        ReplacementServer.start(ReplacementServer.DEFAULT_PORT);
        tap(root, "加载失败，点击页面重试");
        waitUntil("the hot list", () -> shown(root, "地铁新线路试运行"));
        assertEquals(View.GONE, page.findViewById(R.id.error_layout).getVisibility());

        // Typing shows the clear button and suggestions; clearing hides both; a blank search opens nothing.
        EditText box = page.findViewById(R.id.et_search_words);
        box.setText("科");
        waitUntil("the suggestions", () -> shown(root, "科技新闻"));
        page.findViewById(R.id.ivClear).performClick();
        assertEquals("", box.getText().toString());
        assertEquals(View.GONE, page.findViewById(R.id.ivClear).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.rvSug).getVisibility());
        // Spaces only: no activity is started and nothing is added to the history.
        box.setText("   ");
        page.findViewById(R.id.btnSearch).performClick();
        assertNull(shadowOf(page).getNextStartedActivity());
        assertTrue(SearchRepository.getInstance().getHistoryList().isEmpty());
    }

    /** The search page as the search box opens it. */
    private static Activity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HotSearchActivity.class);
        return Robolectric.buildActivity(HotSearchActivity.class, intent).setup().get();
    }

    private static boolean shown(View root, String text) {
        // Lays out root before searching, so views that appear only after a layout pass are found.
        layout(root);
        return findText(root, text) != null;
    }

    /** The in-app browser opened and loads url. */
    private static void assertOpened(Activity page, String url) {
        // getNextStartedActivity takes the intent off the queue, so each call checks the next page
        // opened.
        Intent next = shadowOf(page).getNextStartedActivity();
        assertNotNull("nothing opened " + url, next);
        BrowserActivity browser = Robolectric.buildActivity(BrowserActivity.class, next).setup().get();
        assertEquals(url, shadowOf((WebView) browser.findViewById(R.id.webview)).getLastLoadedUrl());
    }
}
