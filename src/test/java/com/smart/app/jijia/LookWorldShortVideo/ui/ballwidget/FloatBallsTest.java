/*
 * Checks the floating balls that the server's config puts on the home screen, and the date and
 * time rules of their periods. The first test launches main and finds the visible ball inside the
 * BallsViewContainer under rootLayout. It clicks each ball as 5 s of looper time bring it up and
 * reads the intent it started, then walks through the long-press guide and the close button and
 * restarts to see which ball comes first. The second test parses BallBean JSON with Gson and calls
 * isVailRange and BallUtils directly, using calendars built by at.
 */
package com.smart.app.jijia.LookWorldShortVideo.ui.ballwidget;

import static com.smart.app.jijia.LookWorldShortVideo.ShellTests.findText;
import static com.smart.app.jijia.LookWorldShortVideo.ShellTests.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.smart.app.jijia.LookWorldShortVideo.R;
import com.smart.app.jijia.LookWorldShortVideo.ShellTests;
import com.smart.app.jijia.LookWorldShortVideo.activity.MainActivity;
import com.smart.app.jijia.LookWorldShortVideo.json.GsonHolder;
import com.smart.system.weather.WeatherActivity;

import java.util.Arrays;
import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import server.ReplacementServer;

/** The floating balls of the config on the home screen, and the rule of their periods. */
@RunWith(RobolectricTestRunner.class)
public class FloatBallsTest {
    /**
     * Set by launch; controller drives the lifecycle of main.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        ShellTests.freshProcess();
        ReplacementServer.start(ReplacementServer.DEFAULT_PORT);
        ShellTests.authorize();
        ShellTests.installApp("com.tencent.mm", 1);
    }

    @After
    public void tearDown() {
        ReplacementServer.stop();
    }

    @Test
    public void ballsOpenTheirPagesTakeTurnsAndClose() throws Exception {
        launch();
        BaseBallView weather = shownBall();
        assertTrue(weather instanceof WeatherBallView);
        ImageView icon = weather.findViewById(R.id.weather_icon);
        // The icon counts as loaded only once its drawable was created from the sunny resource.
        ShellTests.waitUntil("the weather of the server (北京: 晴)", () -> icon.getDrawable() != null
                && shadowOf(icon.getDrawable()).getCreatedFromResId() == R.drawable.smart_weather_ic_sunny);
        weather.performClick();
        assertEquals(WeatherActivity.class.getName(), next().getComponent().getClassName());

        // The balls take turns: the deeplink ball, then WeChat customer service.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        BaseBallView hot = shownBall();
        assertEquals("ball_hot", hot.getBallBean().getId());
        hot.performClick();
        assertEquals(Uri.parse("smartapp://lookworldshortvideo/home/info?posId=info_home&from=ball"), next().getData());
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        BaseBallView wx = shownBall();
        assertEquals("ball_wx", wx.getBallBean().getId());
        wx.performClick();
        // This ball asks first in a dialog; confirming opens the server's feedback URL.
        tap(ShellTests.shownDialog().getWindow().getDecorView(), "启动微信");
        assertEquals(Uri.parse("http://127.0.0.1:8790/app/feedback?from=wx"), next().getData());

        // After a click, coming back shows the long-press guide; a long press completes it and
        // shows the close button, which hides the balls.
        controller.pause().resume();
        assertNotNull(findText(main, "长按悬浮球可以关闭哦"));
        // A long press removes the guide and reveals the ball's close button; closing leaves no
        // ball shown.
        shownBall().performLongClick();
        assertNull(findText(main, "长按悬浮球可以关闭哦"));
        View close = shownBall().findViewById(R.id.btn_close);
        assertEquals(View.VISIBLE, close.getVisibility());
        close.performClick();
        assertNull(shownBallOrNull());

        // A new start shows the last clicked ball first, and no guide again.
        controller.pause().stop().destroy();
        ShellTests.freshProcess();
        launch();
        assertEquals("ball_wx", shownBall().getBallBean().getId());
        controller.pause().resume();
        assertNull(findText(main, "长按悬浮球可以关闭哦"));
    }

    @Test
    public void periodsFilterByDateAndTimeOfDay() {
        BallBean ball = GsonHolder.GSON.fromJson("{\"id\":\"b\",\"type\":1,\"deeplink\":\"smartapp://lookworldshortvideo/home/mine\","
                + "\"imageUrl\":\"http://127.0.0.1:8790/img/1.png\",\"periods\":["
                + "{\"dateRangeStart\":\"2024-05-01 00:00:00\",\"dateRangeEnd\":\"2024-05-31 23:59:59\",\"timeRange\":[\"08:30-12:00\",\"14:00-18:05\"],"
                + "\"imageUrl\":\"http://127.0.0.1:8790/img/2.png\"},"
                + "{\"dateRangeStart\":\"2024-06-01\",\"timeRange\":[\"bad\",\"20:00-21:00\"]}]}", BallBean.class);
        BallPeriod may = ball.getPeriods().get(0);
        BallPeriod june = ball.getPeriods().get(1);
        // Time ranges include both ends to the minute: 08:30 and 12:00 hold, 08:29 and 12:01 do
        // not, and 18:05 on May 31 is still inside both the dates and the second range.
        assertFalse(may.isVailRange(at(2024, 5, 10, 8, 29)));
        assertTrue(may.isVailRange(at(2024, 5, 10, 8, 30)));
        assertTrue(may.isVailRange(at(2024, 5, 10, 12, 0)));
        assertFalse(may.isVailRange(at(2024, 5, 10, 12, 1)));
        assertTrue(may.isVailRange(at(2024, 5, 31, 18, 5)));
        assertFalse(may.isVailRange(at(2024, 5, 31, 18, 6)));
        // Dates outside May 2024 fail even at a valid time of day.
        assertFalse("before the dates", may.isVailRange(at(2024, 4, 30, 10, 0)));
        assertFalse("after the dates", may.isVailRange(at(2024, 6, 1, 10, 0)));
        // The June period has a start date without a time and no end date; its bad range entry
        // does not stop 20:00-21:00 from applying.
        assertTrue("open end", june.isVailRange(at(2099, 1, 1, 20, 30)));
        assertFalse(june.isVailRange(at(2099, 1, 1, 19, 59)));

        // Today is past May 2024: only a period of today counts, and a ball with periods but none
        // of today is not shown; while a period holds, its image is the ball's.
        BallUtils.checkBalls(RuntimeEnvironment.getApplication(), Arrays.asList(ball));
        Calendar now = Calendar.getInstance();
        // Availability follows whether the June period holds at the moment of the run, so the
        // expected value is computed rather than fixed.
        assertEquals(june.isVailRange(now), BallUtils.isBallAvailable(ball));
        BallBean allDay = GsonHolder.GSON.fromJson("{\"id\":\"a\",\"type\":1,\"deeplink\":\"smartapp://lookworldshortvideo/home/mine\","
                + "\"imageUrl\":\"http://127.0.0.1:8790/img/1.png\",\"periods\":[{\"timeRange\":[\"00:00-23:59\"],"
                + "\"imageUrl\":\"http://127.0.0.1:8790/img/2.png\"}]}", BallBean.class);
        BallBean nowhere = GsonHolder.GSON.fromJson("{\"id\":\"n\",\"type\":1,\"deeplink\":\"nowhere://page\"}", BallBean.class);
        // A period with no dates and an all-day range makes the ball available and puts the
        // period's imageUrl on the ball; a deeplink that no app handles makes the ball
        // unavailable.
        BallUtils.checkBalls(RuntimeEnvironment.getApplication(), Arrays.asList(allDay, nowhere));
        assertTrue(BallUtils.isBallAvailable(allDay));
        assertEquals("http://127.0.0.1:8790/img/2.png", allDay.getImageUrl());
        assertFalse("a deeplink no app takes", BallUtils.isBallAvailable(nowhere));
    }

    private void launch() throws InterruptedException {
        controller = ShellTests.launchMain(ShellTests.mainIntent(null).putExtra("minorsAlert", false));
        main = controller.get();
        ShellTests.waitUntil("a floating ball", () -> shownBallOrNull() != null);
    }

    private BaseBallView shownBall() {
        BaseBallView ball = shownBallOrNull();
        assertNotNull("no ball shown", ball);
        return ball;
    }

    private BaseBallView shownBallOrNull() {
        ViewGroup root = main.findViewById(com.smart.app.jijia.market.video.R.id.rootLayout);
        // Returns the first shown BaseBallView among the direct children of any BallsViewContainer
        // directly under rootLayout, or null if there is none.
        for (int i = 0; i < root.getChildCount(); i++) {
            if (root.getChildAt(i) instanceof BallsViewContainer) {
                ViewGroup container = (ViewGroup) root.getChildAt(i);
                for (int j = 0; j < container.getChildCount(); j++) {
                    View v = container.getChildAt(j);
                    if (v instanceof BaseBallView && v.isShown()) {
                        return (BaseBallView) v;
                    }
                }
            }
        }
        return null;
    }

    private Intent next() {
        // Idles first, so a start posted by the click is carried out before the intent is read.
        ShadowLooper.idleMainLooper();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertNotNull("nothing opened", intent);
        return intent;
    }

    private static Calendar at(int year, int month, int day, int hour, int minute) {
        Calendar c = Calendar.getInstance();
        // clear() zeroes the seconds and milliseconds that set() leaves alone, and Calendar months
        // count from 0, hence month - 1.
        c.clear();
        c.set(year, month - 1, day, hour, minute);
        return c;
    }
}
