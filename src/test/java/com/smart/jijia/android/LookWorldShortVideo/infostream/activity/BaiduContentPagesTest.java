package com.smart.jijia.android.LookWorldShortVideo.infostream.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.smart.jijia.android.LookWorldShortVideo.infostream.AppTestSupport;
import com.smart.jijia.android.LookWorldShortVideo.infostream.R;
import com.smart.jijia.android.LookWorldShortVideo.infostream.common.debug.DebugLogUtil;
import com.smart.jijia.android.LookWorldShortVideo.infostream.ui.crystalball.SmallVideoCrystalBallView;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import server.ReplacementServer;

/**
 * The pages fed by Baidu content (hot words, a hot word's recommended channel) run up to the Baidu
 * stand-in, which has nothing, and show their error page with a working retry; the CPU video page shows
 * the position's channels with the crystal ball from the server's config.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = AppTestSupport.OWN_SANDBOX)
public class BaiduContentPagesTest {

    @Before
    public void startServer() throws Exception {
        ReplacementServer.start(ReplacementServer.DEFAULT_PORT);
        AppTestSupport.startAppWithFreshChannels();
    }

    @After
    public void stopServer() {
        DebugLogUtil.setLogEnabled(false);
        ReplacementServer.stop();
    }

    @Test
    public void hotWordsPageWithoutHotWordsShowsTheLoadErrorAndRetries() throws Exception {
        // As the topic card's "more" opens it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HotWordsActivity.class)
                .putExtra("posId", AppTestSupport.POS_ID).putExtra("channelId", "tuijian_hot")
                .putExtra("channelName", "推荐_hot").putExtra("supportAdPadding", true).putExtra("imageCornerRadius", 0)
                .putIntegerArrayListExtra("listAdPos", new ArrayList<>(Arrays.asList(3, 8))).putExtra("listAdId", "E520");
        View root = Robolectric.buildActivity(HotWordsActivity.class, intent).setup().get().getWindow().getDecorView();

        View error = AppTestSupport.waitForText(root, "加载失败，请稍后重试");
        RecyclerView list = root.findViewById(R.id.recyclerView);
        assertEquals(0, list.getAdapter().getItemCount());

        AppTestSupport.ancestor(error, com.smart.jijia.android.LookWorldShortVideo.infostream.widget.NewsCardPagerErrorView.class)
                .performClick();
        assertFalse(AppTestSupport.onScreenTexts(root).contains("加载失败，请稍后重试"));
        AppTestSupport.waitForText(root, "加载失败，请稍后重试");
    }

    @Test
    public void hotWordRecommendedChannelWithoutBaiduContentShowsTheEmptyViewAndRetries() throws Exception {
        // As a tap on a hot word opens it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SmartInfoCpuRecChannelActivity.class)
                .putExtra("posId", AppTestSupport.POS_ID).putExtra("channelId", "tuijian_hot_recommend")
                .putExtra("channelName", "推荐_hot_recommend").putExtra("hotWord", "地铁新线路试运行")
                .putExtra("supportAdPadding", true).putExtra("imageCornerRadius", 0);
        DebugLogUtil.setLogEnabled(true);
        View root = Robolectric.buildActivity(SmartInfoCpuRecChannelActivity.class, intent).setup().get()
                .getWindow().getDecorView();

        View empty = AppTestSupport.waitForText(root, "加载失败，点击重试");
        // The page's loader asked the Baidu SDK with the server's app sid; the stand-in answered with its error.
        boolean askedTheSdk = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            askedTheSdk |= String.valueOf(item.msg).startsWith("CpuNativeDataLoader --> onAdError appSid:replacement_app_sid,");
        }
        assertTrue(askedTheSdk);
        root.findViewById(R.id.info_stream_empty_view).performClick();
        assertFalse(empty.isShown());
        AppTestSupport.waitForText(root, "加载失败，点击重试");
    }

    @Test
    public void cpuVideoPageShowsTheChannelsAndTheCrystalBallWhichOpensItsDeeplink() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SmartInfoCpuVideoActivity.class)
                .setData(Uri.parse("smartapp://smartinfo/cpuvideo?posId=info_home&contentType=2"));
        Activity activity = Robolectric.buildActivity(SmartInfoCpuVideoActivity.class, intent).setup().get();
        View root = activity.getWindow().getDecorView();

        AppTestSupport.waitForText(root, "推荐");
        // The config's ball: its icon downloaded from the server and checked against its MD5, then its text.
        AppTestSupport.waitForText(root, "看热点");
        SmallVideoCrystalBallView ball = root.findViewById(R.id.ballView);
        assertTrue(ball.isShown());

        ball.performClick();
        assertEquals("smartapp://lookworldshortvideo/home/info?posId=info_home",
                shadowOf(activity).getNextStartedActivity().getDataString());
        // Collapsed to its icon after the tap.
        assertFalse(AppTestSupport.onScreenTexts(root).contains("看热点"));
    }
}
