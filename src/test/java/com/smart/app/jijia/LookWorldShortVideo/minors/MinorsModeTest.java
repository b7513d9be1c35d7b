/*
 * Exercises minors mode through its screens: the daily prompt on the main screen, setting a
 * password on ReadMeActivity, the locked screen that main hands off to, and the forgot-password
 * request. State lives in the "minors_mode" preference. The tests rewrite its stored date back a
 * day so that a fresh process reads it as a later day. Toasts and started intents are read from
 * Robolectric shadows after each tap or click.
 */
package com.smart.app.jijia.LookWorldShortVideo.minors;

import static com.smart.app.jijia.LookWorldShortVideo.ShellTests.findText;
import static com.smart.app.jijia.LookWorldShortVideo.ShellTests.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.smart.app.jijia.LookWorldShortVideo.PrefsUtil;
import com.smart.app.jijia.LookWorldShortVideo.ShellTests;
import com.smart.app.jijia.LookWorldShortVideo.activity.MainActivity;
import com.smart.app.jijia.LookWorldShortVideo.activity.MinorModeActivity;
import com.smart.app.jijia.market.video.R;
import com.smart.system.commonlib.DateUtil;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import server.ReplacementServer;

/** The daily prompt, setting the password, unlocking and quitting with it, the forgot-password path. */
@RunWith(RobolectricTestRunner.class)
public class MinorsModeTest {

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
    public void promptShowsOncePerDayAndStopsWhenTold() throws Exception {
        View root = launch().findViewById(R.id.rootLayout);
        ShellTests.waitUntil("the minors prompt", () -> findText(root, "我知道了") != null);
        assertNull("the third button comes after five answers", findText(root, "不再提醒"));
        tap(root, "我知道了");
        assertNull(findText(root, "我知道了"));

        // Answered today: neither a new screen nor a new process asks again.
        assertNoPrompt();
        // The answer is persisted, so even after a fresh process the prompt stays away today.
        ShellTests.freshProcess();
        assertNoPrompt();

        // After five answered days the prompt offers "don't remind", which ends it for good.
        PrefsUtil.putString("minors_mode", "{\"lastDate\":\"" + day(-1) + "\",\"dialogAutoShowCount\":5}");
        ShellTests.freshProcess();
        View again = launch().findViewById(R.id.rootLayout);
        ShellTests.waitUntil("the minors prompt", () -> findText(again, "不再提醒") != null);
        tap(again, "不再提醒");
        assertEquals("您可以到\"设置\"中开启青少年模式", ShadowToast.getTextOfLatestToast());
        // Every copy of today's date in the stored JSON becomes yesterday's, so the next start
        // counts as a new day; the prompt stays away after 不再提醒 anyway.
        PrefsUtil.putString("minors_mode", PrefsUtil.getString("minors_mode", null).replace(day(0), day(-1)));
        ShellTests.freshProcess();
        assertNoPrompt();
    }

    @Test
    public void passwordStartsUnlocksAndForgettingItEndsTheModeNextDay() throws Exception {
        // setup() runs the whole create, start and resume lifecycle.
        Activity readMe = Robolectric.buildActivity(ReadMeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ReadMeActivity.class)).setup().get();
        tap(readMe.getWindow().getDecorView(), "开启青少年模式");
        assertEquals(View.VISIBLE, readMe.findViewById(R.id.password_layout).getVisibility());
        // A letter and a three-digit password both fail with the same 4-digit toast; a mismatch
        // gets its own toast and leaves the mode off.
        setPassword(readMe, "12a4", "12a4");
        assertEquals("请输入4位数字密码", ShadowToast.getTextOfLatestToast());
        setPassword(readMe, "123", "123");
        assertEquals("请输入4位数字密码", ShadowToast.getTextOfLatestToast());
        setPassword(readMe, "1234", "1243");
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
        assertFalse(MinorsModeManager.getInstance().isMinorsMode());
        // A valid matching pair turns the mode on, finishes the page and restarts MainActivity
        // with showSplashAd false.
        setPassword(readMe, "1234", "1234");
        assertTrue(readMe.isFinishing());
        Intent restart = shadowOf(readMe).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        assertFalse(restart.getBooleanExtra("showSplashAd", true));

