/*
 * Checks SmartInfoNativeManager against ReplacementServer, which every test starts together with a
 * freshly started app and stops afterwards. One test fires three config-request broadcasts with
 * reason 5 and reads the next scheduled alarm. The other calls load three times on one manager.
 * Each load registers a listener that turns onLoaded into one string, then polls until that string
 * appears, so the calls run strictly one after another.
 */
package com.smart.jijia.android.LookWorldShortVideo.infostream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.smart.jijia.android.LookWorldShortVideo.infostream.entity.IBaseNews;
import com.smart.jijia.android.LookWorldShortVideo.infostream.entity.InfoStreamNewsBean;
import com.smart.jijia.android.LookWorldShortVideo.infostream.entity.NewsCardItemAd;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import server.ReplacementServer;

/** The host's native news API gives pages of the server's news beans with the channel's ad places. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = AppTestSupport.OWN_SANDBOX)
public class SmartInfoNativeManagerTest {

    /**
     * Runs before every test: the server is up on DEFAULT_PORT before the app is started.
     */
    @Before
    public void startServer() throws Exception {
        ReplacementServer.start(ReplacementServer.DEFAULT_PORT);
        AppTestSupport.startAppWithFreshChannels();
    }

    @After
    public void stopServer() {
        // @After runs whether the test passed or failed, so the server never outlives its test.
        ReplacementServer.stop();
    }

    /** The config's retry alarms, however many come, leave it its regular refresh alarm. */
    @Test
    public void retryAlarmsKeepTheRegularConfigRefresh() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        // Idling the main looper delivers the broadcast, and waiting for the config thread lets
        // its work finish before the next round starts.
        for (int i = 0; i < 3; i++) {
            app.sendBroadcast(new Intent(app.getPackageName() + ".smart.system.info.action.ALARM_REQUEST_CONFIG")
                    .putExtra("reason", 5));
            ShadowLooper.idleMainLooper();
            AppTestSupport.waitForConfigThread();
        }
        // peekNextScheduledAlarm gives the alarm due first. Its PendingIntent's saved intent
        // carries the reason it was scheduled with.
        Intent next = shadowOf(shadowOf(alarms).peekNextScheduledAlarm().operation).getSavedIntent();
        // Reason 2, not the retry reason 5, even after three retries.
        assertEquals(2, next.getIntExtra("reason", 0));
    }

    @Test
    public void eachLoadGivesTheNextPageOfThePositionsFirstChannelOnTheMainThread() throws Exception {
        // The same manager serves all three loads, so each call returns the page after the
        // previous one.
        SmartInfoNativeManager manager = new SmartInfoNativeManager(RuntimeEnvironment.getApplication(), AppTestSupport.POS_ID);

        // 推荐 (tuijian), pages of 10; the channel's list ads "E520" go at 3 and 8 while the page reaches them.
        assertEquals("E520 [n01, n02, v01, ad:E520, n03, n04, v02, n05, ad:E520, n06, v03, n07]", load(manager));
        // The second page has only 7 news items. Ads still land at index 3 and index 8, and index
        // 8 is the last slot: 3 news, ad, 4 news, ad.
        assertEquals("E520 [n08, n09, n10, ad:E520, v05, v07, v10, v13, ad:E520]", load(manager));
        // The channel has run out: the list is empty and has no ads, yet adSiteId is still
        // reported.
        assertEquals("E520 []", load(manager));
    }

    /** One load: "adSiteId [ids]", ad places as "ad:adId"; fails unless onLoaded comes on the main thread. */
    private static String load(SmartInfoNativeManager manager) throws Exception {
        // Written by the callback and read by the polling Callable. The first entry is the load's
        // answer.
        final List<String> result = new ArrayList<>();
        manager.load(new SmartInfoNativeManager.NativeListener() {
            @Override
            public void onLoaded(List<IBaseNews> news, String adSiteId) {
                assertSame(Looper.getMainLooper(), Looper.myLooper());
                List<String> ids = new ArrayList<>();
                for (IBaseNews item : news) {
                    InfoStreamNewsBean bean = (InfoStreamNewsBean) item;
                    // The instanceof check must come before getId, because an ad is itself an
                    // InfoStreamNewsBean. The cast on the line above expects every item to be a
                    // bean.
                    ids.add(bean instanceof NewsCardItemAd ? "ad:" + ((NewsCardItemAd) bean).getAdId() : bean.getId());
                    // Ad places as well as news must carry the manager's position and the channel.
                    assertEquals(AppTestSupport.POS_ID, bean.getPositionId());
                    assertEquals("tuijian", bean.getJjChannelId());
                }
                // List.toString gives the "[a, b]" form used in the expected strings.
                result.add(adSiteId + " " + ids);
            }

            @Override
            public void onError(int code, String errorMsg) {
                // Errors are recorded too, so the wait ends and the assertEquals shows the error
                // text instead of timing out.
                result.add("error " + code + " " + errorMsg);
            }
        });
        return AppTestSupport.waitFor("the load", new Callable<String>() {
            @Override
            public String call() {
                // null tells waitFor to keep polling. Only the first callback is returned.
                return result.isEmpty() ? null : result.get(0);
            }
        });
    }
}
