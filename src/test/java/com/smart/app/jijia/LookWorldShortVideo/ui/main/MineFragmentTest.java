/*
 * Walks every row of the main screen's "mine" tab, opened through its deeplink, and checks what
 * each tap starts or changes. It then restarts the process and reopens the tab to check that the
 * chosen font size and the switches were kept. The fields hold the current controller, activity
 * and tab container; open sets them, and the second call to open replaces them. The helpers take
 * started intents off the application's shadow, read a row's value text, and find a row's switch
 * by its title. setUp installs a store package and a chat package and marks the rating prompt as
 * answered before anything launches.
 */
package com.smart.app.jijia.LookWorldShortVideo.ui.main;

import static com.smart.app.jijia.LookWorldShortVideo.ShellTests.findText;
import static com.smart.app.jijia.LookWorldShortVideo.ShellTests.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.smart.app.jijia.LookWorldShortVideo.PrefsUtil;
import com.smart.app.jijia.LookWorldShortVideo.ShellTests;
import com.smart.app.jijia.LookWorldShortVideo.activity.AboutActivity;
import com.smart.app.jijia.LookWorldShortVideo.activity.MainActivity;
import com.smart.app.jijia.LookWorldShortVideo.minors.ReadMeActivity;
import com.smart.app.jijia.market.video.R;
import com.smart.app.jijia.market.video.activity.BrowserActivity;
import com.smart.jijia.android.LookWorldShortVideo.infostream.SmartInfoStream;
import com.smart.jijia.android.LookWorldShortVideo.infostream.activity.SmartInfoFavoriteActivity;
import com.smart.jijia.android.LookWorldShortVideo.infostream.activity.SmartInfoHistoryActivity;
import com.smart.system.uikit.setting.SettingItemSwitch;
import com.smart.system.weather.WeatherActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import server.ReplacementServer;