        // In minors mode the app opens on the locked screen; only the password quits it.
        Activity locked = openLocked(restart);
        // A wrong password toasts and keeps the mode on; the right one finishes the locked screen,
        // ends the mode and starts a main screen that stays open.
        unlock(locked, "4321");
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        assertTrue(MinorsModeManager.getInstance().isMinorsMode());
        unlock(locked, "1234");
        assertTrue(locked.isFinishing());
        assertFalse(MinorsModeManager.getInstance().isMinorsMode());
        assertFalse(ShellTests.launchMain(shadowOf(locked).getNextStartedActivity()).get().isFinishing());

        // Forgot password: applied today, the mode ends on the next day's start.
        MinorsModeManager.getInstance().startMinorsMode(locked, "5678");
        locked = openLocked(shadowOf(locked).getNextStartedActivity());
        tap(locked.getWindow().getDecorView(), "忘记密码？");
        tap(ShellTests.shownDialog().getWindow().getDecorView(), "申请关闭");
        assertEquals("已申请，青少年模式将在明天自动关闭", ShadowToast.getTextOfLatestToast());
        // On the same day a new process still opens locked, since the close applies only on the
        // next day.
        ShellTests.freshProcess();
        openLocked(ShellTests.mainIntent(null));
        // Moving the stored date to yesterday makes this start the next day: main stays open, the
        // mode is off and the old password no longer matches.
        PrefsUtil.putString("minors_mode", PrefsUtil.getString("minors_mode", null).replace(day(0), day(-1)));
        ShellTests.freshProcess();
        assertFalse(ShellTests.launchMain(ShellTests.mainIntent(null)).get().isFinishing());
        assertFalse(MinorsModeManager.getInstance().isMinorsMode());
        assertFalse(MinorsModeManager.getInstance().checkPassword("5678"));
    }

    private static MainActivity launch() {
        return ShellTests.launchMain(ShellTests.mainIntent(null)).get();
    }

    private static void assertNoPrompt() throws InterruptedException {
        // Waits for the tabs, then runs 4 s of looper time so that a delayed prompt would have
        // appeared before its button is looked for.
        MainActivity main = launch();
        ShellTests.waitUntil("the tabs", () -> findText(main, "我的") != null);
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        assertNull(findText(main.findViewById(R.id.rootLayout), "我知道了"));
    }

    /** Starts the main screen with this intent and returns the locked screen it hands on to. */
    private static Activity openLocked(Intent intent) {
        // In minors mode main finishes at once and starts MinorModeActivity; that intent is built
        // into a fully set-up activity.
        MainActivity main = ShellTests.launchMain(intent).get();
        assertTrue(main.isFinishing());
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(MinorModeActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(MinorModeActivity.class, next).setup().get();
    }

    private static void setPassword(Activity readMe, String password, String confirm) {
        ((EditText) readMe.findViewById(R.id.et_password)).setText(password);
        ((EditText) readMe.findViewById(R.id.et_password_confirm)).setText(confirm);
        readMe.findViewById(R.id.btn_confirm).performClick();
    }

    private static void unlock(Activity locked, String password) {
        ((EditText) locked.findViewById(R.id.et_password)).setText(password);
        locked.findViewById(R.id.btn_quit).performClick();
    }

    /** The date as minors mode stores it, days from today. */
    private static String day(int days) {
        // The multiplication is done in long; -1 gives the formatted date of 24 hours ago.
        return DateUtil.DATE_FORMAT.get().format(DateUtil.toDate(System.currentTimeMillis() + days * 86400000L));
    }
}
