/*
 * Runs the library's feed in a freshly set-up AppCompatActivity against a local ReplacementServer
 * that is started before and stopped after each test. Most tests inflate the channel widget of
 * AppTestSupport.POS_ID through showWidget and wait with AppTestSupport.waitForText for a known
 * title to render. They then inspect the RecyclerView rows, their holders and beans, the reports
 * the app sent, or the log. The last two tests build channel lists from JSON, turn them into
 * MultiChannel objects and drive cards directly with show(true), checking what each card puts on
 * screen when its SDK delivers no content.
 */
package com.smart.jijia.android.LookWorldShortVideo.infostream.newscard.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.SystemClock;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mobads.sdk.api.CpuAdView;
import com.google.gson.Gson;
import com.smart.jijia.android.LookWorldShortVideo.infostream.AppTestSupport;
import com.smart.jijia.android.LookWorldShortVideo.infostream.ISmartInfoAggregation;
import com.smart.jijia.android.LookWorldShortVideo.infostream.ISmartInfoWidget;
import com.smart.jijia.android.LookWorldShortVideo.infostream.LocationManager;
import com.smart.jijia.android.LookWorldShortVideo.infostream.R;
import com.smart.jijia.android.LookWorldShortVideo.infostream.SmartInfoPage;
import com.smart.jijia.android.LookWorldShortVideo.infostream.SmartInfoStream;
import com.smart.jijia.android.LookWorldShortVideo.infostream.SmartInfoWidgetParams;
import com.smart.jijia.android.LookWorldShortVideo.infostream.baiducpu.CpuCardViewVideo;
import com.smart.jijia.android.LookWorldShortVideo.infostream.entity.InfoStreamChannelResponse;
import com.smart.jijia.android.LookWorldShortVideo.infostream.entity.InfoStreamNewsBean;
import com.smart.jijia.android.LookWorldShortVideo.infostream.entity.MultiChannel;
import com.smart.jijia.android.LookWorldShortVideo.infostream.newscard.FnRunnable;
import com.smart.jijia.android.LookWorldShortVideo.infostream.newscard.item.CardsItemAdPlaceHolder;
import com.smart.jijia.android.LookWorldShortVideo.infostream.newscard.item.CardsItemBaseViewHolder;
import com.smart.jijia.android.LookWorldShortVideo.infostream.newscard.item.CardsItemEntryPlaceHolder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import server.ReplacementServer;

