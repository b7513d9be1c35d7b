/*
 * Drives the app's activation uploads end to end under Robolectric against a local replacement
 * server. Each test starts the main screen, opens detail pages through read to build up reading
 * time, then checks the upload records kept in preferences and the server's per-device tally. A
 * simulated restart is ShellTests.freshProcess followed by start. countOnServer both adds one to
 * the tally and returns it, so every expected count is the app's uploads plus the queries made so
 * far.
 */
package com.smart.app.jijia.LookWorldShortVideo.analysis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.telephony.TelephonyManager;

import com.smart.app.jijia.LookWorldShortVideo.PrefsUtil;
import com.smart.app.jijia.LookWorldShortVideo.ShellTests;
import com.smart.app.jijia.LookWorldShortVideo.activity.MainActivity;
import com.smart.app.jijia.LookWorldShortVideo.analysis.uploadactive.UploadRecord;
import com.smart.app.jijia.LookWorldShortVideo.json.GsonHolder;
import com.smart.app.jijia.market.video.activity.SmartInfoDetailActivity;
import com.smart.system.commonlib.DateUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import server.ReplacementServer;

/** The system activation, the custom activation after detail-page reading, the next-day retention. */
@RunWith(RobolectricTestRunner.class)
public class ActivationUploadTest {
    /**
     * Set in setUp to "86" plus the current nanoTime, so the server sees a new device each run;
     * countOnServer sends it.
     */
    private String imei;
    private ActivityController<MainActivity> main;

    @Before
    public void setUp() throws Exception {
        ShellTests.freshProcess();
        ReplacementServer.start(ReplacementServer.DEFAULT_PORT);
        ShellTests.authorize();
        Application app = RuntimeEnvironment.getApplication();
        // Reading the IMEI needs READ_PHONE_STATE, so it is granted before the shadow
        // TelephonyManager gets the value.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        imei = "86" + System.nanoTime();
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setImei(imei);
    }

    @After
    public void tearDown() {
        ReplacementServer.stop();
    }

    @Test
    public void systemActivationIsRetriedUntilSentThenNeverAgain() throws Exception {
        // With the server down, the first start's upload fails and leaves a record with status 0.
        ReplacementServer.stop();
        start();
        ShellTests.waitUntil("the failed upload recorded", () -> record("upload_system_active_record") != null);
        assertEquals(0, record("upload_system_active_record").status);

        ReplacementServer.start(ReplacementServer.DEFAULT_PORT);
        // A fresh process after the server is back makes the next start retry the stored failed
        // record.
        ShellTests.freshProcess();
        start();
        ShellTests.waitUntil("the upload", () -> record("upload_system_active_record").status == 1);
        ShellTests.freshProcess();
        start();
        settle();
        // 2 is the app's single upload plus the one this query adds.
        assertEquals("the app sent it once", 2, countOnServer("system", 0));
    }

    @Test
    public void readingDetailPagesSendsCustomActivationOnceThenNextDayRetention() throws Exception {
        start();
        ShellTests.loadConfig(); // 2 reads of 30 s each
        read(20);
        // 20 s is under the config's 30 s, so the recent-meets count stays 0.
        assertEquals("a read shorter than 30 s does not count", 0, UploadActiveUtils.getInstance().getRecentMeetsCount());
        read(30);
        settle();
        // One qualifying read of the two needed: no record is written yet.
        assertNull(record("upload_active_record"));
        read(30);
        ShellTests.waitUntil("the custom activation", () -> record("upload_active_record") != null
                && record("upload_active_record").status == 1);
        read(30);
        settle();
        assertEquals("the app sent it once", 2, countOnServer("custom", 0));

        // The next day: two reads again send the day-1 retention, once.
        UploadRecord custom = record("upload_active_record");
        // Moves the record back 86400000 ms (one day), so the next start treats the activation as
        // made yesterday and the day-1 retention becomes due.
        custom.date = DateUtils.DATE_FORMAT.get().format(DateUtils.toDate(System.currentTimeMillis() - 86400000L));
        PrefsUtil.putString("upload_active_record", GsonHolder.GSON.toJson(custom));
        main.pause().stop().destroy();
        ShellTests.freshProcess();
        start();
        ShellTests.loadConfig();
        read(30);
        read(30);
        // Checked on the raw JSON in preferences, which holds status 1 once the retention is sent.
        ShellTests.waitUntil("the retention upload", () -> PrefsUtil.getString("upload_active_next_day_record", "").contains("\"status\":1"));
        read(30);
        read(30);
        settle();
        assertEquals("the app sent it once", 2, countOnServer("nextday", 1));
        assertEquals("the custom activation was not sent again (1 + 2 counted here)", 3, countOnServer("custom", 0));
    }

    /** A later start of the app (consent given before). */
    private void start() {
        main = ShellTests.launchMain(ShellTests.mainIntent(null).putExtra("minorsAlert", false));
    }

    /** Opens a news detail page from the main screen, reads it for seconds, and goes back. */
    private void read(int seconds) {
        // Mirrors going forward and back: the detail page comes up while main pauses, the main
        // looper runs the given seconds of virtual time, then main resumes before the detail page
        // is destroyed, so only one screen is resumed at a time.
        ActivityController<SmartInfoDetailActivity> detail = Robolectric.buildActivity(SmartInfoDetailActivity.class,
                SmartInfoDetailActivity.createIntent("info_home", "http://127.0.0.1:8790/news/n01.html", "tuijian"));
        detail.create().start();
        main.pause();
        detail.resume();
        ShadowLooper.idleMainLooper(seconds, TimeUnit.SECONDS);
        detail.pause();
        main.resume();
        detail.stop().destroy();
    }

    /** Lets a started upload reach the server. */
    private static void settle() throws InterruptedException {
        // Ten rounds of idling the main looper and sleeping 50 ms of real time, about half a
        // second, let work on other threads reach the server and its callbacks run.
        for (int i = 0; i < 10; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
    }

    private static UploadRecord record(String key) {
        // Gson gives null for an absent key, which is how the tests tell that no record was made.
        return GsonHolder.GSON.fromJson(PrefsUtil.getString(key, null), UploadRecord.class);
    }

    /** Counts one more upload of this kind for this device on the server and gives the total. */
    private int countOnServer(String type, int day) throws Exception {
        // setDoOutput makes this a POST; the JSON body names the upload kind, the retention day (0
        // for activations) and the device.
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:8790/app/active").openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(("{\"type\":\"" + type + "\",\"day\":" + day + ",\"imei\":\"" + imei + "\"}").getBytes(StandardCharsets.UTF_8));
        }
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (InputStream in = c.getInputStream()) {
            byte[] buf = new byte[1024];
            for (int n; (n = in.read(buf)) > 0; ) {
                body.write(buf, 0, n);
            }
        }
        // N is taken from "count":N in the reply; a reply without it fails the test.
        Matcher m = Pattern.compile("\"count\":(\\d+)").matcher(body.toString("UTF-8"));
        assertTrue(m.find());
        return Integer.parseInt(m.group(1));
    }
}
