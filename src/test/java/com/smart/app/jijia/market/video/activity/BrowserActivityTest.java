package com.smart.app.jijia.market.video.activity;

import static com.smart.app.jijia.LookWorldShortVideo.ShellTests.findText;
import static com.smart.app.jijia.LookWorldShortVideo.ShellTests.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.smart.app.jijia.market.video.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

/** The in-app browser loads its URL, retries from its error page, and hands other schemes on. */
@RunWith(RobolectricTestRunner.class)
public class BrowserActivityTest {
    /**
     * The URL reported as failing in the error callback, and the page loaded in the second test.
     */
    private static final String PAGE = "http://127.0.0.1:8790/news/n01.html";

    @Test
    public void loadsTheUrlAndRetriesFromTheErrorPage() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BrowserActivity.class)
                .setData(Uri.parse("http://127.0.0.1:8790/app/search?q=%E5%A4%A9%E6%B0%94"))
                .putExtra("title", "搜索").putExtra("showWhenLocked", true);
        BrowserActivity browser = Robolectric.buildActivity(BrowserActivity.class, intent).setup().get();
        WebView web = browser.findViewById(R.id.webview);
        ShadowWebView shadow = shadowOf(web);
        // The percent-encoded query reaches loadUrl unchanged.
        assertEquals("http://127.0.0.1:8790/app/search?q=%E5%A4%A9%E6%B0%94", shadow.getLastLoadedUrl());
        assertEquals("搜索", ((TextView) browser.findViewById(R.id.title_view)).getText().toString());
        assertTrue((browser.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED) != 0);
        shadow.getWebChromeClient().onReceivedTitle(web, "搜索：天气");
        assertEquals("搜索：天气", ((TextView) browser.findViewById(R.id.title_view)).getText().toString());

        // Offline, a tap on the error page only asks to check the network; online it reloads.
        shadow.getWebViewClient().onReceivedError(web, WebViewClient.ERROR_HOST_LOOKUP, "net::ERR_NAME_NOT_RESOLVED", PAGE);
        View root = browser.getWindow().getDecorView();
        assertNotNull(findText(root, "网页加载失败，点击页面重试"));
        ConnectivityManager cm = (ConnectivityManager) browser.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Keeps the current network info so it can be restored after the offline tap.
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        tap(root, "网页加载失败，点击页面重试");
        assertEquals("请检查网络设置", ShadowToast.getTextOfLatestToast());
        // Offline, the tap only shows the toast and leaves the reload count at zero.
        assertEquals(0, shadow.getReloadInvocations());
        shadowOf(cm).setActiveNetworkInfo(online);
        tap(root, "网页加载失败，点击页面重试");
        assertEquals(1, shadow.getReloadInvocations());
        // After the reload, the error text is gone from the window.
        assertNull(findText(root, "网页加载失败，点击页面重试"));

        // Back walks the page history first, then closes the page.
        shadow.setCanGoBack(true);
        // With history, back calls goBack and the activity stays open.
        browser.onBackPressed();
        assertEquals(1, shadow.getGoBackInvocations());
        shadow.setCanGoBack(false);
        browser.onBackPressed();
        // Without history, the same back press finishes the activity.
        assertTrue(browser.isFinishing());
    }

    @Test
    public void otherSchemesAreHandedToTheAppsThatTakeThem() {
        ActivityController<BrowserActivity> controller = Robolectric.buildActivity(BrowserActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BrowserActivity.class).setData(Uri.parse(PAGE))).setup();
        BrowserActivity browser = controller.get();
        WebView web = browser.findViewById(R.id.webview);
        WebViewClient client = shadowOf(web).getWebViewClient();

        // Returning false lets the WebView load http pages itself, and no intent is started.
        assertFalse("web pages stay in the browser", client.shouldOverrideUrlLoading(web, "http://127.0.0.1:8790/news/n02.html"));
        assertNull(shadowOf(browser).getNextStartedActivity());
        // Each of these schemes returns true and starts an ACTION_VIEW intent that carries the
        // link unchanged.
        for (String link : new String[]{"tel:10086", "sms:10086", "mailto:kf@example.com"}) {
            assertTrue(client.shouldOverrideUrlLoading(web, link));
            Intent next = shadowOf(browser).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, next.getAction());
            assertEquals(Uri.parse(link), next.getData());
        }

        // An intent:// link opens the app that takes it, here this app's own mine tab.
        assertTrue(client.shouldOverrideUrlLoading(web, "intent://lookworldshortvideo/home/mine#Intent;scheme=smartapp;end"));
        Intent app = shadowOf(browser).getNextStartedActivity();
        assertEquals(Uri.parse("smartapp://lookworldshortvideo/home/mine"), app.getData());
        // The parsed intent carries BROWSABLE and no component, so it resolves through intent
        // filters that accept that category rather than through a named class.
        assertTrue(app.hasCategory(Intent.CATEGORY_BROWSABLE));
        assertNull(app.getComponent());
        // A scheme no app takes is swallowed.
        assertTrue(client.shouldOverrideUrlLoading(web, "nowhere://page"));
        // True with nothing started: the link is consumed and the page stays where it is.
        assertNull(shadowOf(browser).getNextStartedActivity());
    }
}
