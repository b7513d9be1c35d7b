package com.smart.jijia.android.LookWorldShortVideo.infostream.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.smart.jijia.android.LookWorldShortVideo.infostream.InfoStreamManager;
import com.smart.jijia.android.LookWorldShortVideo.infostream.R;
import com.smart.jijia.android.LookWorldShortVideo.infostream.SmartInfoConfig;
import com.smart.jijia.android.LookWorldShortVideo.infostream.SmartInfoStream;
import com.smart.jijia.android.LookWorldShortVideo.infostream.common.thread.ImmediateAndQuickWorkerPool;
import com.smart.jijia.android.LookWorldShortVideo.infostream.common.thread.Worker;
import com.smart.jijia.android.LookWorldShortVideo.infostream.db.DbUtils;
import com.smart.jijia.android.LookWorldShortVideo.infostream.entity.InfoStreamNewsBean;

import java.util.ArrayList;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import server.ReplacementServer;

/**
 * The favourites and history screens list what the detail pages and the feed stored; history clears.
 * <p>
 * The library keeps process-wide state, as in the app's process: SmartInfoStream takes the first config it is
 * given (here: with the history list), and each channel hands out its next page number on every request. A package
 * list of their own gives these tests a Robolectric sandbox of their own (no class is in that package, so nothing is
 * instrumented differently), so that state starts as in a fresh process whatever other test classes ran before.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, instrumentedPackages = "infostream.ui.tests.own.sandbox")
public class FavoriteHistoryActivityTest {

    private Activity mHost;

    /** The app's start: the library inits and syncs its config and channels with the server. */
    @Before
    public void startApp() throws Exception {
        ReplacementServer.start(ReplacementServer.DEFAULT_PORT);
        SmartInfoStream.getInstance().init(RuntimeEnvironment.getApplication(), new SmartInfoConfig.Builder()
                .setAppName_EN("lookworldshortvideo").setSupportHistoryList(true).build());
        long end = System.currentTimeMillis() + 20000;
        while (InfoStreamManager.getInstance().getChannelResponse().getVer() == 0 && System.currentTimeMillis() < end) {
            Thread.sleep(50);
        }
        mHost = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    @After
    public void stopServer() {
        ReplacementServer.stop();
    }

    /** An article as the list service sends it. */
    private static InfoStreamNewsBean news(String id, String title) {
        return new Gson().fromJson("{\"i\":\"" + id + "\",\"t\":\"" + title + "\",\"d\":1,\"o\":\"看世界资讯\","
                + "\"cu\":\"http://127.0.0.1:8790/news/" + id + ".html\",\"flag\":0}", InfoStreamNewsBean.class);
    }

    @Test
    public void favouritesScreenListsWhatADetailPagesButtonSaved() throws Exception {
        InfoStreamNewsBean video = new Gson().fromJson("{\"i\":\"v01\",\"t\":\"三分钟学会一道快手早餐\",\"d\":9,"
                + "\"v\":\"http://127.0.0.1:8790/video/v01.mp4\","
                + "\"it\":\"smartapp://smartinfo/customdetail?video_id=v01&size=10\"}", InfoStreamNewsBean.class);
        assertTrue(CustomDetailActivity.start(mHost, "info_home", "shipin", video, false, true, null));
        Activity detail = Robolectric.buildActivity(com.smart.app.jijia.market.video.activity.CustomDetailActivity.class,
                shadowOf(mHost).getNextStartedActivity()).setup().get();
        finishDbWork();
        click(detail.getWindow().getDecorView(), "收藏");
        finishDbWork();
        assertTrue(shownTexts(detail.getWindow().getDecorView()).contains("已收藏"));

        SmartInfoStream.getInstance().startFavoriteActivity(mHost, "setting");
        Activity favourites = start(SmartInfoFavoriteActivity.class);
        assertTrue(shownTexts(favourites.findViewById(R.id.recyclerView)).contains("三分钟学会一道快手早餐"));
    }

    @Test
    public void historyScreenListsWhatWasOpenedAndItsClearActionEmptiesIt() throws Exception {
        DbUtils.insertOrUpdateHistory(news("n07", "每天步行八千步，对身体有哪些好处"));
        DbUtils.insertOrUpdateHistory(news("n17", "北京周末天气晴好，适合户外活动"));
        finishDbWork();

        SmartInfoStream.getInstance().startHistoryActivity(mHost, "setting");
        Activity history = start(SmartInfoHistoryActivity.class);
        View list = history.findViewById(R.id.recyclerView);
        List<String> shown = shownTexts(list);
        assertTrue(shown.contains("每天步行八千步，对身体有哪些好处"));
        assertTrue(shown.contains("北京周末天气晴好，适合户外活动"));

        history.findViewById(R.id.btnDelete).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        click(confirm.getWindow().getDecorView(), "确定");
        finishDbWork();
        layout(history);

        assertFalse(confirm.isShowing());
        assertTrue(shownTexts(list).isEmpty());
        assertTrue(shownTexts(history.findViewById(R.id.errorPage)).contains("暂无浏览历史"));
        SmartInfoStream.getInstance().startHistoryActivity(mHost, "setting");
        Activity reopened = start(SmartInfoHistoryActivity.class);
        assertTrue(shownTexts(reopened.findViewById(R.id.recyclerView)).isEmpty());
        assertTrue(shownTexts(reopened.findViewById(R.id.errorPage)).contains("暂无浏览历史"));
    }

    /** Starts the screen the host asked for with the intent it sent, and lets it load from the database. */
    private <T extends Activity> T start(Class<T> screen) throws InterruptedException {
        Intent intent = shadowOf(mHost).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        finishDbWork();
        layout(activity);
        return activity;
    }

    /** Lays the screen out as 1080x1920. */
    private static void layout(Activity activity) {
        View content = activity.getWindow().getDecorView();
        content.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        content.layout(0, 0, 1080, 1920);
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

    private static void click(View root, String text) {
        for (TextView tv : shownTextViews(root)) {
            if (text.contentEquals(tv.getText())) {
                tv.performClick();
                return;
            }
        }
        throw new AssertionError("no " + text);
    }

    private static List<String> shownTexts(View v) {
        List<String> out = new ArrayList<>();
        for (TextView tv : shownTextViews(v)) {
            out.add(tv.getText().toString());
        }
        return out;
    }

    private static List<TextView> shownTextViews(View v) {
        List<TextView> out = new ArrayList<>();
        if (v instanceof TextView && v.isShown() && ((TextView) v).getText().length() > 0) {
            out.add((TextView) v);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                out.addAll(shownTextViews(((ViewGroup) v).getChildAt(i)));
            }
        }
        return out;
    }
}
