/*
 * Checks the local database layer through the library singleton. Favourites are saved with
 * SmartInfoStream.updateFavoriteStatus and history with DbUtils.insertOrUpdateHistory, and each
 * save is followed by finishWork so the queued write completes before the next one starts. Queries
 * and status checks answer through FnRunnable callbacks that are collected in Answer lists, so
 * every assertion comes after a finishWork. The init in the @Before step must run before any
 * DbUtils call, and it switches history support on.
 */
package com.smart.jijia.android.LookWorldShortVideo.infostream.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.google.gson.Gson;
import com.smart.jijia.android.LookWorldShortVideo.infostream.SmartInfoConfig;
import com.smart.jijia.android.LookWorldShortVideo.infostream.SmartInfoStream;
import com.smart.jijia.android.LookWorldShortVideo.infostream.common.thread.ImmediateAndQuickWorkerPool;
import com.smart.jijia.android.LookWorldShortVideo.infostream.common.thread.Worker;
import com.smart.jijia.android.LookWorldShortVideo.infostream.entity.InfoStreamNewsBean;
import com.smart.jijia.android.LookWorldShortVideo.infostream.newscard.FnRunnable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * Rules the screens' tests don't reach: favourites list newest first and can be removed; history keeps
 * each article once, newest first.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DbUtilsTest {

    /**
     * Re-initialises the singleton before each test with a fixed app id and channel and with
     * history support enabled, so every test reaches DbUtils through the same configuration.
     */
    @Before
    public void initLibrary() {
        SmartInfoStream.getInstance().init(RuntimeEnvironment.getApplication(), new SmartInfoConfig.Builder()
                .setSmartLibsAppID("app").setSmartLibsChannel("ch").setSupportHistoryList(true).build());
    }

    /**
     * Builds a minimal bean from JSON with Gson; for id "a" the text is {"i":"a","t":"title
     * a","d":1}, and ids() later reads "a" back through getId.
     */
    private static InfoStreamNewsBean news(String id) {
        return new Gson().fromJson("{\"i\":\"" + id + "\",\"t\":\"title " + id + "\",\"d\":1}", InfoStreamNewsBean.class);
    }

    /** Waits for the single worker to finish what was queued, then runs the UI-thread callbacks. */
    private static void finishWork() throws InterruptedException {
        // Queues a marker task behind whatever the test queued earlier; once it counts down, the
        // earlier tasks have run, provided the pool runs them one at a time in order.
        final CountDownLatch done = new CountDownLatch(1);
        ImmediateAndQuickWorkerPool.getInstance().execute(new Worker() {
            @Override
            protected void runTask() {
                done.countDown();
            }
        });
        // Fails the test rather than hanging if the marker has not run within ten seconds.
        assertTrue(done.await(10, TimeUnit.SECONDS));
        // Callbacks posted to the main looper by finished tasks run only here, so results appear
        // in the Answer lists after this line, not as soon as the latch opens.
        ShadowLooper.idleMainLooper();
        // Rows are ordered by the wall-clock time they were saved at.
        Thread.sleep(5);
    }

    /**
     * Records every value a callback delivers, so a test can check both how many times it was
     * called and with what.
     */
    private static final class Answer<T> extends FnRunnable<T> {
        final List<T> answers = new ArrayList<>();

        @Override
        protected void call(T arg) {
            answers.add(arg);
        }
    }

    /**
     * Maps beans to their ids in list order, so order assertions compare plain strings.
     */
    private static List<String> ids(List<InfoStreamNewsBean> list) {
        List<String> ids = new ArrayList<>();
        for (InfoStreamNewsBean bean : list) {
            ids.add(bean.getId());
        }
        return ids;
    }

    @Test
    public void favouritesAreAddedListedNewestFirstAndRemoved() throws Exception {
        // A finishWork between the two saves gives them different save times, so the newest-first
        // order is well defined.
        SmartInfoStream.getInstance().updateFavoriteStatus("pos", news("a"), true, null);
        finishWork();
        SmartInfoStream.getInstance().updateFavoriteStatus("pos", news("b"), true, null);
        finishWork();

        // Both reads are queued before a single finishWork, and each callback is expected to fire
        // exactly once.
        Answer<List<InfoStreamNewsBean>> listed = new Answer<>();
        DbUtils.queryFavorites(listed);
        Answer<Boolean> status = new Answer<>();
        DbUtils.checkFavoriteStatus("a", status);
        finishWork();
        assertEquals(1, listed.answers.size());
        List<InfoStreamNewsBean> favourites = listed.answers.get(0);
        // "b" was saved last, so it comes first.
        assertEquals(Arrays.asList("b", "a"), ids(favourites));
        // Beans read back from the favourites come with their favourite flag set.
        assertTrue(favourites.get(0).isFavStatus());
        assertEquals(Collections.singletonList(true), status.answers);

        // A one-element array lets the anonymous Runnable record that the removal's completion
        // callback ran.
        final boolean[] finished = {false};
        // Index 1 is "a", the oldest favourite.
        DbUtils.updateFavorite(favourites.get(1), false, new Runnable() {
            @Override
            public void run() {
                finished[0] = true;
            }
        });
        listed = new Answer<>();
        DbUtils.queryFavorites(listed);
        status = new Answer<>();
        DbUtils.checkFavoriteStatus("a", status);
        // The removal, the re-query and the status check run in queue order, so the list is read
        // after "a" is gone.
        finishWork();
        assertTrue(finished[0]);
        assertEquals(Collections.singletonList("b"), ids(listed.answers.get(0)));
        assertFalse(status.answers.get(0));
    }

    @Test
    public void historyRecordsEachOpenOnceNewestFirst() throws Exception {
        // Opening "a", then "b", then "a" again must leave one entry for "a", and its newer time
        // must move it ahead of "b", giving [a, b] rather than [b, a] or [a, b, a].
        DbUtils.insertOrUpdateHistory(news("a"));
        finishWork();
        DbUtils.insertOrUpdateHistory(news("b"));
        finishWork();
        DbUtils.insertOrUpdateHistory(news("a"));
        finishWork();

        Answer<List<InfoStreamNewsBean>> listed = new Answer<>();
        DbUtils.queryHistory(listed);
        finishWork();
        assertEquals(Arrays.asList("a", "b"), ids(listed.answers.get(0)));
    }
}
