/*
 * Checks the dialogs that follow the splash on a later start of the app: the notification guide,
 * the store rating prompt and the upgrade check. Each start goes through startOnDay, which sets
 * the day count, resets the process, launches MainActivity and waits for the home pager before
 * looking for a shown dialog. The minors prompt lives in the main layout, not in a dialog, and
 * until it is answered the other prompts stay back. Answers given on one start carry over to the
 * next, so each test reads as a timeline of days.
 */
package com.smart.app.jijia.LookWorldShortVideo.activity;

import static com.smart.app.jijia.LookWorldShortVideo.ShellTests.findText;
import static com.smart.app.jijia.LookWorldShortVideo.ShellTests.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

import com.smart.app.jijia.LookWorldShortVideo.PrefsUtil;
import com.smart.app.jijia.LookWorldShortVideo.ShellTests;
import com.smart.app.jijia.market.video.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.ReplacementServer;

/** The prompts after the splash on a later start: the notification guide, the rating, the upgrade check. */
@RunWith(RobolectricTestRunner.class)
public class LaunchPromptsTest {
    /**
     * Replaced by every startOnDay and read by the tests to check started intents and by
     * answerMinorsPrompt.
     */
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        ShellTests.freshProcess();
        ReplacementServer.start(ReplacementServer.DEFAULT_PORT);
        ShellTests.authorize();
    }

    @After
    public void tearDown() {
        ReplacementServer.stop();
    }

    @Test
    public void notificationGuideFollowsItsSchedule() throws Exception {
        // With notifications off the guide can show, and it does on days 4, 8 and 16. It is absent
        // on days 3, 7 and 15, and absent on day 4 while the minors prompt is still unanswered.
        notificationsEnabled(false);
        assertNull(startOnDay(3, "开启消息通知"));
        assertNull("not over the minors prompt", startOnDay(4, "开启消息通知"));
        answerMinorsPrompt();
        tap(startOnDay(4, "开启消息通知"), "暂不开启");
        assertNull(startOnDay(7, "开启消息通知"));
        tap(startOnDay(8, "开启消息通知"), "去开启");
        // getNextStartedActivity removes the recorded intent, so each check sees the intent from
        // the latest tap.
        Intent settings = shadowOf(main).getNextStartedActivity();
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, settings.getAction());
        assertEquals(main.getPackageName(), settings.getStringExtra(Settings.EXTRA_APP_PACKAGE));
        assertNull(startOnDay(15, "开启消息通知"));
        tap(startOnDay(16, "开启消息通知"), "暂不开启");

        notificationsEnabled(true);
        // Once notifications are on, the guide stays away even on a later day.
        assertNull(startOnDay(30, "开启消息通知"));
    }

    @Test
    public void ratingPromptShowsOnceAndOpensTheStore() throws Exception {
        // Store version 5019 is below what the comment page needs and 5020 is enough, so the
        // day-10 prompt only shows after the upgrade.
        ShellTests.installApp("com.bbk.appstore", 5019);
        assertNull("the store is too old for the comment page", startOnDay(10, "5星好评"));
        // The minors prompt is answered on the day-10 start, and the answer holds across the fresh
        // processes that follow.
        answerMinorsPrompt();
        ShellTests.installApp("com.bbk.appstore", 5020);
        assertNull("too early", startOnDay(9, "5星好评"));
        tap(startOnDay(10, "5星好评"), "5星好评");
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals("com.bbk.appstore", store.getPackage());
        assertEquals(Uri.parse("market://details?id=com.smart.app.jijia.new.LookWorldShortVideo&th_name=need_comment"), store.getData());
        // After one tap the prompt does not return on the next day.
        assertNull("once", startOnDay(11, "5星好评"));
    }

    @Test
    public void upgradeCheckRunsOnlineAndOffersNothing() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network info is kept so it can be restored; a null active network makes the
        // app see itself as offline.
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        assertNull(startOnDay(1, null));
        assertEquals("no check offline", 0L, PrefsUtil.getLong("last_check_upgrade_time", 0));

        shadowOf(cm).setActiveNetworkInfo(online);
        // Taken before the online start, so a check made during that start must store a time at or
        // after it.
        long before = System.currentTimeMillis();
        assertNull("no upgrade offered", startOnDay(1, null));
        assertTrue(PrefsUtil.getLong("last_check_upgrade_time", 0) >= before);
        ShellTests.waitUntil("the app going on to its tabs", () -> findText(main, "我的") != null);
        // No dialog after the tabs appear means the check offered no upgrade.
        assertNull(ShellTests.shownDialog());
    }

    /**
     * A new start of the app on this day of use, through the splash; returns the shown dialog's
     * view when it holds text (any shown dialog when text is null), else null.
     */
    private View startOnDay(int aliveDays, String text) throws Exception {
        ShellTests.setAliveDays(aliveDays);
        ShellTests.freshProcess();
        main = ShellTests.launchMain(ShellTests.mainIntent(null)).get();
        // A visible home pager marks the end of the splash; dialogs are looked at only after that.
        ShellTests.waitUntil("the end of the splash", () -> main.findViewById(R.id.home_view_pager).getVisibility() == View.VISIBLE);
        Dialog dialog = ShellTests.shownDialog();
        if (dialog == null) {
            return null;
        }
        View root = dialog.getWindow().getDecorView();
        // Returns the decor view so callers can tap inside the dialog, or null when a dialog shows
        // without the wanted text.
        return text == null || findText(root, text) != null ? root : null;
    }

    /** Answers the minors prompt, which comes first on a start and holds the other prompts back. */
    private void answerMinorsPrompt() throws Exception {
        View root = main.findViewById(R.id.rootLayout);
        // The prompt shows after the splash, so its button is waited for before the tap.
        ShellTests.waitUntil("the minors prompt", () -> findText(root, "我知道了") != null);
        tap(root, "我知道了");
    }

    private static void notificationsEnabled(boolean enabled) {
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // The shadow flag sets what NotificationManager reports to the app about notifications
        // being enabled.
        shadowOf(nm).setNotificationsEnabled(enabled);
    }
}