/**
 * In the feed: the channel widget of the position "info_home" against the replacement server,
 * and the cards made for channels of the ad and content SDKs, whose stand-ins have nothing.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = AppTestSupport.OWN_SANDBOX)
public class NewsFeedJobsTest {
    /**
     * Title of the home channel's first row; waiting for it tells a test that the first page has
     * rendered.
     */
    private static final String N01 = "城市公园新添三条健身步道，周末开放";

    /**
     * Recreated for every test; tests attach their views to it with setContentView.
     */
    private AppCompatActivity mActivity;

    /**
     * Each test gets a running server, an app with fresh channels and a new activity, in that
     * order; stopServer undoes only the server.
     */
    @Before
    public void startServer() throws Exception {
        ReplacementServer.start(ReplacementServer.DEFAULT_PORT);
        AppTestSupport.startAppWithFreshChannels();
        mActivity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    @After
    public void stopServer() {
        ReplacementServer.stop();
    }

    @Test
    public void adPlacesOfTheChannelAskTheAdManagerAndStayOutOfTheListWithoutAnAd() throws Exception {
        // waitForText returns the TextView once N01 is on screen, and its RecyclerView ancestor is
        // the list of the selected channel.
        TextView n01 = AppTestSupport.waitForText(showWidget(), N01);
        RecyclerView list = AppTestSupport.ancestor(n01, RecyclerView.class);
        // The news holders set their titles in the asset font they name.
        assertEquals("fonts/Roboto-Light.ttf", shadowOf(n01.getTypeface()).getFontDescription().getFamilyName());

        // 推荐 has its list ads "E520" at 3 and 8: each slot asks the ad manager, whose SDK stand-ins have none.
        assertEquals("家常红烧肉怎么做才不腻？三个步骤记牢", titleAt(list, 4));
        // Each ad slot is scrolled into view and laid out so its holder exists; a slot with no ad
        // keeps its placeholder holder in the adapter but hides it with GONE.
        for (int position : new int[]{3, 8}) {
            list.scrollToPosition(position);
            AppTestSupport.layout(list.getRootView());
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
            assertTrue(holder instanceof CardsItemAdPlaceHolder);
            assertEquals(View.GONE, holder.itemView.getVisibility());
        }
        // Counts the ad manager's log lines asking for E520 of info_home; with one request per
        // slot there must be at least two.
        int asked = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("JJAdManager")) {
            asked += item.msg.startsWith("getFeedAdView channelId:info_home, adId:E520,") ? 1 : 0;
        }
        assertTrue(asked >= 2);
    }

    @Test
    public void exposureAndClickRequestTheItemsMonitorUrlsWithTheirMacrosReplaced() throws Exception {
        // Switches channel by clicking its tab, then waits for a title from that channel's list.
        View root = showWidget();
        AppTestSupport.waitForText(root, "热点").performClick();
        TextView title = AppTestSupport.waitForText(root, "全民健身日：羽毛球场地免费开放");
        RecyclerView list = AppTestSupport.ancestor(title, RecyclerView.class);
        View row = list.findContainingItemView(title);
        // The bean behind the row, read from its holder, is the one whose monitor URLs the app
        // reports.
        InfoStreamNewsBean n11 = (InfoStreamNewsBean) ((CardsItemBaseViewHolder) list.getChildViewHolder(row)).getNewsBean();

        // 热点's 6th row: the position goes into the exposure URL, the touch point into the click URL.
        assertEquals(AppTestSupport.SERVER + "feed/report.do?rt=1&articleid=n11&pos=5", n11.getExposureMonitorList().get(0));
        // The exposure of n11 reached the server exactly once.
        assertEquals(1, AppTestSupport.reportsFromApp("articleid=n11", 1));

        // The touch lands at (100, 30) within the row, and those coordinates come back as 100.0
        // and 30.0 in the click URL.
        tap(row, 100, 30);
        assertEquals(AppTestSupport.SERVER + "feed/report.do?rt=2&articleid=n11&x=100.0&y=30.0", n11.getClickMonitorList().get(0));
        assertEquals(1, AppTestSupport.reportsFromApp("articleid=n11", 2));
    }

    @Test
    public void localChannelAfterLocationIsGrantedShowsTheNewsOfTheCityOfTheDevicesAddress() throws Exception {
        View root = showWidget();
        // Until location is allowed, the local channel shows a grant prompt in place of news, so
        // N01 from the home channel must not be on screen.
        AppTestSupport.waitForText(root, "本地").performClick();
        TextView grant = AppTestSupport.waitForText(root, "授权位置信息");
        assertFalse(AppTestSupport.onScreenTexts(root).contains(N01));

        // Permissions are granted on the shadow application before the prompt is clicked, so the
        // click finds them already granted.
        shadowOf(mActivity.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        grant.performClick();

        // The server's ip2region puts 127.0.0.1 in Beijing, and its list gives the Beijing news.
        AppTestSupport.waitForText(root, "胡同里的老手艺：一家开了三十年的修表铺");
        List<String> shown = AppTestSupport.onScreenTexts(root);
        assertTrue(shown.contains("北京：多个公园举办春季花展"));
        assertFalse(shown.contains("上海：滨江步道再延长两公里"));
        // The city name is polled with waitFor until it reads 北京, or the wait fails.
        assertEquals("北京", AppTestSupport.waitFor("the city", new Callable<String>() {
            @Override
            public String call() {
                return LocationManager.getInstance().getCityName();
            }
        }));
    }

    @Test
    public void withoutHotWordsOrAnAggregationTheTopicCardIsLeftOutAndTheHostGetsNoAggregation() throws Exception {
        // Registered before the widget is shown; the callback is expected to fire once.
        final List<ISmartInfoAggregation> aggregation = new ArrayList<>();
        SmartInfoStream.getInstance().getAggregation(mActivity, AppTestSupport.POS_ID, new FnRunnable<ISmartInfoAggregation>() {
            @Override
            protected void call(ISmartInfoAggregation arg) {
                aggregation.add(arg);
            }
        });
        // 推荐 asks for the topic card (hot words and an aggregation from Baidu); the stand-in has neither.
        TextView n01 = AppTestSupport.waitForText(showWidget(), N01);
        RecyclerView list = AppTestSupport.ancestor(n01, RecyclerView.class);
        // The news holders set their titles in the asset font they name.
        assertEquals("fonts/Roboto-Light.ttf", shadowOf(n01.getTypeface()).getFontDescription().getFamilyName());
        // The host receives a single null aggregation, and the list starts directly with N01, so
        // no topic card is at position 0.
        assertEquals(1, aggregation.size());
        assertNull(aggregation.get(0));
        assertEquals(N01, titleAt(list, 0));
    }

    @Test
    public void anEntryWidgetWithoutContentFromTheContentSdkIsLeftOutOfTheList() throws Exception {
        // 视频 with a ByteDance content entry after its 2nd video, as the channel list would give it.
        InfoStreamChannelResponse channels = new Gson().fromJson("{\"ver\":1,\"code\":0,\"data\":[{\"i\":\"shipin\","
                + "\"n\":\"视频\",\"s\":2,\"at\":0,\"ac\":0,\"cp\":\"jjapi\",\"pid\":\"info_home\",\"w\":100,\"wc\":100,"
                + "\"ic\":{\"cp\":\"chuanshanjia\",\"ctnId\":\"1001\"},\"is\":2,\"ii\":0}]}", InfoStreamChannelResponse.class);
        // transformMultiChannel must run before getChannelsByPosId, which returns the channels
        // grouped by position id.
        channels.transformMultiChannel(mActivity);
        MultiChannel channel = channels.getChannelsByPosId(AppTestSupport.POS_ID).get(0);
        SmartInfoPage page = new SmartInfoPage();
        page.setSmartInfoWidgetParams(new SmartInfoWidgetParams.Builder().setPosId(AppTestSupport.POS_ID).build());
        // A NewsCardView built on its own, outside any widget, and given 1080 by 1920 pixels so
        // its list can lay out rows.
        NewsCardView card = new NewsCardView(mActivity, channel, page, R.layout.smart_info_news_card_view_layout_merge);
        FrameLayout root = new FrameLayout(mActivity);
        root.addView(card, new FrameLayout.LayoutParams(1080, 1920));
        mActivity.setContentView(root);
        // A single card set up as the library's own one-card pages do (SmartInfoCpuRecChannelActivity).
        card.setIgnoreJumpOtherPage(true);
        card.onCardCreateNoLoad();
        card.show(true);

        RecyclerView list = AppTestSupport.ancestor(AppTestSupport.waitForText(root, "航拍：清晨的湖面云雾缭绕"),
                RecyclerView.class);
        // Position 2 comes after the first two videos and holds the entry placeholder; its
        // entry_place view is hidden because the content SDK gave nothing, and the next video
        // moves on to position 3.
        RecyclerView.ViewHolder entry = list.findViewHolderForAdapterPosition(2);
        assertTrue(entry instanceof CardsItemEntryPlaceHolder);
        assertEquals(View.GONE, entry.itemView.findViewById(R.id.entry_place).getVisibility());
        assertEquals("小狗第一次见到雪的反应", titleAt(list, 3));
    }

    @Test
    public void sdkChannelCardsRunUpToTheStandInsAndShowNoContent() throws Exception {
        // A Baidu CPU video channel, Baidu and Tomato novel channels and a ByteDance small-video channel, as the
        // channel list gives them; each gets the card the pager makes for its kind.
        InfoStreamChannelResponse channels = new Gson().fromJson("{\"ver\":1,\"code\":0,\"data\":["
                + "{\"i\":\"bdvideo\",\"n\":\"百度视频\",\"s\":1,\"at\":1,\"ac\":33,\"cp\":\"baidu-shuban\",\"sci\":\"1057\",\"pid\":\"sdk\"},"
                + "{\"i\":\"bdnovel\",\"n\":\"百度小说\",\"s\":2,\"at\":1,\"cp\":\"baidu-xiaoshuo\",\"pid\":\"sdk\"},"
                + "{\"i\":\"ttnovel\",\"n\":\"番茄小说\",\"s\":3,\"at\":1,\"cp\":\"chuanshanjia-xiaoshuo\",\"pid\":\"sdk\"},"
                + "{\"i\":\"ttvideo\",\"n\":\"小视频\",\"s\":4,\"at\":1,\"cp\":\"chuanshanjia-xiaoshipin\",\"pid\":\"sdk\"}]}",
                InfoStreamChannelResponse.class);
        channels.transformMultiChannel(mActivity);
        List<MultiChannel> sdk = channels.getChannelsByPosId("sdk");
        // Each cp value yields one channel kind, and the kinds keep the order of the JSON list.
        assertTrue(sdk.get(0).isBdCpuVideoChannel() && sdk.get(1).isBdCpuNovelChannel() && sdk.get(2).isTTNovelChannel()
                && sdk.get(3).isTTSmallVideoChannel());
        SmartInfoPage page = new SmartInfoPage();
        page.setSmartInfoWidgetParams(new SmartInfoWidgetParams.Builder().setPosId("sdk").build());
        // Each card class matches the kind of the channel at the same index in sdk.
        AbsNewsCardView[] cards = {new CpuCardViewVideo(mActivity, sdk.get(0), page), new CpuNovelCardView(mActivity, sdk.get(1), page),
                new TTNovelCardView(mActivity, sdk.get(2), page), new TTNewsCardView(mActivity, sdk.get(3), page)};
        LinearLayout root = new LinearLayout(mActivity);
        for (AbsNewsCardView card : cards) {
            // Four 270-pixel cards side by side fill 1080 pixels in the horizontal LinearLayout.
            root.addView(card, new LinearLayout.LayoutParams(270, 1920));
        }
        mActivity.setContentView(root);
        for (AbsNewsCardView card : cards) {
            card.show(true);
        }
        // Runs the work the cards posted to the main thread while being shown, before their
        // children are inspected.
        ShadowLooper.idleMainLooper();

        // Baidu: the CPU content view with nothing in it; the novel SDK gives no view.
        assertTrue(cards[0].getChildAt(0) instanceof CpuAdView);
        assertEquals(0, ((ViewGroup) cards[0].getChildAt(0)).getChildCount());
        assertEquals(0, cards[1].getChildCount());
        // Tomato novels: "no data"; ByteDance: the draw-video widget's (empty) fragment in the card.
        assertEquals(Arrays.asList("暂无更多内容"), AppTestSupport.onScreenTexts(cards[2]));
        // The small-video card hosts a fragment in its first child, found through the activity's
        // fragment manager by that child's id.
        View container = cards[3].getChildAt(0);
        assertTrue(mActivity.getSupportFragmentManager().findFragmentById(container.getId()) != null);
        // The card returns false here, so it does not consume the back press.
        assertFalse(cards[3].onBackPressed(false));
        // Releases each card after the checks.
        for (AbsNewsCardView card : cards) {
            card.destroy();
        }
    }

    /** The channel widget of the position in the activity, as the app's info tab shows it. */
    private View showWidget() {
        // obtain() gives the params builder and create() the widget; resume() is called only after
        // the view is in the activity.
        ISmartInfoWidget widget = SmartInfoStream.getInstance().inflateView(mActivity,
                SmartInfoWidgetParams.obtain().setPosId(AppTestSupport.POS_ID)).create();
        FrameLayout root = new FrameLayout(mActivity);
        root.addView(widget.getView(), new FrameLayout.LayoutParams(1080, 1920));
        mActivity.setContentView(root);
        widget.resume();
        return root;
    }

    /**
     * Expects the row at position to be laid out and held by a news holder; otherwise the cast
     * fails or the null holder throws.
     */
    private static String titleAt(RecyclerView list, int position) {
        return ((InfoStreamNewsBean) ((CardsItemBaseViewHolder) list.findViewHolderForAdapterPosition(position))
                .getNewsBean()).getTitle();
    }

    /** A finger put down on the view at (x, y) and lifted. */
    private static void tap(View v, float x, float y) {
        // Both events share the down time t, and the up comes 50 ms later; idling the looper
        // afterwards runs any click handling that was posted to the main thread.
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper();
    }
}
