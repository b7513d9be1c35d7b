/*
 * Starts the replacement server before each test and stops it after, so every test talks to a
 * fresh server on the default port. The test initialises SmartInfoStream, inflates the "info_home"
 * widget into a 1080x1920 frame of a Robolectric activity and polls until a shown list has rows.
 * It checks the first page's titles, scrolls to its last row to pull the next page, then checks a
 * title that only that page holds. waitFor drives the main looper and layout by hand each round,
 * while find and texts walk the view tree.
 */
package server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.smart.jijia.android.LookWorldShortVideo.infostream.ISmartInfoWidget;
import com.smart.jijia.android.LookWorldShortVideo.infostream.SmartInfoConfig;
import com.smart.jijia.android.LookWorldShortVideo.infostream.SmartInfoStream;
import com.smart.jijia.android.LookWorldShortVideo.infostream.SmartInfoWidgetParams;

import java.util.ArrayList;
import java.util.List;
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

/** Against the replacement server: channels synced, a channel's first page shown, the next page on load more. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class InfoStreamFeedTest {

    @Before
    public void startServer() throws Exception {
        ReplacementServer.start(ReplacementServer.DEFAULT_PORT);
    }

    @After
    public void stopServer() {
        ReplacementServer.stop();
    }

    @Test
    public void showsTheFirstPageOfTheChannelThenTheNextOnLoadMore() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Only the English app name is set; every other config value keeps the builder's default.
        SmartInfoStream.getInstance().init(app, new SmartInfoConfig.Builder().setAppName_EN("lookworldshortvideo").build());
        Activity activity = Robolectric.buildActivity(android.support.v7.app.AppCompatActivity.class).setup().get();
        ISmartInfoWidget widget = SmartInfoStream.getInstance().inflateView(activity,
                SmartInfoWidgetParams.obtain().setPosId("info_home")).create();
        FrameLayout root = new FrameLayout(activity);
        // Fixed 1080x1920, the same size waitFor measures and lays out each round, so rows get
        // bound.
        root.addView(widget.getView(), new FrameLayout.LayoutParams(1080, 1920));
        activity.setContentView(root);

        RecyclerView list = waitFor(root, 1);
        int firstPage = list.getAdapter().getItemCount();
        // Only texts of shown, non-empty TextViews are collected, so these are the titles of rows
        // laid out on screen, not the whole adapter.
        List<String> titles = texts(list);
        // titles.get(0) is the first such text in child order, so this expects the first row's
        // title to come first.
        assertEquals("城市公园新添三条健身步道，周末开放", titles.get(0));
        assertTrue(titles.contains("社区篮球赛落幕，老将队逆转夺冠"));
        // A title from the next page must not appear yet, proving load more has not run.
        assertFalse(titles.contains("新款折叠屏手机体验：更轻更薄，续航提升"));

        // Scrolling to the last row of the first page is what triggers the next load.
        list.smoothScrollToPosition(firstPage - 1);
        // Waits for at least one row beyond the first page, e.g. 10 rows needs 11; the list is
        // looked up again rather than reused.
        RecyclerView more = waitFor(root, firstPage + 1);
        assertTrue(texts(more).contains("新款折叠屏手机体验：更轻更薄，续航提升"));
    }

    /** Runs the main looper while the workers talk to the server, until a list holds more than min rows. */
    private static RecyclerView waitFor(View root, int min) throws InterruptedException {
        // 20 s deadline; each round runs main-looper tasks due within 100 ms, forces layout, then
        // sleeps 50 ms so worker threads can reach the server.
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 1920);
            RecyclerView rv = find(root);
            // Returns as soon as the count reaches min, e.g. min 1 returns on the first row.
            if (rv != null && rv.getAdapter() != null && rv.getAdapter().getItemCount() >= min) {
                return rv;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no list with " + min + " rows");
    }

    /**
     * Depth-first, returning the first RecyclerView that is shown; lists that are not shown are
     * skipped.
     */
    private static RecyclerView find(View v) {
        if (v instanceof RecyclerView && v.isShown()) {
            return (RecyclerView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                RecyclerView r = find(((ViewGroup) v).getChildAt(i));
                if (r != null) {
                    return r;
                }
            }
        }
        return null;
    }

    private static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        if (v instanceof TextView && v.isShown() && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) v).getChildAt(i)));
            }
        }
        return out;
    }
}
