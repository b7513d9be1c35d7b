package com.smart.jijia.android.LookWorldShortVideo.infostream.newspagercard.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.SystemClock;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.smart.jijia.android.LookWorldShortVideo.infostream.AppTestSupport;
import com.smart.jijia.android.LookWorldShortVideo.infostream.ISmartInfoWidget;
import com.smart.jijia.android.LookWorldShortVideo.infostream.InfoStreamManager;
import com.smart.jijia.android.LookWorldShortVideo.infostream.SmartInfoConfig;
import com.smart.jijia.android.LookWorldShortVideo.infostream.SmartInfoStream;
import com.smart.jijia.android.LookWorldShortVideo.infostream.SmartInfoWidgetParams;
import com.smart.jijia.android.LookWorldShortVideo.infostream.common.thread.ImmediateAndQuickWorkerPool;
import com.smart.jijia.android.LookWorldShortVideo.infostream.common.thread.Worker;
import com.smart.jijia.android.LookWorldShortVideo.infostream.db.DbUtils;
import com.smart.jijia.android.LookWorldShortVideo.infostream.entity.InfoStreamNewsBean;
import com.smart.jijia.android.LookWorldShortVideo.infostream.newscard.FnRunnable;
import com.smart.jijia.android.LookWorldShortVideo.infostream.newscard.item.CardsItemBaseViewHolder;
import com.smart.jijia.android.LookWorldShortVideo.infostream.newscard.view.AbsNewsCardView;
import com.smart.jijia.android.LookWorldShortVideo.infostream.newscard.view.BottomLoadingView;
import com.smart.jijia.android.LookWorldShortVideo.infostream.newscard.view.HeaderHintView;
import com.smart.jijia.android.LookWorldShortVideo.infostream.newscard.view.PullToRefreshRecyclerView;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import server.ReplacementServer;

