/*
 * Opens the image-text detail activity directly from an intent, as a tap in the feed would, and
 * drives it against the replacement server. The test waits for the article, then checks the fold:
 * the last paragraph sits two RecyclerViews deep until the unfold text is tapped, and one deep
 * after. It then picks a report kind in the dialog and checks that the server counted exactly one
 * signed feedback request. Finally it takes the activity through pause, stop and destroy and
 * checks the stay-time report.
 */
package com.smart.jijia.android.LookWorldShortVideo.infostream.ui.imgTxtDetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.smart.app.jijia.LookWorldShortVideo.activity.ImgTextDetailActivity;
import com.smart.jijia.android.LookWorldShortVideo.infostream.AppTestSupport;
import com.smart.jijia.android.LookWorldShortVideo.infostream.entity.InfoStreamNewsBean;
import com.smart.system.infostream.network.Constants;

import java.net.URLEncoder;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import server.ReplacementServer;

/**
 * The app's image-text detail page shows the article from feed/detail.do (later paragraphs folded until
 * "read more"), sends a report to feed/feedback.do and the stay time to feed/report.do on leaving.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = AppTestSupport.OWN_SANDBOX)
public class CustomImgTextDetailActivityTest {
    /**
     * The text lastParagraphIn looks for; contentEquals needs the whole text view to match it, not
     * a part.
     */
    private static final String LAST_PARAGRAPH = "管理方提醒，夜间跑步请注意照明和安全。";

    @Before
    public void startServer() throws Exception {
        ReplacementServer.start(ReplacementServer.DEFAULT_PORT);
        AppTestSupport.startAppWithFreshChannels();
    }

    @After
    public void stopServer() {
        // Stopped after each test so that the next test's start can take the same port again.
        ReplacementServer.stop();
    }

    @Test
    public void showsTheArticleUnfoldsItSendsAReportAndTheStayTime() throws Exception {
        // Only these fields are set; the page loads the rest itself, and the id n01 is the one
        // that the feedback and report checks below look for.
        InfoStreamNewsBean n01 = new Gson().fromJson("{\"i\":\"n01\",\"t\":\"城市公园新添三条健身步道，周末开放\","
                + "\"o\":\"看世界资讯\",\"cpsrc\":\"jjapi\",\"d\":6}", InfoStreamNewsBean.class);
        // These extras use the same keys that NewsCardPagerViewTest expects on the detail intent
        // started from the feed, so the page starts as if opened from the 推荐 channel with start
        // scene 1.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImgTextDetailActivity.class)
                .putExtra("intent_pos_id", AppTestSupport.POS_ID).putExtra("intent_channel_id", "tuijian")
                .putExtra("baseNews", n01).putExtra("start_scene", 1);
        // The controller is kept so the test can later drive the activity's leaving steps itself.
        ActivityController<ImgTextDetailActivity> controller = Robolectric.buildActivity(ImgTextDetailActivity.class, intent).setup();
        View root = controller.get().getWindow().getDecorView();

        AppTestSupport.waitForText(root, "城市公园新添三条健身步道，周末开放");
        assertTrue(AppTestSupport.onScreenTexts(root).containsAll(Arrays.asList("看世界资讯", "1203阅读",
                "市区的滨河公园完成改造，新修的三条健身步道将在本周末向市民开放。")));
        // Four paragraphs (text, its image, text, text): the last one sits in the folded block until "read more".
        lastParagraphIn(root, 2);
        AppTestSupport.tap(AppTestSupport.waitForText(root, "展开阅读全文"));
        lastParagraphIn(root, 1);
        assertFalse(AppTestSupport.onScreenTexts(root).contains("展开阅读全文"));

        // A report of the kind picked, "标题夸张", which the server counts for the article.
        AppTestSupport.tap(AppTestSupport.waitForText(root, "举报"));
        AlertDialog report = ShadowAlertDialog.getLatestAlertDialog();
        // Position 1 is the second item of the dialog's list; the view is null because only the
        // position and id are needed to pick it.
        report.getListView().performItemClick(null, 1, 1);
        // The expected URL has to match the app's request exactly, common query included, for the
        // server to count it.
        assertEquals(1, AppTestSupport.countedFromApp(signed("feed/feedback.do?articleid=n01&type=ask")));

        // Leaving goes through pause and stop before destroy, as Android would; the stay time is
        // sent on leaving.
        controller.pause().stop().destroy();
        assertEquals(1, AppTestSupport.reportsFromApp("articleid=n01", 4));
    }

    /** Waits for the last paragraph inside the given number of lists (2: in the folded block of the article's list). */
    private static void lastParagraphIn(final View root, final int lists) throws Exception {
        // The callable returns null to keep waiting and the matching view to stop.
        AppTestSupport.waitFor("the last paragraph in " + lists + " list(s)", new Callable<View>() {
            @Override
            public View call() {
                for (TextView tv : AppTestSupport.onScreen(root)) {
                    // Counts the RecyclerView ancestors: 2 while the paragraph sits in the folded
                    // block's list inside the article's list, 1 once it sits in the article's list
                    // itself.
                    int around = 0;
                    for (Object p = tv.getParent(); p instanceof View; p = ((View) p).getParent()) {
                        around += p instanceof RecyclerView ? 1 : 0;
                    }
                    // Text and depth must both match, so the same paragraph at the wrong depth
                    // keeps the wait going.
                    if (LAST_PARAGRAPH.contentEquals(tv.getText()) && around == lists) {
                        return tv;
                    }
                }
                return null;
            }
        });
    }

    /** The server URL with the library's own signed common query added. */
    private static String signed(String pathAndQuery) throws Exception {
        StringBuilder url = new StringBuilder(AppTestSupport.SERVER).append(pathAndQuery);
        for (Map.Entry<String, String> e : Constants.getBaseQuery().entrySet()) {
            // The path already carries "?articleid=...", so every common entry goes on with '&'; a
            // null value gives "key=" and the other values are URL-encoded in UTF-8, while keys go
            // in as they are.
            url.append('&').append(e.getKey()).append('=').append(e.getValue() == null ? "" : URLEncoder.encode(e.getValue(), "UTF-8"));
        }
        return url.toString();
    }
}
