/*
 * Checks the article detail activity's text zoom and its one-time font tip. The first page loads
 * its URL at zoom 100 and shows the tip. Choosing an item from the tip's dialog sets the zoom and
 * hides the tip. A second page, resolved from the detail deeplink, starts with that zoom and
 * without the tip, and its title bar's button reopens the same choice.
 */
package com.smart.app.jijia.market.video.activity;

import static com.smart.app.jijia.LookWorldShortVideo.ShellTests.findText;
import static com.smart.app.jijia.LookWorldShortVideo.ShellTests.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;

import com.smart.app.jijia.LookWorldShortVideo.ShellTests;
import com.smart.app.jijia.market.video.R;

import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

/** The web detail page loads the article and offers the font size once. */
@RunWith(RobolectricTestRunner.class)
public class SmartInfoDetailActivityTest {
    /**
     * The tip text, looked up on both pages.
     */
    private static final String TIP = "字太小看不清？试试调整字号";

    @Before
    public void setUp() throws Exception {
        ShellTests.freshProcess();
    }

    @Test
    public void loadsTheArticleAndItsFontSizeTipSetsTheZoomOnce() {
        Activity detail = Robolectric.buildActivity(SmartInfoDetailActivity.class,
                SmartInfoDetailActivity.createIntent("info_home", "http://127.0.0.1:8790/news/n01.html", "tuijian")).setup().get();
        WebView web = detail.findViewById(R.id.ad_web_view);
        assertEquals("http://127.0.0.1:8790/news/n01.html", shadowOf(web).getLastLoadedUrl());
        assertEquals(100, web.getSettings().getTextZoom());

        View root = detail.getWindow().getDecorView();
        assertNotNull(findText(root, TIP));
        tap(root, "去设置");
        // Item 3 sets the web view's text zoom to 130.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(3); // 特大
        assertEquals(130, web.getSettings().getTextZoom());
        // The main looper is run 300 ms ahead before checking that the tip is gone.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        assertNull(findText(root, TIP));

        // The next page, opened by the library's detail link, has the chosen zoom and no tip.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("smartapp://smartinfo/detail?pos_id=info_home&url="
                + Uri.encode("http://127.0.0.1:8790/news/n02.html")));
        // Resolution is limited to this app, so the assertion checks that its own manifest maps
        // the smartinfo detail link to this activity.
        link.setPackage(detail.getPackageName());
        assertEquals(SmartInfoDetailActivity.class.getName(),
                link.resolveActivity(detail.getPackageManager()).getClassName());
        Activity next = Robolectric.buildActivity(SmartInfoDetailActivity.class, link).setup().get();
        WebView nextWeb = next.findViewById(R.id.ad_web_view);
        assertEquals("http://127.0.0.1:8790/news/n02.html", shadowOf(nextWeb).getLastLoadedUrl());
        // The zoom chosen on the first page carries over to the new one, and the tip does not
        // return.
        assertEquals(130, nextWeb.getSettings().getTextZoom());
        assertNull(findText(next.getWindow().getDecorView(), TIP));

        // The title bar's "Aa" opens the same choice.
        tap(next.getWindow().getDecorView(), "Aa");
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1); // 标准
        // Item 1 brings the zoom back to 100.
        assertEquals(100, nextWeb.getSettings().getTextZoom());
    }
}