/**
 * On the channel widget against the replacement server: pull to refresh, opening a detail from the feed.
 * <p>
 * The library keeps process-wide state, as in the app's process: SmartInfoStream takes the first config it is
 * given (here: with the history list), and each channel hands out its next page number on every request. A package
 * list of their own gives these tests a Robolectric sandbox of their own (no class is in that package, so nothing is
 * instrumented differently), so that state starts as in a fresh process whatever other test classes ran before.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, instrumentedPackages = "infostream.ui.tests.own.sandbox")
public class NewsCardPagerViewTest {

    private Activity mActivity;
    private FrameLayout mRoot;

    @Before
    public void showWidget() throws Exception {
        ReplacementServer.start(ReplacementServer.DEFAULT_PORT);
        Application app = RuntimeEnvironment.getApplication();
        SmartInfoStream.getInstance().init(app, new SmartInfoConfig.Builder().setAppName_EN("lookworldshortvideo")
                .setSupportHistoryList(true).build());
        SmartInfoStream.getInstance().setUseDetailPage(true);
        mActivity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ISmartInfoWidget widget = SmartInfoStream.getInstance().inflateView(mActivity,
                SmartInfoWidgetParams.obtain().setPosId("info_home")).create();
        mRoot = new FrameLayout(mActivity);
        mRoot.addView(widget.getView(), new FrameLayout.LayoutParams(1080, 1920));
        mActivity.setContentView(mRoot);
    }

    @After
    public void stopServer() {
        ReplacementServer.stop();
    }

    @Test
    public void pullingTheVideoListDownShowsTheServersNextPageAndTheCountHint() throws Exception {
        waitForText("视频").performClick();
        // The pager moves to the video channel, whose first page (v01..v10) the server starts with this video.
        PullToRefreshRecyclerView pull = ancestor(waitForFirstRow("三分钟学会一道快手早餐"), PullToRefreshRecyclerView.class);

        pullDown(pull);

        // The server's next page: v11..v14.
        assertEquals(pull, ancestor(waitForFirstRow("新手也能学会的折纸花"), PullToRefreshRecyclerView.class));
        List<String> rows = shownTexts(pull);
        assertTrue(rows.containsAll(Arrays.asList("新手也能学会的折纸花", "海边日落，浪花拍岸", "一分钟了解如何挑选西瓜")));
        assertFalse(rows.contains("三分钟学会一道快手早餐"));
        HeaderHintView hint = find(pull, HeaderHintView.class);
        assertTrue(hint.isShown());
        assertEquals("为您推荐了4条新内容", hint.getText().toString());

        // The server down: the pull keeps the list and says it failed.
        ReplacementServer.stop();
        pullDown(pull);
        waitForHint("加载失败，请稍后重试");
        assertTrue(shownTexts(pull).contains("新手也能学会的折纸花"));
        // The channel's end: an empty page keeps the list, and the pull and the footer say there is no more.
        ReplacementServer.start(ReplacementServer.DEFAULT_PORT);
        pullDown(pull);
        waitForHint("暂无更多内容");
        assertTrue(shownTexts(pull).contains("新手也能学会的折纸花"));
        pushUp(pull);
        final BottomLoadingView footer = find(pull, BottomLoadingView.class);
        AppTestSupport.waitFor("the footer's no more", () -> shownTexts(footer).contains("暂无更多内容") ? true : null);
    }

    @Test
    public void clickingAnArticleOpensTheDetailPageAndKeepsItInHistoryAndAVideoOpensTheCustomDetail()
            throws Exception {
        RecyclerView list = ancestor(waitForRow(), RecyclerView.class);
        CardsItemBaseViewHolder article = firstRow(list, false);
        InfoStreamNewsBean news = (InfoStreamNewsBean) article.getNewsBean();

        article.itemView.performClick();
        Intent detail = shadowOf(mActivity).getNextStartedActivity();
        assertEquals("smartapp://smartinfo/detail", detail.getDataString());
        assertEquals("com.smart.app.jijia.market.video.activity.SmartInfoDetailActivity", resolve(detail));
        assertEquals("http://127.0.0.1:8790/news/" + news.getId() + ".html", detail.getStringExtra("intent_adwebview_url"));
        assertEquals("info_home", detail.getStringExtra("intent_pos_id"));
        assertEquals("tuijian", detail.getStringExtra("intent_channel_id"));
        assertEquals(1, detail.getIntExtra("start_scene", 0));
        assertTrue(detail.getBooleanExtra("supportFavBtn", false));
        assertEquals(news.getId(), ((InfoStreamNewsBean) detail.getSerializableExtra("baseNews")).getId());

        final List<InfoStreamNewsBean> history = new ArrayList<>();
        DbUtils.queryHistory(new FnRunnable<List<InfoStreamNewsBean>>() {
            @Override
            protected void call(List<InfoStreamNewsBean> list) {
                history.addAll(list);
            }
        });
        finishDbWork();
        assertEquals(news.getId(), history.get(0).getId());
        assertEquals(news.getTitle(), history.get(0).getTitle());

        CardsItemBaseViewHolder video = firstRow(list, true);
        InfoStreamNewsBean clip = (InfoStreamNewsBean) video.getNewsBean();
        video.itemView.performClick();
        Intent custom = shadowOf(mActivity).getNextStartedActivity();
        assertEquals("smartapp://smartinfo/customdetail?video_id=" + clip.getId() + "&size=10", custom.getDataString());
        assertEquals("com.smart.app.jijia.market.video.activity.CustomDetailActivity", resolve(custom));
        assertEquals(clip.getTitle(), custom.getStringExtra("vTitle"));
        assertEquals("http://127.0.0.1:8790/video/" + clip.getId() + ".mp4", custom.getStringExtra("vPlayUrl"));
        assertEquals(clip.getId(), ((InfoStreamNewsBean) custom.getSerializableExtra("baseNews")).getId());
    }

    /** A channel dropped on the server while the widget shows: each tab shows the card of its new channel. */
    @Test
    public void aChannelListChangedOnTheServerGivesEachTabTheCardOfItsChannel() throws Exception {
        waitForRow();
        List<String> data = Files.readAllLines(Paths.get(ReplacementServer.DEFAULT_DATA));
        data.removeIf(line -> line.contains("{\"i\": \"tuijian\""));
        Path changed = Files.createTempFile("data", ".json");
        changed.toFile().deleteOnExit();
        Files.write(changed, data);
        ReplacementServer.start(ReplacementServer.DEFAULT_PORT, changed.toString());

        InfoStreamManager.getInstance().sendRequestChannel();
        // 视频 now stands first: its card, not the dropped 推荐 one, fills the first page.
        waitFor("a row of the 视频 card", new Check() {
            @Override
            public boolean ok(TextView tv) {
                AbsNewsCardView card = ancestor(tv, AbsNewsCardView.class);
                return ancestor(tv, RecyclerView.class) != null && card != null && "shipin".equals(card.getMultiChannel().getId());
            }
        });
    }

    /** The first row of the list holding a video (display 9), or else a news article. */
    private static CardsItemBaseViewHolder firstRow(RecyclerView list, boolean video) {
        for (int i = 0; i < list.getChildCount(); i++) {
            RecyclerView.ViewHolder holder = list.getChildViewHolder(list.getChildAt(i));
            if (holder instanceof CardsItemBaseViewHolder
                    && ((CardsItemBaseViewHolder) holder).getNewsBean() instanceof InfoStreamNewsBean) {
                InfoStreamNewsBean bean = (InfoStreamNewsBean) ((CardsItemBaseViewHolder) holder).getNewsBean();
                if (!bean.isAd() && (bean.getDisplay() == 9) == video) {
                    return (CardsItemBaseViewHolder) holder;
                }
            }
        }
        throw new AssertionError("no " + (video ? "video" : "article") + " in the list");
    }

    /** The activity the app's manifest gives the intent to. */
    private static String resolve(Intent intent) {
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        return info != null ? info.activityInfo.name : null;
    }

    /** A finger put on the list, drawn down well past the refresh header and lifted. */
    private static void pullDown(View v) {
        long t = SystemClock.uptimeMillis();
        float x = 200;
        float y = 100;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16, MotionEvent.ACTION_MOVE, x, y + i * 60, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 176, MotionEvent.ACTION_UP, x, y + 600, 0));
    }

    /** A finger put on the lower list and pushed up, as to see what comes after it. */
    private static void pushUp(View v) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 200, 1800, 0));
        for (int i = 1; i <= 10; i++) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16, MotionEvent.ACTION_MOVE, 200, 1800 - i * 170, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 176, MotionEvent.ACTION_UP, 200, 100, 0));
    }

    /** Waits for the pull's result text on screen. */
    private TextView waitForHint(final String text) throws InterruptedException {
        return waitFor("the hint \"" + text + "\"", new Check() {
            @Override
            public boolean ok(TextView tv) {
                return tv instanceof HeaderHintView && text.contentEquals(tv.getText());
            }
        });
    }

    /** Waits for the DB worker to finish what was queued, then runs the UI-thread callbacks. */
    private static void finishDbWork() throws InterruptedException {
        final CountDownLatch done = new CountDownLatch(1);
        ImmediateAndQuickWorkerPool.getInstance().execute(new Worker() {
            @Override
            protected void runTask() {
                done.countDown();
            }
        });
        assertTrue(done.await(10, TimeUnit.SECONDS));
        ShadowLooper.idleMainLooper();
    }

    private TextView waitForText(final String text) throws InterruptedException {
        return waitFor("\"" + text + "\"", new Check() {
            @Override
            public boolean ok(TextView tv) {
                return text.contentEquals(tv.getText());
            }
        });
    }

    /** Waits for a row of a list. */
    private TextView waitForRow() throws InterruptedException {
        return waitFor("a list row", new Check() {
            @Override
            public boolean ok(TextView tv) {
                return ancestor(tv, RecyclerView.class) != null;
            }
        });
    }

    /** Waits for a list whose first row shows the text. */
    private TextView waitForFirstRow(final String text) throws InterruptedException {
        return waitFor("\"" + text + "\" first in a list", new Check() {
            @Override
            public boolean ok(TextView tv) {
                RecyclerView list = ancestor(tv, RecyclerView.class);
                return text.contentEquals(tv.getText()) && list != null
                        && list.findContainingViewHolder(tv).getAdapterPosition() == 0;
            }
        });
    }

    private interface Check {
        boolean ok(TextView tv);
    }

    /**
     * Runs the main looper and draws the screen while the workers talk to the server, until a text view on
     * screen passes the check, and returns it.
     */
    private TextView waitFor(String what, Check check) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            mRoot.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            mRoot.layout(0, 0, 1080, 1920);
            mRoot.draw(new Canvas());
            for (TextView tv : onScreen(mRoot)) {
                if (check.ok(tv)) {
                    return tv;
                }
            }
            Thread.sleep(50);
        }
        throw new AssertionError("not on screen: " + what);
    }

    /** Text views the user can see: shown, and inside the screen (the pager's other pages are not). */
    private static List<TextView> onScreen(View v) {
        List<TextView> out = new ArrayList<>();
        if (v instanceof TextView && v.isShown() && ((TextView) v).getText().length() > 0
                && v.getGlobalVisibleRect(new Rect())) {
            out.add((TextView) v);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                out.addAll(onScreen(((ViewGroup) v).getChildAt(i)));
            }
        }
        return out;
    }

    /** The texts of the rows the list has laid out. */
    private static List<String> shownTexts(View v) {
        List<String> out = new ArrayList<>();
        if (v instanceof TextView && v.isShown() && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                out.addAll(shownTexts(((ViewGroup) v).getChildAt(i)));
            }
        }
        return out;
    }

    private static <T extends View> T ancestor(View v, Class<T> type) {
        for (Object p = v.getParent(); p instanceof View; p = ((View) p).getParent()) {
            if (type.isInstance(p)) {
                return type.cast(p);
            }
        }
        return null;
    }

    private static <T extends View> T find(View v, Class<T> type) {
        if (type.isInstance(v)) {
            return type.cast(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T t = find(((ViewGroup) v).getChildAt(i), type);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }
}
