package com.smart.jijia.android.LookWorldShortVideo.infostream;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.smart.app.jijia.LookWorldShortVideo.PrivacyPolicyHelper;
import com.smart.app.jijia.market.video.MyApplication;
import com.smart.jijia.android.LookWorldShortVideo.infostream.common.util.CommonUtils;
import com.smart.jijia.android.LookWorldShortVideo.infostream.entity.InfoStreamChannelResponse;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.robolectric.shadows.ShadowLooper;

/**
 * Shared by the info-stream job tests: the app as it runs once the user has agreed to the privacy
 * policy, bounded waits on the main looper while workers talk to the replacement server, and what
 * the screen shows.
 */
public final class AppTestSupport {
    public static final String POS_ID = "info_home";
    public static final String SERVER = "http://127.0.0.1:8790/";
    /**
     * For @Config(instrumentedPackages): a package with no classes, so nothing is instrumented differently,
     * but these tests share a Robolectric sandbox of their own and leave the library's process-wide state
     * (SmartInfoStream's first config, the channels' page counters, refresh times) of other test classes alone.
     */
    public static final String OWN_SANDBOX = "infostream.job.tests.own.sandbox";

    private AppTestSupport() {
    }

    /**
     * What MainActivity does when the user agrees (consent stored, SDKs and the info stream set up),
     * then a freshly requested channel list: the library's singletons live as long as the sandbox, and
     * a channel's data sources count the pages they handed out, so each test reads the server's
     * channels from their first page.
     */
    public static void startAppWithFreshChannels() throws Exception {
        PrivacyPolicyHelper.setUserAuthorized();
        MyApplication.getInstance().initCore();
        final InfoStreamManager manager = InfoStreamManager.getInstance();
        waitFor("the channels of " + POS_ID, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !CommonUtils.isEmpty(manager.getChannelResponse().getChannelsByPosId(POS_ID)) ? true : null;
            }
        });
        waitForConfigThread();
        InfoStreamChannelResponse old = manager.getChannelResponse();
        manager.sendRequestChannel();
        waitForConfigThread();
        assertNotSame(old, manager.getChannelResponse());
        assertFalse(CommonUtils.isEmpty(manager.getChannelResponse().getChannelsByPosId(POS_ID)));
        ShadowLooper.idleMainLooper();
    }

    /** Waits until the library's config thread has handled all it was asked to do so far (requests included). */
    static void waitForConfigThread() throws InterruptedException {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread instanceof HandlerThread && "smart_info_config_thread".equals(thread.getName())) {
                final CountDownLatch done = new CountDownLatch(1);
                new Handler(((HandlerThread) thread).getLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        done.countDown();
                    }
                });
                assertTrue(done.await(20, TimeUnit.SECONDS));
            }
        }
    }

    /** Runs the main looper while workers talk to the server until the check gives non-null, at most 20 s. */
    public static <T> T waitFor(String what, Callable<T> check) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            T value = check.call();
            if (value != null) {
                return value;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("waited in vain for " + what);
    }

    /** Waits until a text view showing text is on screen in root, and returns it. */
    public static TextView waitForText(final View root, final String text) throws Exception {
        Callable<TextView> shown = new Callable<TextView>() {
            @Override
            public TextView call() {
                for (TextView tv : onScreen(root)) {
                    if (text.contentEquals(tv.getText())) {
                        return tv;
                    }
                }
                return null;
            }
        };
        try {
            return waitFor("\"" + text + "\" on screen", shown);
        } catch (AssertionError e) {
            throw new AssertionError(e.getMessage() + ", the screen shows " + onScreenTexts(root));
        }
    }

    /** A tap on the view: the view itself, or the nearest parent that takes clicks, handles it. */
    public static void tap(View v) {
        View target = v;
        while (!target.isClickable() && target.getParent() instanceof View) {
            target = (View) target.getParent();
        }
        target.performClick();
    }

    /** Measures, lays out and draws root as a 1080x1920 screen (drawing moves scrolling views, e.g. the pager, on). */
    public static void layout(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        root.draw(new Canvas());
    }

    /** Text views the user can see in root: shown, non-empty and inside the 1080x1920 screen. */
    public static List<TextView> onScreen(View root) {
        layout(root.getRootView());
        List<TextView> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    public static List<String> onScreenTexts(View root) {
        List<String> out = new ArrayList<>();
        for (TextView tv : onScreen(root)) {
            out.add(tv.getText().toString());
        }
        return out;
    }

    private static void collect(View v, List<TextView> out) {
        if (!visible(v)) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add((TextView) v);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /** Shown, and some of it inside each parent up to the laid-out screen (the window's own size is left out). */
    private static boolean visible(View v) {
        if (!v.isShown() || v.getWidth() == 0 || v.getHeight() == 0) {
            return false;
        }
        Rect r = new Rect(0, 0, v.getWidth(), v.getHeight());
        View child = v;
        for (Object p = v.getParent(); p instanceof View; p = ((View) p).getParent()) {
            View parent = (View) p;
            r.offset(child.getLeft() + (int) child.getTranslationX() - parent.getScrollX(),
                    child.getTop() + (int) child.getTranslationY() - parent.getScrollY());
            if (!r.intersect(0, 0, parent.getWidth(), parent.getHeight())) {
                return false;
            }
            child = parent;
        }
        return true;
    }

    public static <T extends View> T ancestor(View v, Class<T> type) {
        for (Object p = v.getParent(); p instanceof View; p = ((View) p).getParent()) {
            if (type.isInstance(p)) {
                return type.cast(p);
            }
        }
        return null;
    }

    /**
     * How many reports of type rt for the item (idParam "articleid=..." or "videoid=...") the app sent to the
     * server's feed/report.do.
     */
    public static int reportsFromApp(String idParam, int rt) throws Exception {
        return countedFromApp(SERVER + "feed/report.do?rt=" + rt + "&" + idParam);
    }

    /**
     * How many times the app called a counting endpoint of the server: asks it (the answer's "count" takes
     * the asks in too) until the count exceeds the asks, at most 20 s.
     */
    public static int countedFromApp(String askUrl) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        int asks = 0;
        while (System.currentTimeMillis() < end) {
            asks++;
            String answer = get(askUrl);
            Matcher m = Pattern.compile("\"count\":(\\d+)").matcher(answer);
            assertNotNull(answer, m.find() ? m : null);
            int count = Integer.parseInt(m.group(1));
            if (count > asks) {
                return count - asks;
            }
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
        return 0;
    }

    public static String get(String url) throws Exception {
        return new String(getBytes(url), StandardCharsets.UTF_8);
    }

    public static byte[] getBytes(String url) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try (InputStream in = conn.getResponseCode() < 400 ? conn.getInputStream() : conn.getErrorStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        } finally {
            conn.disconnect();
        }
    }
}
