/*
 * Starts the image-text detail activity for one news item against a local replacement server and
 * waits until the item's title is laid out. It then closes the one-time font-size tip, opens and
 * dismisses the font-size dialog, and leaves through the back control. Set-up runs in a fixed
 * order: a fresh process, the device id, the server, authorization, then core init.
 */
package com.smart.app.jijia.LookWorldShortVideo.activity;

import static com.smart.app.jijia.LookWorldShortVideo.ShellTests.findText;
import static com.smart.app.jijia.LookWorldShortVideo.ShellTests.tap;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import com.google.gson.Gson;
import com.smart.app.jijia.LookWorldShortVideo.ShellTests;
import com.smart.app.jijia.market.video.MyApplication;
import com.smart.jijia.android.LookWorldShortVideo.infostream.entity.InfoStreamNewsBean;
import com.smart.jijia.android.LookWorldShortVideo.infostream.ui.DetailActivityIntentParams;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import server.ReplacementServer;

/** The app's image-text detail page shows the article of feed/detail.do in its own frame. */
@RunWith(RobolectricTestRunner.class)
public class ImgTextDetailActivityTest {

    @Before
    public void setUp() throws Exception {
        ShellTests.freshProcess();
        // A device's id, which the article request signs.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "5d3f1e2a9b7c4d60");
        // The server is started before initCore, and tearDown stops it after each test.
        ReplacementServer.start(ReplacementServer.DEFAULT_PORT);
        ShellTests.authorize();
        MyApplication.getInstance().initCore();
    }

    @After
    public void tearDown() {
        ReplacementServer.stop();
    }

    @Test
    public void showsTheArticleWithTheFontSizeTipAndCloses() throws Exception {
        // The bean is built from JSON with its short field names as they stand; the title string
        // is the text the wait below looks for.
        InfoStreamNewsBean news = new Gson().fromJson("{\"i\":\"n01\",\"t\":\"城市公园新添三条健身步道，周末开放\",\"d\":6}",
                InfoStreamNewsBean.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImgTextDetailActivity.class)
                .putExtra(DetailActivityIntentParams.INTENT_POS_ID, "info_home")
                .putExtra(DetailActivityIntentParams.INTENT_CHANNEL_ID, "tuijian")
                .putExtra(DetailActivityIntentParams.EXTRA_KEY_START_SCENE, DetailActivityIntentParams.StartScene.listPage)
                .putExtra(DetailActivityIntentParams.EXTRA_KEY_BASE_NEWS, news);
        // Robolectric's setup() drives the activity through create, start and resume, so its
        // window and views exist on return.
        Activity detail = Robolectric.buildActivity(ImgTextDetailActivity.class, intent).setup().get();
        View root = detail.getWindow().getDecorView();
        ShellTests.waitUntil("the article", () -> {
            // Each poll lays the decor view out again, because the article text can arrive after
            // the first layout and findText reads the current view tree.
            ShellTests.layout(root);
            return findText(root, "城市公园新添三条健身步道，周末开放") != null;
        });
        assertNotNull(findText(root, "看世界资讯"));

        // The one-time font size tip of the app's frame: closed, it stays away.
        tap(root, "×");
        // Lets delayed main-looper work from the close run before checking that the tip's text is
        // gone.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        assertNull(findText(root, "字太小看不清？试试调整字号"));
        tap(root, "Aa");
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        tap(root, "‹");
        // The "‹" control finishes the activity rather than leaving it open.
        assertTrue(detail.isFinishing());

        // A second instance is built from the same intent and is never tapped, so a missing tip
        // here shows that the closing outlived the first activity.
        Activity again = Robolectric.buildActivity(ImgTextDetailActivity.class, intent).setup().get();
        assertNull(findText(again.getWindow().getDecorView(), "字太小看不清？试试调整字号"));
    }
}