/** The "mine" tab, row by row. */
@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {
    /**
     * The deeplink to the tab; open adds minorsAlert=false to the intent built from it.
     */
    private static final String MINE = "smartapp://lookworldshortvideo/home/mine";

    private ActivityController<MainActivity> controller;
    private MainActivity main;
    private View page;

    @Before
    public void setUp() throws Exception {
        ShellTests.freshProcess();
        ReplacementServer.start(ReplacementServer.DEFAULT_PORT);
        ShellTests.authorize();
        ShellTests.setAliveDays(10);
        PrefsUtil.putLong("last_guide_jump_market_time", 1L); // the launch's rating prompt was answered
        // The rate row's intent is later expected to name this store package; the chat package is
        // installed before the chat-support row is tapped.
        ShellTests.installApp("com.bbk.appstore", 5020);
        ShellTests.installApp("com.tencent.mm", 1);
    }

    @After
    public void tearDown() {
        ReplacementServer.stop();
    }

    @Test
    public void eachRowDoesItsJob() throws Exception {
        open();
        assertEquals("QQ:800000001", value(R.id.mine_qq));

        assertStarted("我的收藏", SmartInfoFavoriteActivity.class);
        assertStarted("历史记录", SmartInfoHistoryActivity.class);
        assertStarted("关于我们", AboutActivity.class);

        // Font size: the choice is shown and the page's text grows by its scale.
        TextView title = main.findViewById(R.id.mine_title);
        // The size is taken before the choice so the check below is relative: item 2 gives 大 and a
        // 1.15 scale, so 40 px becomes 46 px, within 0.5 px.
        float size = title.getTextSize();
        tap(page, "字号设置");
        AlertDialog fontDialog = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(fontDialog).clickOnItem(2);
        assertEquals("大", value(R.id.mine_settings));
        assertEquals(size * 1.15f, title.getTextSize(), 0.5f);

        // Rate: the vivo store's page of this app.
        tap(page, "给个好评");
        Intent rate = next();
        assertEquals("com.bbk.appstore", rate.getPackage());
        assertEquals(Uri.parse("market://details?id=com.smart.app.jijia.new.LookWorldShortVideo&th_name=need_comment"), rate.getData());

        tap(page, "QQ客服");
        String qq = next().getDataString();
        assertTrue(qq.startsWith("mqqopensdkapi://bizAgent/qm/qr?url=") && qq.endsWith("%26k%3Dreplacement_qq_key"));

        tap(page, "微信客服");
        // The chat row opens a dialog, and it is that dialog's button that leads to the feedback
        // page with from=wx on the URL.
        tap(ShellTests.shownDialog().getWindow().getDecorView(), "启动微信");
        assertEquals(Uri.parse("http://127.0.0.1:8790/app/feedback?from=wx"), next().getData());

        tap(page, "意见反馈");
        Intent feedback = next();
        assertEquals(BrowserActivity.class.getName(), feedback.getComponent().getClassName());
        assertEquals(Uri.parse("http://127.0.0.1:8790/app/feedback"), feedback.getData());
        // The feedback page receives form data whose nickname begins with a fixed prefix.
        assertTrue(feedback.getStringExtra("postData").startsWith("nickname=热心用户_"));

        // Minors mode: its dialog over the page, whose "read me" opens the page that sets the password.
        tap(page, "青少年模式");
        // The dialog's text is looked up under the activity's root layout, not under the tab
        // container.
        tap(main.findViewById(R.id.my_root_layout), "进入青少年模式 >");
        assertEquals(ReadMeActivity.class.getName(), next().getComponent().getClassName());

        // Floating balls: one row per ball of the config, and the switch is kept.
        assertStarted("天气", WeatherActivity.class);
        tap(page, "热点");
        assertEquals(Uri.parse("smartapp://lookworldshortvideo/home/info?posId=info_home&from=ball"), next().getData());
        assertNotNull(findText(page, "客服"));
        // Turned off here and checked as off after the restart.
        switchOf("在首页显示悬浮球").setChecked(false);

        // Switches: personalised recommendation goes to the info stream; turning a push on without
        // the system's permission asks for it, and is turned back off when the user comes back without it.
        switchOf("个性化推荐").setChecked(false);
        assertFalse(SmartInfoStream.getPersonalRecommend());
        CompoundButton news = switchOf("新闻推送");
        CompoundButton weather = switchOf("天气推送");
        assertTrue(news.isChecked() && weather.isChecked());
        news.setChecked(false);
        // With notifications disabled, switching weather push off and then on makes the activity
        // request POST_NOTIFICATIONS.
        notificationsEnabled(false);
        weather.setChecked(false);
        weather.setChecked(true);
        assertEquals("android.permission.POST_NOTIFICATIONS", shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
        // Pausing and resuming plays the return from the permission prompt without a grant, which
        // turns the weather switch back off.
        controller.pause().resume();
        assertFalse(weather.isChecked());
        // Notifications are enabled again before news is turned back on, so that switch stays on
        // and is still on after the restart.
        notificationsEnabled(true);
        news.setChecked(true);

        // All of it is kept for the next start.
        controller.pause().stop().destroy();
        ShellTests.freshProcess();
        open();
        assertEquals("大", value(R.id.mine_settings));
        assertFalse(switchOf("个性化推荐").isChecked());
        assertTrue(switchOf("新闻推送").isChecked());
        assertFalse(switchOf("天气推送").isChecked());
        assertFalse(switchOf("在首页显示悬浮球").isChecked());
    }

    /** The app opened on the "mine" tab by its deeplink, once the tabs came from the server. */
    private void open() throws InterruptedException {
        // The controller is kept so the test can pause, resume and destroy this activity later.
        controller = ShellTests.launchMain(ShellTests.mainIntent(MINE).putExtra("minorsAlert", false));
        main = controller.get();
        // Waits until the tab container exists and shows the row titled 在首页显示悬浮球 before any row is
        // tapped.
        ShellTests.waitUntil("the mine tab", () -> main.findViewById(R.id.mine_container) != null
                && findText(main.findViewById(R.id.mine_container), "在首页显示悬浮球") != null);
        page = main.findViewById(R.id.mine_container);
    }

    private void assertStarted(String row, Class<?> page) {
        // Taps the row by its text and compares the class of the next started activity; the
        // parameter hides the page field, hence this.page.
        tap(this.page, row);
        assertEquals(page.getName(), next().getComponent().getClassName());
    }

    private Intent next() {
        // Idling the main looper first runs whatever the tap posted, so the start it triggers has
        // happened; if nothing was started, the assertion fails with "nothing started".
        ShadowLooper.idleMainLooper();
        Intent intent = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("nothing started", intent);
        return intent;
    }

    private String value(int rowId) {
        // Casts the row to SettingItem and reads its value text, so the id must belong to such a
        // row or the cast fails.
        return ((com.smart.system.uikit.setting.SettingItem) main.findViewById(rowId)).getValueTextView().getText().toString();
    }

    private CompoundButton switchOf(String title) {
        View row = findText(page, title);
        // Climbs from the title text to the enclosing SettingItemSwitch; a title that is not
        // found, or is not inside such a row, ends in an exception rather than a failed assertion.
        while (!(row instanceof SettingItemSwitch)) {
            row = (View) row.getParent();
        }
        return ((SettingItemSwitch) row).getSwitch();
    }

    private static void notificationsEnabled(boolean enabled) {
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // Sets the app-wide notifications switch on the shadow NotificationManager, which the push
        // switches are checked against.
        shadowOf(nm).setNotificationsEnabled(enabled);
    }
}
