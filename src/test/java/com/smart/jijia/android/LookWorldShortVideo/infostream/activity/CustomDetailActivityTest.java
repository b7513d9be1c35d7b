/*
 * Tests the custom detail page for a video. A plain host activity calls CustomDetailActivity.start
 * with a bean parsed from list JSON. The intent Robolectric records must resolve to the app's
 * subclass. That subclass is then built from the recorded intent, and the test waits for its
 * header and for the related videos the server returns. Clicking the first related item must start
 * a new detail page for that video.
 */
package com.smart.jijia.android.LookWorldShortVideo.infostream.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.Gson;
import com.smart.jijia.android.LookWorldShortVideo.infostream.AppTestSupport;
import com.smart.jijia.android.LookWorldShortVideo.infostream.R;
import com.smart.jijia.android.LookWorldShortVideo.infostream.entity.InfoStreamNewsBean;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import server.ReplacementServer;

/** The custom detail page of a video lists the server's related videos (feed/relation.do by vid, size). */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = AppTestSupport.OWN_SANDBOX)
public class CustomDetailActivityTest {

    /**
     * Runs before every test: the server must be serving before the app starts.
     */
    @Before
    public void startServer() throws Exception {
        ReplacementServer.start(ReplacementServer.DEFAULT_PORT);
        AppTestSupport.startAppWithFreshChannels();
    }

    /**
     * Stops the server after every test, including failing ones.
     */
    @After
    public void stopServer() {
        ReplacementServer.stop();
    }

    @Test
    public void showsTheRelatedVideosOfTheVideoAndARelatedOneOpensItsOwnDetail() throws Exception {
        // The video as the list gives it: its custom intent names the page, the video and the size.
        InfoStreamNewsBean video = new Gson().fromJson("{\"i\":\"v01\",\"t\":\"三分钟学会一道快手早餐\",\"d\":9,\"vd\":182000,"
                + "\"pc\":34766,\"v\":\"http://127.0.0.1:8790/video/v01.mp4\","
                + "\"it\":\"smartapp://smartinfo/customdetail?video_id=v01&size=10\"}", InfoStreamNewsBean.class);
        // The host only launches the page. Robolectric records the started intent instead of
        // running it.
        Activity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // start returns true here, meaning it handled the video's "it" link itself.
        assertTrue(CustomDetailActivity.start(host, AppTestSupport.POS_ID, "shipin", video, false, true, null));
        Intent intent = shadowOf(host).getNextStartedActivity();
        // The app declares its subclass for the link.
        assertEquals(new ComponentName(host, com.smart.app.jijia.market.video.activity.CustomDetailActivity.class),
                intent.resolveActivity(host.getPackageManager()));

        // Built with the recorded intent, so the page gets exactly the data and extras that start
        // put in.
        Activity detail = Robolectric.buildActivity(com.smart.app.jijia.market.video.activity.CustomDetailActivity.class, intent)
                .setup().get();
        final View root = detail.getWindow().getDecorView();
        AppTestSupport.waitForText(root, "三分钟学会一道快手早餐");
        // The bean's pc is 34766, and it shows as 3.4万. The value is cut to one decimal of
        // ten-thousands, not rounded up to 3.5.
        assertTrue(AppTestSupport.onScreenTexts(root).contains("3.4万次播放"));
        // The ten videos after v01 in the server's data, v02 first.
        final RecyclerView list = root.findViewById(R.id.recyclerView);
        // Exactly 10, the size in the link. null means the list has not filled yet, so polling
        // continues.
        AppTestSupport.waitFor("ten related videos", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getItemCount() == 10 ? true : null;
            }
        });
        View first = AppTestSupport.waitForText(root, "航拍：清晨的湖面云雾缭绕");
        // The first related video sits at adapter position 0.
        assertEquals(0, list.getChildAdapterPosition(list.findContainingItemView(first)));

        list.findContainingItemView(first).performClick();
        Intent related = shadowOf(detail).getNextStartedActivity();
        // The related video's link keeps size=10 and swaps in its own video_id.
        assertEquals("smartapp://smartinfo/customdetail?video_id=v02&size=10", related.getDataString());
        assertEquals("航拍：清晨的湖面云雾缭绕", related.getStringExtra("vTitle"));
        // The relation extra marks a page opened from the related list.
        assertTrue(related.getBooleanExtra("relation", false));
    }
}
